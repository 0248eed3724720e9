/*
 * Sends a Mail at once through a new TriggerMail for the stored SMTP host. It copies the reply-to
 * address, then passes the lists, sender, subject and body to sendHTMLMail. Any MessagingException
 * reaches the caller.
 */
package com.zenlerix.risk.web.util;

import javax.mail.MessagingException;

/**
 * Not a MailDispatch Queue
 * 
 */

public class MailDispatch  {

    String smtpHost = null;
    public static boolean af=true;

    public MailDispatch(String smtpHost){
        this.smtpHost = smtpHost;
    }


    public void sendMail(com.zenlerix.risk.web.util.Mail newEmail) throws MessagingException {

		TriggerMail trigMail = new TriggerMail(smtpHost);
		
		//Send Email
        trigMail.setReplyTo(newEmail.getReplyTo());
        trigMail.sendHTMLMail(newEmail.getToList(), newEmail.getCCList(), newEmail.getBCCList(), newEmail.getSender(), newEmail.getSubject(), newEmail.getEmailBody());

    }
}
