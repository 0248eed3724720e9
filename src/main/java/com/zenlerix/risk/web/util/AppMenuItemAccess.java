package com.zenlerix.risk.web.util;

/**
 * Shows an item only when rights are supplied and grant the named right; null rights hide it.
 */
public class AppMenuItemAccess implements AppMenuItemVisible {
    private String rightName = null;
    
    public AppMenuItemAccess(String rightName) {
        this.rightName = rightName;
    }
    
    public boolean isVisible(IUserRights userRights) {
        boolean result = false;
        
        if (userRights != null && userRights.hasAccess(rightName)) {
            result = true;
        }
        
        return result;
    }
}
