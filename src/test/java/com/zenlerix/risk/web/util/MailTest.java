/*
 * Sends mail through TriggerMail, MailDispatch and EmailLogHandler to an in-process GreenMail SMTP
 * server, reads back what arrived, and checks EmailAddressUtil's verdicts. Each test gets a new
 * server that is started before it and stopped after it, so received messages never carry over
 * between tests. GreenMail stores one copy per delivered recipient. The message count therefore
 * equals the number of recipients that survived the sender's filtering, and several tests use that
 * count to see which addresses were dropped.
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * TriggerMail sets only mail.smtp.host, so GreenMail listens on localhost port 25.
 */
public class MailTest
{
	/**
	 * Gives each test its own directory for attachment files, which is removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GreenMail greenMail;

	@Before
	public void startSmtp()
	{
		greenMail = new GreenMail(new ServerSetup(25, "localhost", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
	}

	@After
	public void stopSmtp()
	{
		greenMail.stop();
	}

	private static String header(MimeMessage message, String name) throws MessagingException
	{
		// Joins repeated header values with commas, so a single recipient compares as a plain
		// address; a missing header gives null.
		return message.getHeader(name, ",");
	}

	@Test
	public void sendsHtmlMailWithAttachmentAndReplyTo() throws Exception
	{
		File report = folder.newFile("navs.csv");
		Files.writeString(report.toPath(), "fund,nav\nA,101.5\n");
		TriggerMail triggerMail = new TriggerMail("localhost");
		triggerMail.setReplyTo(new InternetAddress("desk@corp.example"));
		triggerMail.sendHTMLMailAttachment(Arrays.asList("ops@corp.example"), Arrays.asList("risk@corp.example"), null,
				new InternetAddress("reports@corp.example"), "Month end", "<b>NAVs attached</b>", report.getAbsolutePath());

		MimeMessage[] received = greenMail.getReceivedMessages();
		// One To and one Cc recipient give two stored copies, and the checks below read the first.
		assertEquals(2, received.length);
		MimeMessage message = received[0];
		assertEquals("Month end", message.getSubject());
		assertEquals("ops@corp.example", header(message, "To"));
		assertEquals("risk@corp.example", header(message, "Cc"));
		assertEquals("desk@corp.example", ((InternetAddress) message.getReplyTo()[0]).getAddress());
		Multipart parts = (Multipart) message.getContent();
		assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<b>NAVs attached</b>", parts.getBodyPart(0).getContent());
		assertEquals("navs.csv", parts.getBodyPart(1).getFileName());
		// The attachment's line endings can come back as CRLF after transport, so they are
		// normalized before comparing with the text written above.
		assertEquals("fund,nav\nA,101.5\n", new String(parts.getBodyPart(1).getInputStream().readAllBytes()).replace("\r\n", "\n"));
	}

	@Test
	public void dispatchesMailBeanToTheRightLists() throws Exception
	{
		DefaultMail mail = new DefaultMail();
		mail.addTORecipient("ops@corp.example");
		mail.addCCRecipient("risk@corp.example");
		mail.setSender(new InternetAddress("reports@corp.example"));
		mail.setSubject("Daily limits");
		mail.setMailHeader("<h1>Limits</h1>");
		mail.addToMailBody("all within limits");
		mail.setMailFooter("<hr>");
		new MailDispatch("localhost").sendMail(mail);

		MimeMessage message = greenMail.getReceivedMessages()[0];
		assertEquals("ops@corp.example", header(message, "To"));
		assertEquals("risk@corp.example", header(message, "Cc"));
		// The expected body is the header, the body text and the footer joined with nothing
		// between them.
		assertEquals("<h1>Limits</h1>all within limits<hr>", message.getContent());
	}

	@Test
	public void logHandlerMailsCollectedRecordsOnceEach() throws Exception
	{
		DefaultMail mail = new DefaultMail("ops@corp.example");
		mail.setSender(new InternetAddress("app@corp.example"));
		mail.setSubject("Errors");
		EmailLogHandler handler = new EmailLogHandler(mail, new SimpleFormatter(), "localhost", true);
		handler.publish(new LogRecord(Level.SEVERE, "first failure"));
		handler.publish(new LogRecord(Level.WARNING, "second failure"));
		// The FINE record is expected to be left out of the mail, while the SEVERE and WARNING
		// records are included.
		handler.publish(new LogRecord(Level.FINE, "detail not mailed"));
		// Each flush is expected to send what was collected and start over, so the second mail
		// holds only the third failure.
		handler.flush();
		handler.publish(new LogRecord(Level.SEVERE, "third failure"));
		handler.flush();

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(2, received.length);
		String first = (String) received[0].getContent();
		assertTrue(first.contains("first failure") && first.contains("second failure"));
		assertFalse(first.contains("detail not mailed"));
		String second = (String) received[1].getContent();
		assertTrue(second.contains("third failure"));
		assertFalse(second.contains("first failure"));
	}

	@Test
	public void validatesAddresses()
	{
		assertTrue(EmailAddressUtil.validateAddress("app.devel@company.example"));
		assertFalse(EmailAddressUtil.validateAddress("g@rbled"));
		// A value with no at sign is expected to pass while the other malformed value fails;
		// validateAddresses splits on semicolons and reports each rejected entry by its text.
		assertTrue(EmailAddressUtil.validateAddress("app.devel"));
		assertEquals(Arrays.asList("g@rbled is not a valid email address"),
				EmailAddressUtil.validateAddresses("ops@corp.example;g@rbled"));
		assertEquals(Arrays.asList("No email addresses provided"), EmailAddressUtil.validateAddressList(null));
	}

	@Test
	public void devEnvironmentKeepsOnlyDeveloperRecipients() throws Exception
	{
		// With the "Dev" environment the external address is expected to be dropped, which leaves
		// one delivery.
		new TriggerMail("localhost", "Dev").sendTextMail(Arrays.asList("devuser01@corp.example", "client@bank-a.example"),
				"app@corp.example", "Test run", "hello");
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("devuser01@corp.example", header(received[0], "To"));
	}

	/**
	 * When external mail is off and every recipient is external, sending is expected to fail
	 * rather than go to nobody.
	 */
	@Test(expected = MessagingException.class)
	public void sendWithNoValidRecipientFails() throws Exception
	{
		TriggerMail triggerMail = new TriggerMail("localhost");
		triggerMail.setAllowExternalEmail(false);
		triggerMail.sendTextMail(Arrays.asList("client@bank-a.example"), "app@corp.example", "External", "not sent");
	}

	@Test
	public void internalOnlyMailChecksTheAddressNotTheDisplayName() throws Exception
	{
		TriggerMail triggerMail = new TriggerMail("localhost");
		triggerMail.setAllowExternalEmail(false);
		// The first address has the internal domain only as the start of an external domain, and
		// the second shows an internal address only as its display name; both are expected to be
		// filtered, because the check looks at the domain of the actual address.
		triggerMail.sendTextMail(Arrays.asList("ops@corp.example.bank-a.example", "\"desk@corp.example\" <desk@bank-a.example>",
				"ops@corp.example"), "app@corp.example", "Internal", "hello");
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("ops@corp.example", header(received[0], "To"));
	}
}
