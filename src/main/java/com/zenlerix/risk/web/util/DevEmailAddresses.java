package com.zenlerix.risk.web.util;

import java.util.ArrayList;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * DevEmailAddresses manages a list of all email addresses used by developers
 * and testers.
 *
 */
public class DevEmailAddresses
{
	/**
	 * Protected so subclasses can reach the list; getDevEmailAddresses returns this same list, so
	 * changes made by a caller show up in later checks.
	 */
	protected ArrayList devEmailList = new ArrayList();

	/**
	 * Construct a new DevEmailAddresses
	 */
	public DevEmailAddresses()
	{
		try
		{
			devEmailList.add(new InternetAddress("devuser01@corp.example"));
			devEmailList.add(new InternetAddress("dev.user01@corp.example"));
			devEmailList.add(new InternetAddress("devuser02@corp.example"));
			devEmailList.add(new InternetAddress("dev.user02@corp.example"));
			devEmailList.add(new InternetAddress("devuser03@corp.example"));
			devEmailList.add(new InternetAddress("dev.user03@corp.example"));
			devEmailList.add(new InternetAddress("devuser04@corp.example"));
			devEmailList.add(new InternetAddress("dev.user04@corp.example"));
			devEmailList.add(new InternetAddress("dev.user05@corp.example"));
			devEmailList.add(new InternetAddress("devuser05@corp.example"));
			devEmailList.add(new InternetAddress("dev.user06@corp.example"));
			devEmailList.add(new InternetAddress("devuser06@corp.example"));
			devEmailList.add(new InternetAddress("devuser07@corp.example"));
			devEmailList.add(new InternetAddress("dev.user07@corp.example"));
			devEmailList.add(new InternetAddress("devuser08@corp.example"));
			devEmailList.add(new InternetAddress("dev.user08@corp.example"));
			devEmailList.add(new InternetAddress("devuser09@corp.example"));
			devEmailList.add(new InternetAddress("dev.user09@corp.example"));
			devEmailList.add(new InternetAddress("devuser10@corp.example"));
			devEmailList.add(new InternetAddress("dev.user10@corp.example"));
			devEmailList.add(new InternetAddress("devuser11@corp.example"));
			devEmailList.add(new InternetAddress("dev.user11@corp.example"));
			devEmailList.add(new InternetAddress("devuser12@corp.example"));
			devEmailList.add(new InternetAddress("dev.user12@corp.example"));
		}
		catch (AddressException ae)
		{
			// One bad address aborts the whole constructor, so no partial list is left.
			System.out.println("Exception DevEmailAddresses - " + ae.toString());

			String errorMessage = "";

			// getRef and getPos are added only when AddressException has them; a position of -1
			// means none was given.
			errorMessage = ae.getMessage() +
				(ae.getRef() == null ? "" : " in email address: " + ae.getRef()) +
				(ae.getPos() == -1 ? "" :" at position " + ae.getPos());

			throw new RuntimeException(errorMessage);
		}
	}

	/**
	 * Determine if the specified email address is owned by a developer or tester.
	 *
	 * @param	sEmailId		The email address id.
	 *
	 * @return	True if this email is in our list.  False otherwise.
	 */
	public boolean isDevEmailAddress(String sEmailId)
	{
		if (sEmailId == null)
			return false;

		// The list holds InternetAddress objects, so compare by address text
		for (Object address : devEmailList)
		{
			if (address instanceof InternetAddress &&
				sEmailId.equalsIgnoreCase(((InternetAddress)address).getAddress()))
				return true;
		}
		return false;
	}

	/**
	 * Retrieve the list of email addresses that belong to developers and
	 * testers.
	 *
	 * @return	The list of email addresses that belong to developers and
	 *			testers.
	 */
	public ArrayList getDevEmailAddresses()
	{
		return devEmailList;
	}
}
