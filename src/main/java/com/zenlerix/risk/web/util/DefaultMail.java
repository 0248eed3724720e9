package com.zenlerix.risk.web.util;

import java.util.ArrayList;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class DefaultMail implements Mail
{
	ArrayList toList = null;
	InternetAddress sender = null;
	InternetAddress replyTo = null;
	String mailHeader = null;
	StringBuffer mailBody = null;
	String mailFooter = null;
	String subject = null;

	ArrayList ccList = null;
	ArrayList bccList = null;

	/**
	 * Default constructor.
	 */
	public DefaultMail()
	{
		toList = new ArrayList();
		ccList = new ArrayList();
		bccList = new ArrayList();
		mailBody = new StringBuffer();
	}

	/**
	 * Construct a DefaultMail.
	 *
	 * @param	recipient		The sole recipient of this mail.
	 */
	public DefaultMail(InternetAddress recipient)
	{
		this();
		toList.add(recipient);
	}

	/**
	 * Construct a DefaultMail.
	 *
	 * @param	recipient		The sole recipient of this mail.
	 */
	public DefaultMail(String recipient) throws AddressException
	{
		this(new InternetAddress(recipient));
	}

	/**
	 * Set the address to responds to.
	 *
	 * @param	replyTo			The address to respond to.
	 */
	public void setReplyTo(InternetAddress replyTo)
	{
		this.replyTo = replyTo;
	}

	/**
	 * Set the sender.
	 *
	 * @param	sender			The sender of this mail.
	 */
	public void setSender(InternetAddress sender)
	{
		this.sender = sender;
	}

	/**
	 * Set the recipient list.
	 *
	 * @param	toList			A list of InternetAddresses specifying the recipient list.
	 */
	public void setRecipientList(ArrayList toList)
	{
		// The caller's list is kept, not copied, so later add calls change that same list. A null
		// list is made again by the next add.
		this.toList = toList;
	}

	/**
	 * Set the recipient list.
	 *
	 * @param	toList			A list of InternetAddresses specifying the recipient list.
	 */
	public void setToList(ArrayList toList)
	{
		this.toList = toList;
	}

	/**
	 * Set the carbon copy list.
	 *
	 * @param	ccList			A list of InternetAddresses specifying the carbon copy list.
	 */
	public void setCCList(ArrayList ccList)
	{
		this.ccList = ccList;
	}

	/**
	 * Set the blind carbon copy list.
	 *
	 * @param	bccList			A list of InternetAddresses specifying the blind carbon copy list.
	 */
	public void setBCCList(ArrayList bccList)
	{
		this.bccList = bccList;
	}

	/**
	 * Set the subject.
	 *
	 * @param	subject			The subject.
	 */
	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	/**
	 * Set the mail header.
	 *
	 * @param	mailHeader		The mail header.
	 */
	public void setMailHeader(String mailHeader)
	{
		this.mailHeader = mailHeader;
	}

	/**
	 * Set the mail body.
	 *
	 * @param	mailBody		The mail body.
	 */
	public void setMailBody(String mailBody)
	{
		// Replaces what earlier addToMailBody calls added; it does not append.
		this.mailBody = new StringBuffer();
		this.mailBody.append(mailBody);
	}

	/**
	 * Set the mail footer.
	 *
	 * @param	mailFooter		The mail footer.
	 */
	public void setMailFooter(String mailFooter)
	{
		this.mailFooter = mailFooter;
	}

	/**
	 * Clear the mail body.
	 */
	public void clearMailBody()
	{
		mailBody = new StringBuffer();
	}

	/**
	 * Add a mail body line to the mail body buffer.
	 *
	 * @param	mailBodyLine		The mail body line to add to the mail body.
	 */
	public void addToMailBody(String mailBodyLine)
	{
		// Lines are appended with no separator, so callers supply their own line breaks.
		if (mailBody == null)
			mailBody = new StringBuffer();

		mailBody.append(mailBodyLine);
	}

	/**
	 * Get the sender.
	 *
	 * @return	The sender.
	 */
	public InternetAddress getSender()
	{
		return sender;
	}

	/**
	 * Get the address to reply to.
	 *
	 * @return	The address to reply to.
	 */
	public InternetAddress getReplyTo()
	{
		return replyTo;
	}

	/**
	 * Get the recipient list.
	 *
	 * @return	The recipient list.
	 */
	public ArrayList getToList()
	{
		return toList;
	}

	/**
	 * Get the carbon copy list.
	 *
	 * @return	The carbon copy list.
	 */
	public ArrayList getCCList()
	{
		return ccList;
	}

	/**
	 * Get the blind carbon copy list.
	 *
	 * @return	The blind carbon copy list.
	 */
	public ArrayList getBCCList()
	{
		return bccList;
	}

	/**
	 * Add an address given as a string.  The address is added to the
	 * TO list.
	 *
	 * @param	toRecipient		The address to add.
	 */
	public void addTORecipient(String toRecipient) throws AddressException
	{
		addTORecipient(new InternetAddress(toRecipient));
	}

	/**
	 * Add an address to the TO list.
	 *
	 * @param	toRecipient		The address to add.
	 */
	public void addTORecipient(InternetAddress toRecipient)
	{
		if (toList == null)
			toList = new ArrayList();

		toList.add(toRecipient);
	}


	/**
	 * Add an address to the carbon copy list.
	 *
	 * @param	ccRecipient		The ccRecipient address to add.
	 */
	public void addCCRecipient(String ccRecipient) throws AddressException
	{
		addCCRecipient(new InternetAddress(ccRecipient));
	}

	/**
	 * Add an address to the carbon copy list.
	 *
	 * @param	ccRecipient		The ccRecipient address to add.
	 */
	public void addCCRecipient(InternetAddress ccRecipient)
	{
		if (ccList == null)
			ccList = new ArrayList();

		ccList.add(ccRecipient);
	}


	/**
	 * Add an address to the Blind carbon copy list.
	 *
	 * @param	bccRecipient		The bccRecipient address to add.
	 */
	public void addBCCRecipient(String bccRecipient) throws AddressException
	{
		addBCCRecipient(new InternetAddress(bccRecipient));
	}

	/**
	 * Add an address to the Blind carbon copy list.
	 *
	 * @param	bccRecipient		The bccRecipient address to add.
	 */
	public void addBCCRecipient(InternetAddress bccRecipient)
	{
		if (bccList == null)
			bccList = new ArrayList();

		bccList.add(bccRecipient);
	}


	/**
	 * Get the subject.
	 *
	 * @return	The subject.
	 */
	public String getSubject()
	{
		return subject;
	}

	/**
	 * Get the complete email body.  That is the mail header + mail body + mail footer.
	 *
	 * @return	The complete email body.
	 */
	public String getEmailBody()
	{
		// The parts are joined with no separator; any part left null is skipped, so an empty mail
		// gives "".
		String body = "";

		if (mailHeader != null)
			body += mailHeader;

		if (mailBody != null)
			body += mailBody.toString();

		if (mailFooter != null)
			body += mailFooter;

		return body;
	}
}
