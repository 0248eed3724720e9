/*
 * A java.util.logging handler that appends each formatted record to a Mail body and sends that
 * body through MailDispatch. Without compileErrors every record is mailed at once. With
 * compileErrors, records pile up until the body grows past maxSize or until flush or close sends
 * them. hasErrorOccured marks a body that holds records not yet sent, and any MessagingException
 * turns the handler OFF.
 */
package com.zenlerix.risk.web.util;

import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.mail.MessagingException;

public class EmailLogHandler extends Handler {

	/**
	 * Compared with the body's length in characters: 2 * 1024 * 1024 = 2097152.
	 */
	public static int MAX_MAIL_SIZE = 2 * 1024 * 1024;
	protected int maxSize = MAX_MAIL_SIZE;
	protected boolean compileErrors = false;
	protected boolean hasErrorOccured = false;
	protected Mail mail = null;
	protected String smtpHost = null;

	public EmailLogHandler(Mail mail, Formatter formatter,String smtpHost) {
		this(mail, formatter, smtpHost, false);
	}

	public EmailLogHandler(Mail mail, Formatter formatter,String smtpHost, boolean compileErrors) {
		this.mail = mail;
		this.compileErrors = compileErrors;
		this.smtpHost = smtpHost;
		maxSize = MAX_MAIL_SIZE;
		// Records below INFO, such as FINE, are dropped unless the level is changed.
		setLevel(Level.INFO);
		setFormatter(formatter);
	}

	public void setCompileErrors(boolean compileErrors) {
		this.compileErrors = compileErrors;
	}

	public boolean isCompileErrors() {
		return compileErrors;
	}

	public void publish(LogRecord record) {
		// A record passes when its level is at least the handler's; once the level is OFF, nothing
		// passes.
		if (getLevel().intValue() <= record.getLevel().intValue()) {
			try {
				Formatter formatter = getFormatter();
				// Records are joined with "<br>" so each one shows on its own line in the body.
				mail.addToMailBody(new StringBuffer().append(formatter.format(record)).append("<br>").toString());

				if (!compileErrors) {
					hasErrorOccured = false;
					MailDispatch mailDispatch = new MailDispatch(smtpHost);
					mailDispatch.sendMail(mail);
					mail.clearMailBody();
				} else {
					hasErrorOccured = true;

					// A held body that outgrows maxSize is sent early, and the pending flag is
					// reset.
					if (mail.getEmailBody().length() > maxSize) {
						hasErrorOccured = false;
						MailDispatch mailDispatch = new MailDispatch(smtpHost);
						mailDispatch.sendMail(mail);
						mail.clearMailBody();
					}
				}

			} catch (MessagingException e) {
				// Switching the handler OFF stops every later record, so a failing mail server is
				// not retried for each one.
				setLevel(Level.OFF);
				Logger.global.log(Level.SEVERE, "Couldn't Dispatch Error Email");
			}
		}
	}

	/**
	 * Sends held records only when compileErrors is set, then clears the body as publish does.
	 */
	public void flush() {
		if (hasErrorOccured) {
			// The flag is cleared before sending, so a failed send is not tried again by a later
			// flush.
			hasErrorOccured = false;

			try {
				if (compileErrors) {
					MailDispatch mailDispatch = new MailDispatch(smtpHost);
					mailDispatch.sendMail(mail);
					mail.clearMailBody();
				}

			} catch (MessagingException e) {
				setLevel(Level.OFF);
				Logger.global.log(Level.SEVERE, "Couldn't Dispatch Error Email");
			}
		}
	}

	/**
	 * Closing sends any held records through flush.
	 */
	public void close() throws SecurityException {
		flush();
	}
}
