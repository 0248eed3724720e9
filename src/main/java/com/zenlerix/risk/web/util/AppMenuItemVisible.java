/*
 * Decides whether a menu item is rendered for the given user rights.
 */
package com.zenlerix.risk.web.util;

public interface AppMenuItemVisible {
    public boolean isVisible(IUserRights userRights);
}
