/*
 * Describes an email as recipient lists, subject, sender, reply-to address and a body. The body is
 * built up by addToMailBody and reset by clearMailBody, and MailDispatch sends it as HTML.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;

import javax.mail.internet.InternetAddress;

public interface Mail {


    public void setToList(ArrayList toList);
    public void setCCList(ArrayList ccList);
    public void setBCCList(ArrayList bccList);
    public void setSubject(String subject);
    public void setSender(InternetAddress sender);
	public void setReplyTo(InternetAddress replyTo);
	public void addToMailBody(String bodyText);
    public void clearMailBody();

    public ArrayList getToList();
    public ArrayList getCCList();
    public ArrayList getBCCList();
    public String getSubject();
    public String getEmailBody();
    public InternetAddress getSender();
	public InternetAddress getReplyTo();
}
