package com.zenlerix.risk.web.util;

import java.util.HashMap;

/**
 * DevMachines maps developer host names to the user ids of their owners.
 *
 */
public class DevMachines
{
	/**
	 * Keys are host names exactly as given. A short name and a fully qualified name are separate
	 * keys, which is why some hosts appear twice.
	 */
	protected HashMap machineMap = new HashMap();
	protected HashMap userMap = new HashMap();

	/**
	 * Construct a new DevMachines
	 */
	public DevMachines()
	{
		// Several hosts can map to the same user; lookups only go from host to user.
		machineMap.put("host01.corp.example", "devuser13");

		machineMap.put("host02.corp.example", "devuser14");
		machineMap.put("host03.corp.example", "devuser15");

		machineMap.put("host04", "devuser16");

		machineMap.put("host05.corp.example", "devuser01");
		machineMap.put("host06.corp.example", "devuser10");

		machineMap.put("host07.corp.example", "devuser17");
		machineMap.put("host08.corp.example", "devuser12");
		machineMap.put("host09.corp.example", "devuser18");
		machineMap.put("host09", "devuser18");
		machineMap.put("host10.corp.example", "devuser01");
		machineMap.put("host11.corp.example", "devuser01");
		machineMap.put("host12.corp.example", "devuser19");
		machineMap.put("host13.corp.example", "devuser20");

		machineMap.put("host14.corp.example", "devuser21");
		machineMap.put("host15.corp.example", "devuser22");

		machineMap.put("host16.corp.example", "devuser23");
		machineMap.put("host17.corp.example", "devuser02");
		machineMap.put("host18.corp.example", "devuser06");

		machineMap.put("host19.corp.example", "devuser24");
		machineMap.put("host20.corp.example", "devuser07");
		machineMap.put("host21.corp.example", "devuser08");
		machineMap.put("host22.corp.example", "devuser05");

		machineMap.put("host23.corp.example", "devuser25");
		machineMap.put("host24.corp.example", "devuser25");
		machineMap.put("host25.corp.example", "devuser09");
		machineMap.put("host26.corp.example", "devuser09");

		machineMap.put("host27.corp.example", "devuser26");
		machineMap.put("host28.corp.example", "devuser04");

		machineMap.put("host29.corp.example", "devuser27");
		machineMap.put("host30.corp.example", "devuser28");
		machineMap.put("host31.corp.example", "devuser29");
		machineMap.put("host32.corp.example", "devuser30");

		machineMap.put("host33.corp.example", "devuser31");
		machineMap.put("host34.corp.example", "devuser32");
		machineMap.put("host35.corp.example", "devuser33");

		machineMap.put("host36.corp.example", "devuser34");

		// Maps user id to password and is read by getPassword.
		userMap.put("devuser18", "PASSWORD_PLACEHOLDER");
		userMap.put("username", "password");
	}

	/**
	 * Retrieve the username by host name.
	 *
	 * @param	sDevMachine		The host name.
	 *
	 * @return	The name of the machine's owner.
	 */
	public String getUsername(String sDevMachine)
	{
		// An unknown host gives "" rather than null, so this cannot tell an unknown host from one
		// mapped to "". Use isDevMachine to check.
		return (machineMap.containsKey(sDevMachine) ?
				(String)machineMap.get(sDevMachine) : "");
	}

	/**
	 * Retrieve the password for a user.
	 *
	 * @param	sUser		The user's id.
	 *
	 * @return	The password for the user.
	 */
	public String getPassword(String sUser)
	{
		// An unknown user gives "", so the result must be checked for that value.
		return (userMap.containsKey(sUser) ?
				(String)userMap.get(sUser) : "");
	}

	/**
	 * Determine if the specified machine is a known developer machine.
	 *
	 * @param	sDevMachine		The name of the host machine.
	 *
	 * @return	True if this machine is in our list.  False otherwise.
	 */
	public boolean isDevMachine(String sDevMachine)
	{
		// Lookups are case-sensitive and exact, so "HOST04" does not match "host04".
		return (sDevMachine == null ? false :
				machineMap.containsKey(sDevMachine));
	}
}
