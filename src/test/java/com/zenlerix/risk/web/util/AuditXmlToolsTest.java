/*
 * Checks three things: that audit diffs keep only changed lines; that environment and definition
 * XML carry the password Base64-encoded and read it back decoded; and two developer tools, a
 * source scan for unclosed connections whose report is read from captured standard output, and a
 * CVS Entries rewrite that shifts file times.
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AuditXmlToolsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void auditDiffKeepsOnlyChangedLines()
	{
		Auditable before = () -> "name=Global Fund\ncurrency=USD\nlimit=100";
		Auditable after = () -> "name=Global Fund\ncurrency=EUR\nlimit=150";
		AuditTrailDiffGenerator generator = new AuditTrailDiffGenerator();
		DiffResult diff = generator.generateDiff(before, after);
		// Only the differing lines survive, each ending in a newline; the shared name line is
		// dropped from both sides.
		assertEquals("currency=USD\nlimit=100\n", diff.getPreviousValue());
		assertEquals("currency=EUR\nlimit=150\n", diff.getCurrentValue());
		assertFalse(generator.generateDiff(before, before).isDifference());
		// A newer text that keeps only the unchanged name line is not reported as a difference, so
		// lines missing from the newer side alone don't count.
		assertFalse(generator.generateDiff(before, () -> "name=Global Fund").isDifference());
		assertNull(generator.generateInsertDiff(after).getPreviousValue());
	}

	@Test
	public void environmentXmlCarriesDefinitionsThatReadBack() throws Exception
	{
		DBDefinition dbd = new DBDefinition();
		dbd.setCode("risk");
		dbd.setDescription("Risk database");
		dbd.setJdbcDriver("org.h2.Driver");
		dbd.setJdbcURL("jdbc:h2:mem:risk");
		dbd.addJdbcProperty("user", "sa");
		dbd.addJdbcProperty("password", Base64.encode("s3cret"));
		BaseEnvironment environment = new BaseEnvironment();
		environment.setCode("PROD");
		environment.setDescription("Production");
		environment.addDBDefinition(dbd);

		StringWriter xml = new StringWriter();
		environment.toXML(new PrintWriter(xml));
		String text = xml.toString();
		assertTrue(text.startsWith("  <environment code=\"PROD\">\n    <description>Production</description>\n"));
		// The encoded form appears in the XML and the plain password nowhere, yet reading the file
		// back returns it decoded.
		assertTrue(text.contains("<propertyValue>" + Base64.encode("s3cret") + "</propertyValue>"));
		assertFalse(text.contains("s3cret"));

		StringWriter definitionXml = new StringWriter();
		dbd.toXML(new PrintWriter(definitionXml));
		File file = folder.newFile("risk.xml");
		Files.writeString(file.toPath(), definitionXml.toString());
		DBDefinition read = DBDefinition.createFromXMLFile(file.getPath(), "org.apache.xerces.parsers.SAXParser");
		assertEquals("risk", read.getCode());
		assertTrue(read.checkValidity().isEmpty());
		assertEquals("jdbc:h2:mem:risk", read.getJdbcURL());
		assertEquals("s3cret", read.getJdbcProperties().getProperty("password"));

		assertEquals("<MaxRows>250</MaxRows>", XMLTags.outputMaxRows(250));
		// A zero row limit produces no tag at all.
		assertEquals("", XMLTags.outputMaxRows(0));
	}

	@Test
	public void developerToolsFindLeaksAndShiftCvsTimes() throws Exception
	{
		File src = folder.newFolder("src", "app");
		Files.writeString(new File(src, "Leaky.java").toPath(), "Connection conn = ds.getConnection();\nrs = conn.query();\n");
		Files.writeString(new File(src, "Tidy.java").toPath(), "Connection conn = ds.getConnection();\nDBUtil.closeConnection(conn);\n");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is redirected to a buffer so the report can be searched; the finally block
		// restores it even if the scan throws.
		System.setOut(new PrintStream(printed, true));
		try
		{
			new FindConnectionLeak().run(folder.getRoot().getPath(), false);
		}
		finally
		{
			System.setOut(out);
		}
		String report = printed.toString();
		// Leaky.java opens one connection and never closes it, so it is reported with counts one
		// and zero; Tidy.java closes its connection and is not mentioned.
		assertTrue(report.contains("WARNING failed open:1 closed: 0 " + new File(src, "Leaky.java").getAbsolutePath()));
		assertFalse(report.contains("Tidy.java"));

		File cvs = folder.newFolder("module", "CVS");
		File entries = new File(cvs, "Entries");
		Files.writeString(entries.toPath(), "/Fund.java/1.4/Mon Mar  5 14:05:09 2007//\nD/sub////\n");
		CVSFix.lookInDir(folder.getRoot(), 1);
		// Passing one moves the file time one hour later, the double space before a single-digit
		// day becomes one, and the directory line is left as it was.
		assertEquals("/Fund.java/1.4/Mon Mar 5 15:05:09 2007//\nD/sub////\n", Files.readString(entries.toPath()));
	}
}
