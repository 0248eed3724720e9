/*
 * Read-only view of a user's identity, application, access checks and job title level.
 */
package com.zenlerix.risk.web.util;

public interface IUserRights {

	public abstract String getUsername();

	public abstract String getApplication();

	public abstract boolean hasAccess(String globalAccessRequired);

	public abstract String getEmployeeId();
	
	public abstract int getJobTitleLevel() ;

}
