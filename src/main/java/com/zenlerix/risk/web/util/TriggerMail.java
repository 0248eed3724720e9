package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * This class wraps the default javax.mail classes for ease of use.
 */
public class TriggerMail {

    private Session session;
    private Properties props;
    private InternetAddress replyTo = null;
    /**
     * The env value stays null with the single-argument constructor, and the Dev/Test recipient
     * filter never runs.
     */
    private String env = null;

    /**
     * By default email may also be sent to addresses outside our domain.
     */
    private boolean allowExternalEmail = true;

    /**
     * TriggerMail constructor
     *
     *
     * @param smtphost smtp host name
     */
    public TriggerMail(String smtphost) {

        // Set up the SMTP Host Name
        props = new Properties();
        props.put("mail.smtp.host", smtphost);

        // Make a Session
        session = Session.getInstance(props, null);
        session.setDebug(false);

    }

    /**
     * TriggerMail constructor
     *
     *
     * @param smtphost smtp host name
     * @param env      Environment (Production/Development)
     */
    public TriggerMail(String smtphost, String env) {

        // Set up the SMTP Host Name
        props = new Properties();
        props.put("mail.smtp.host", smtphost);

        // Make a Session
        session = Session.getInstance(props, null);
        session.setDebug(false);
        this.env = env;
    }

    /**
     * Method getReplyTo
     *
     *
     * @return the reply-to address, or null if none is set
     */
    public InternetAddress getReplyTo() {
        return replyTo;
    }

    /**
     * Method setReplyTo
     *
     *
     * @param sReplyTo A string of email address the reply message should go to
     *
     * @throws AddressException
     * @throws AddressException
     */
    public void setReplyTo(String sReplyTo)
            throws AddressException, AddressException {

        this.replyTo = new InternetAddress(sReplyTo);
    }

    /**
     * Method setReplyTo
     *
     *
     * @param replyTo A Internet address object of email address the reply
     *                message should go to.
     */
    public void setReplyTo(InternetAddress replyTo) {
        this.replyTo = replyTo;
    }

    /**
     * Get whether we are allowing email to be sent to addresses outside of the
     * company domain
     *
     *
     * @return boolean  False if email is only sent to company domain addresses
     */
    private boolean isAllowExternalEmail() {
        return allowExternalEmail;
    }

    /**
     * Set whether we sending email to addresses only within the
     * company domain
     *
     * @param allowExternalEmail boolean - false if only addresses with the company domain will be sent to
     */
    public void setAllowExternalEmail(boolean allowExternalEmail) {
        this.allowExternalEmail = allowExternalEmail;
    }

    /**
     * * Method returns valid email: Dev email address from the developer email list.
     * @param sEmailAddresses
     * @return ArrayList passedEmails:   Includes only those  DevEmailAddress
     * which are in the DevEmailAddresses List.
     */

    public ArrayList getDevEmailAddress(ArrayList sEmailAddresses) throws AddressException {
        // The result holds each input address once for every equal entry in the developer list. A
        // duplicate in the developer list therefore duplicates the recipient.
        ArrayList validDevEmailAddress = new ArrayList();
        DevEmailAddresses devEmailAddress = new DevEmailAddresses();
        ArrayList devEmailIds = devEmailAddress.getDevEmailAddresses();
        //Iterate to get valid email ID's only.
        if (sEmailAddresses != null && sEmailAddresses.size() > 0) {
            Iterator it = sEmailAddresses.iterator();
            while (it.hasNext()) {
                InternetAddress email = (InternetAddress) it.next();
                if (devEmailIds != null && devEmailIds.size() > 0) {
                    Iterator devEmail = devEmailIds.iterator();
                    while (devEmail.hasNext()) {
                        InternetAddress devEmailId = (InternetAddress) devEmail.next();
                        // This uses InternetAddress.equals, which compares only the address part
                        // without case, so display names are ignored in the match.
                        if (email.equals(devEmailId)) {
                            validDevEmailAddress.add(email);
                        }
                    }
                }
            }
        }
        return validDevEmailAddress;
    }

    /**
     * Create array of internet addresses
     * Will throw RuntimeException when one or more of the internetAddresses are invalid
     *
     * This method builds a Address correctly and add it
     * to the list of valid addresses.
     * @param EmailAddresses Collection of String addresses
     * @return Array of internet addresses
     * @exception AddressException
     */
    public InternetAddress[] getInternetAddresses(Collection EmailAddresses) throws AddressException {


        ArrayList addresses = new ArrayList();
        Iterator it = EmailAddresses.iterator();
        while (it.hasNext()) {
            try {
                Object obj = it.next();
                Logger.global.log(Level.FINE, "Actual EmailAddress are  >>>" + obj);
                if (obj instanceof InternetAddress) {
                    addresses.add(obj);
                } else if (obj instanceof String) {
                    String emailAddress = (String) obj;
                    addresses.add(new InternetAddress(emailAddress));
                } else {
                    // Any element that is neither a String nor an InternetAddress aborts the whole
                    // list. A null element fails here with a NullPointerException from
                    // obj.toString().
                    throw new RuntimeException("Invalid address found " + obj.toString()
                            + " of class " + obj.getClass().getName());
                }
            } catch (AddressException ae) {
                System.out.println("Exception - " + ae.toString());

                String errorMessage = "";

                // Example message: "Missing final '@domain' in email address: sample at position
                // 6". The reference and position parts are left out when the exception does not
                // carry them.
                errorMessage = ae.getMessage()
                        + ((ae.getRef() == null) ? "" : " in email address: " + ae.getRef())
                        + ((ae.getPos() == -1) ? "" : " at position " + ae.getPos());

                // The checked AddressException is turned into an unchecked RuntimeException, so
                // callers see a RuntimeException rather than AddressException for a bad string.
                throw new RuntimeException(errorMessage);
            }
        }

        // check to see if we emails are being overriden.
        if (this.env != null) {
            // Only the environment names "Dev" and "Test" trigger the recipient filter, compared
            // case-insensitively; any other value, such as "UAT", sends to the addresses as given.
            if (env.equalsIgnoreCase("Dev")|| env.equalsIgnoreCase("Test") ) {

                // In those environments only recipients that also appear in the DevEmailAddresses
                // list survive. Other addresses are dropped silently, and the list replaces the
                // one built above.
                addresses = getDevEmailAddress(addresses);
                // An empty result throws instead of sending, so a Dev or Test message never goes
                // out with no recipients in this header. With the TO, CC and BCC lists each
                // checked separately, any one of them that filters to empty aborts the whole send.
                if (addresses == null || addresses.size() == 0) {
                    String errorMessage = "Environment is Development/ UAT and No recipient addresses of Devlopment was found.";
                    throw new RuntimeException(errorMessage);
                }
            }
        }


        // Build valid list of InternetAddress objects...
        InternetAddress[] address;
        // The external-domain check runs after the Dev/Test filter, so both restrictions can apply
        // to the same list.
        if (this.isAllowExternalEmail()) {
            // we can send emails to external addresses
            address = new InternetAddress[addresses.size()];
            int index = 0;
            Iterator it1 = addresses.iterator();
            while (it1.hasNext()) {
                address[index] = (InternetAddress) it1.next();
                Logger.global.log(Level.FINE, "Final Email Address are  >>>>>>>>>> " + address[index]);
                index++;
            }
        } else {
            // only company domain addresses can be sent emails

            InternetAddress tmpAddr = null;
            ArrayList validEmailAddresses = new ArrayList();

            Iterator it1 = addresses.iterator();
            while (it1.hasNext()) {
                tmpAddr = (InternetAddress) it1.next();

                // The check works on the address alone, without any display name, and the company
                // domain must end it.
                String tmpStr = tmpAddr.getAddress();
                if (tmpStr.indexOf("@") >= 0) {
                    // address contains an @ symbol
                    if (tmpStr.toLowerCase().endsWith("@corp.example")) {
                        // address contains the company domain
                        validEmailAddresses.add(tmpAddr);
                        Logger.global.log(Level.FINE, "Final Email Address are  >>>>>>>>>> " + tmpAddr);
                    } else {
                        // address is invalid not a company domain address
                        Logger.global.log(Level.INFO, "Invalid external email address detected, " + tmpAddr);
                    }

                } else {
                    // address is probably a kerb.
                    validEmailAddresses.add(tmpAddr);
                    Logger.global.log(Level.FINE, "Final Email Address are  >>>>>>>>>> " + tmpAddr);
                }
            }

            // When every address is rejected this returns an empty array, not an exception, unlike
            // the Dev/Test path.
            address = (InternetAddress[]) validEmailAddresses.toArray(new InternetAddress[validEmailAddresses.size()]);


        }
        return address;

    }

    private void sendMail(Collection cTo, String sFrom, String sSubject, String sMessage, String sType)
            throws MessagingException, AddressException {
        sendMail(cTo, null, null, sFrom, sSubject, sMessage, sType);
    }

    private void sendMail(Collection cTo, Collection cCc, Collection cBcc, String sFrom, String sSubject, String sMessage, String sType)
            throws MessagingException, AddressException {

        // A malformed sFrom throws AddressException here, before any recipient is processed.
        InternetAddress from = new InternetAddress(sFrom);
        sendMail(cTo, cCc, cBcc, from, sSubject, sMessage, sType);
    }

    private void sendMailAttachment(Collection cTo, String sFrom, String sSubject, String sMessage, String sFileName, String sType)
            throws MessagingException, AddressException {
        sendMailAttachment(cTo, null, null, sFrom, sSubject, sMessage, sFileName, sType);
    }

    private void sendMailAttachment(Collection cTo, Collection cCc, Collection cBcc, String sFrom, String sSubject, String sMessage, String sFileName, String sType)
            throws MessagingException, AddressException {

        InternetAddress from = new InternetAddress(sFrom);
        sendMailAttachment(cTo, cCc, cBcc, from, sSubject, sMessage, sFileName, sType);
    }

    /**
     * Each null recipient collection leaves that header unset; an empty collection becomes an
     * empty header. The order of steps only matters in that the headers are built before
     * Transport.send.
     */
    private void sendMail(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String ssubject, String smessage, String stype)
            throws MessagingException, AddressException {

        // Instantiate a message
        Message msg = new MimeMessage(session);

        // Set the recipients
        if (cTo != null) {
            InternetAddress[] address = getInternetAddresses(cTo);
            msg.setRecipients(Message.RecipientType.TO, address);
        }

        // Set carbon-copy recipients
        if (cCc != null) {
            InternetAddress[] address = getInternetAddresses(cCc);
            msg.setRecipients(Message.RecipientType.CC, address);
        }

        // Set blind-carbon-copy recipients
        if (cBcc != null) {
            InternetAddress[] address = getInternetAddresses(cBcc);
            msg.setRecipients(Message.RecipientType.BCC, address);
        }

        // Set the from address
        msg.setFrom(from);

        // Set reply-to address
        if (replyTo != null) {
            // The single reply-to address is shared by every message this instance sends until it
            // is changed.
            InternetAddress repTo[] = new InternetAddress[1];
            repTo[0] = replyTo;
            msg.setReplyTo(repTo);
        }

        // Set the message
        msg.setSubject(ssubject);
        // The stype value becomes the content type of the whole message body, for example
        // "text/plain" or "text/html".
        msg.setContent(smessage, stype);
        msg.setSentDate(new Date());

        // Send the message
        Transport.send(msg);

    }


    /**
     * The message is multipart, with the body text as the first part and the file as the second
     * part.
     */
    private void sendMailAttachment(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String ssubject, String smessage, String sfilename, String stype)
            throws MessagingException, AddressException {

        MimeMultipart mp = new MimeMultipart();
        Message msg = new MimeMessage(session);

        // Set the recipients
        if (cTo != null) {
            InternetAddress[] address = getInternetAddresses(cTo);
            msg.setRecipients(Message.RecipientType.TO, address);
        }

        // Set carbon-copy recipients
        if (cCc != null) {
            InternetAddress[] address = getInternetAddresses(cCc);
            msg.setRecipients(Message.RecipientType.CC, address);
        }

        // Set blind-carbon-copy recipients
        if (cBcc != null) {
            InternetAddress[] address = getInternetAddresses(cBcc);
            msg.setRecipients(Message.RecipientType.BCC, address);
        }

        // Set the from address
        msg.setFrom(from);

        // Set reply-to address
        if (replyTo != null) {
            InternetAddress repTo[] = new InternetAddress[1];
            repTo[0] = replyTo;
            msg.setReplyTo(repTo);
        }

        // Set the message
        msg.setSubject(ssubject);

        MimeBodyPart mbp1 = new MimeBodyPart();
        mbp1.setContent(smessage, stype);

        MimeBodyPart mbp2 = new MimeBodyPart();
        // The file is read when the message is sent, not here, so a missing path fails inside
        // Transport.send.
        FileDataSource fds = new FileDataSource(sfilename);
        mbp2.setDataHandler(new DataHandler(fds));
        // The attachment is named after the file's last path element, so the directory is not
        // sent.
        mbp2.setFileName(fds.getName());

        mp.addBodyPart(mbp1);
        mp.addBodyPart(mbp2);

        msg.setContent(mp);

        msg.setSentDate(new Date());

        // Send the message

        Transport.send(msg);

    }

    private void sendMailAttachments(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String ssubject, String smessage, ArrayList sfilenames, ArrayList sfileAliases, String stype)
            throws MessagingException, Exception {
        try {
            MimeMultipart mp = new MimeMultipart();
            Message msg = new MimeMessage(session);

            // Set the recipients
            if (cTo != null) {
                InternetAddress[] address = getInternetAddresses(cTo);
                msg.setRecipients(Message.RecipientType.TO, address);
            }

            // Set carbon-copy recipients
            if (cCc != null) {
                InternetAddress[] address = getInternetAddresses(cCc);
                msg.setRecipients(Message.RecipientType.CC, address);
            }

            // Set blind-carbon-copy recipients
            if (cBcc != null) {
                InternetAddress[] address = getInternetAddresses(cBcc);
                msg.setRecipients(Message.RecipientType.BCC, address);
            }

            // Set the from address
            msg.setFrom(from);

            // Set reply-to address
            if (replyTo != null) {
                InternetAddress repTo[] = new InternetAddress[1];
                repTo[0] = replyTo;
                msg.setReplyTo(repTo);
            }

            // Set the message
            msg.setSubject(ssubject);

            MimeBodyPart mbp1 = new MimeBodyPart();
            mbp1.setContent(smessage, stype);
            mp.addBodyPart(mbp1);

            // read all the filenames from the arraylist

            Iterator fIter = sfilenames.iterator();
            // The counter keeps filenames and aliases in step by position. The aliases list must
            // have at least as many entries as there are files, or get() throws
            // IndexOutOfBoundsException.
            int counter = 0;
            String filename;
            String alias = null;
            while (fIter.hasNext()) {

                filename = (String) fIter.next();

                MimeBodyPart mbp2 = new MimeBodyPart();
                FileDataSource fds = new FileDataSource(filename);
                mbp2.setDataHandler(new DataHandler(fds));


                if (sfileAliases != null) {
                    alias = (String) sfileAliases.get(counter);
                    // A null alias entry falls back to the file's own name for that attachment
                    // only.
                    mbp2.setFileName((alias == null) ? fds.getName() : alias);
                } else {
                    mbp2.setFileName(fds.getName());
                }

                mp.addBodyPart(mbp2);
                counter++;

            }

            msg.setContent(mp);

            msg.setSentDate(new Date());

            // Send the message

            Transport.send(msg);

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * public method for sending a plain text mail message
     *
     *
     *
     *
     * @param cTo      Collection of Strings or InternetAddresses
     * @param sFrom    String
     * @param sSubject String
     * @param sMessage String
     *
     *
     * @see			javax.mail.internet.InternetAddress
     */
    public void sendTextMail(Collection cTo, String sFrom, String sSubject, String sMessage)
            throws MessagingException, AddressException {

        sendMail(cTo, sFrom, sSubject, sMessage, "text/plain");
    }

    /**
     * public method for sending a plain text mail message
     *
     *
     *
     *
     * @param cTo      Collection of Strings or InternetAddresses
     * @param cCc      Collection of Strings or InternetAddresses (CC)
     * @param cBcc     Collection of Strings or InternetAddresses (BCC)
     * @param sFrom    String
     * @param sSubject String
     * @param sMessage String
     *
     *
     * @see			javax.mail.internet.InternetAddress
     */
    public void sendTextMail(Collection cTo, Collection cCc, Collection cBcc, String sFrom, String sSubject, String sMessage)
            throws MessagingException, AddressException {

        sendMail(cTo, cCc, cBcc, sFrom, sSubject, sMessage, "text/plain");
    }

    /**
     * public method for sending a plain text mail message
     *
     *
     *
     *
     * @param cTo      Collection of Strings or InternetAddresses
     * @param cCc      Collection of Strings or InternetAddresses (cc)
     * @param cBcc     Collection of Strings or InternetAddresses (bcc)
     * @param from     InternetAddress (sender)
     * @param sSubject String
     * @param sMessage String
     *
     *
     * @see			javax.mail.internet.InternetAddress
     */
    public void sendTextMail(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String sSubject, String sMessage)
            throws MessagingException, AddressException {

        sendMail(cTo, cCc, cBcc, from, sSubject, sMessage, "text/plain");

    }

    /**
     * public method for sending a plain text mail message <br>
     * with file attachment.
     *
     *
     *
     *
     * @param cTo       Collection of Strings or InternetAddresses
     * @param cCc       Collection of Strings or InternetAddresses (cc)
     * @param cBcc      Collection of Strings or InternetAddresses (bcc)
     * @param from      InternetAddress (sender)
     * @param sSubject  String
     * @param sMessage  String
     * @param sFileName String
     *
     *
     * @see			javax.mail.internet.InternetAddress
     */
    public void sendTextMailAttachment(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String sSubject, String sMessage, String sFileName)
            throws MessagingException, AddressException {

        sendMailAttachment(cTo, cCc, cBcc, from, sSubject, sMessage, sFileName, "text/plain");

    }

    /**
     * public method for sending an html message
     *
     *
     *
     *
     * @param cTo      Collection of Strings or InternetAddresses
     * @param cCc      Collection of Strings or InternetAddresses (cc)
     * @param cBcc     Collection of Strings or InternetAddresses (bcc)
     * @param from     InternetAddress (sender)
     * @param sSubject String
     * @param sMessage String
     *
     *
     * @see			javax.mail.internet.InternetAddress
     */
    public void sendHTMLMail(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String sSubject, String sMessage)
            throws MessagingException, AddressException {

        sendMail(cTo, cCc, cBcc, from, sSubject, sMessage, "text/html");
    }

    /**
     * public method for sending an html message with
     * file attachment.
     *
     *
     *
     *
     * @param cTo       Collection of Strings or InternetAddresses
     * @param cCc       Collection of Strings or InternetAddresses (cc)
     * @param cBcc      Collection of Strings or InternetAddresses (bcc)
     * @param from      InternetAddress (sender)
     * @param sSubject  String
     * @param sMessage  String
     * @param sFileName String
     *
     *
     * @see			javax.mail.internet.InternetAddress
     */
    public void sendHTMLMailAttachment(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String sSubject, String sMessage, String sFileName)
            throws MessagingException, AddressException {

        sendMailAttachment(cTo, cCc, cBcc, from, sSubject, sMessage, sFileName, "text/html");

    }

    /**
     * public method for sending an html message with
     * multiple file attachments.
     *
     *
     *
     *
     * @param cTo        Collection of Strings or InternetAddresses
     * @param cCc        Collection of Strings or InternetAddresses (cc)
     * @param cBcc       Collection of Strings or InternetAddresses (bcc)
     * @param from       InternetAddress (sender)
     * @param sSubject   String
     * @param sMessage   String
     * @param sFileNames ArrayList
     *
     *
     * @see			javax.mail.internet.InternetAddress
     */

    public void sendHTMLMailAttachments(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String sSubject, String sMessage, ArrayList sFileNames)
            throws MessagingException, Exception {

        sendMailAttachments(cTo, cCc, cBcc, from, sSubject, sMessage, sFileNames, null, "text/html");

    }

    /**
     * public method for sending an html message with
     * multiple file attachments.
     *
     *
     *
     *
     * @param cTo          Collection of Strings or InternetAddresses
     * @param cCc          Collection of Strings or InternetAddresses (cc)
     * @param cBcc         Collection of Strings or InternetAddresses (bcc)
     * @param from         InternetAddress (sender)
     * @param sSubject     String
     * @param sMessage     String
     * @param sFileNames   ArrayList
     * @param sFileAliases ArrayList of attachment names, one per file
     *
     *
     * @see			javax.mail.internet.InternetAddress
     */

    public void sendHTMLMailAttachments(Collection cTo, Collection cCc, Collection cBcc, InternetAddress from, String sSubject, String sMessage, ArrayList sFileNames, ArrayList sFileAliases)
            throws MessagingException, Exception {

        sendMailAttachments(cTo, cCc, cBcc, from, sSubject, sMessage, sFileNames, sFileAliases, "text/html");

    }

    /**
     * main() for testing purposes only
     *
     *
     * @param args
     */
    public static void main(String args[]) {
        TriggerMail tm = new TriggerMail("mailhost.corp.example");
        tm.setAllowExternalEmail(false);

        Vector toList = new Vector();

        try {
            // This external address is dropped with an INFO log because
            // setAllowExternalEmail(false) was called.
            toList.add("sample.user@mail.example");
            // A bare name with no "@" is kept by the domain filter even though external email is
            // off.
            toList.add("sample.user");

            InternetAddress from = new InternetAddress("csm@corp.example", "CSM Web Site");

            tm.setReplyTo("replies@corp.example");

            tm.sendHTMLMail(toList, null, null, from, "New Security Request",
                    "Could you setup the following security<br><a href=\"test.html\">test.html</a><br><br>Thanks,<br>Central Security Master");

        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
        }

        System.out.println("Finished!");
    }
}
