/*
 * Covers the logging and file helpers in a temporary folder. The rotating handler, the rotating
 * logger setup with user.home pointed at a missing folder, the history handler and formatters by
 * their text, and FileUtil's gzip round trip, copy refusals and save, overwrite and delete.
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingFilesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rotatingHandlerWritesUnderDatedFolders() throws Exception
	{
		// Read before the handler opens its file, whose folders and name are built from the
		// current date.
		DateTime before = new DateTime();
		RotatingFileHandler handler = new RotatingFileHandler(folder.getRoot().getPath(), "risk", new PlainLogFileFormatter(), true);
		handler.publish(new LogRecord(Level.INFO, "limits loaded"));
		handler.publish(new LogRecord(Level.WARNING, "limit breached"));
		handler.close();

		List files;
		try (Stream walk = Files.walk(folder.getRoot().toPath()))
		{
			files = (List) walk.filter(path -> Files.isRegularFile((java.nio.file.Path) path)).collect(Collectors.toList());
		}
		assertEquals(1, files.size());
		java.nio.file.Path log = (java.nio.file.Path) files.get(0);
		String relative = folder.getRoot().toPath().relativize(log).toString();
		// The path must start with year, month and day folders, then risk_ and the compact date;
		// only the prefix is fixed.
		assertTrue(relative, relative.startsWith(before.toStringFormat("yyyy/MM/dd") + "/risk_" + before.toStringFormat("yyyyMMdd")));
		assertTrue(relative.endsWith(".log"));
		assertEquals("limits loaded\nlimit breached\n", Files.readString(log));
	}

	@Test
	public void rotatingLoggerSetUpSurvivesAHandlerThatCannotOpen()
	{
		Logger global = Logger.global;
		Handler[] handlers = global.getHandlers();
		// Existing global handlers are removed so the count below sees only what the setup adds,
		// and restored in finally.
		for (Handler handler : handlers)
		{
			global.removeHandler(handler);
		}
		String home = System.getProperty("user.home");
		// The handler's own default file goes under the home folder, which is missing here
		System.setProperty("user.home", new File(folder.getRoot(), "missing").getPath());
		try
		{
			LogFileFormatter.configureRotatingGlobalLogger(folder.getRoot().getPath(), "app");
			// The handler could not be opened, so the setup must add nothing and throw nothing.
			assertEquals(0, global.getHandlers().length);
		}
		finally
		{
			System.setProperty("user.home", home);
			for (Handler handler : handlers)
			{
				global.addHandler(handler);
			}
		}
	}

	@Test
	public void historyAndFormattersKeepWhatWasLogged() throws Exception
	{
		HistoryStreamHandler history = new HistoryStreamHandler();
		history.setFormatter(new PlainLogFileFormatter());
		Logger logger = Logger.getLogger("com.zenlerix.risk.test.history");
		logger.setUseParentHandlers(false);
		logger.addHandler(history);
		logger.info("first record");
		// Text written straight to the handler joins the history between formatted records.
		history.write("written directly\n");
		LogUtil.logException(logger, Level.SEVERE, new IllegalStateException("feed missing"));
		String text = history.getHistory();
		assertTrue(text.startsWith("first record\nwritten directly\njava.lang.IllegalStateException: feed missing\n"));
		history.reset();
		assertEquals(0, history.getSize());

		LogRecord record = new LogRecord(Level.SEVERE, "job failed");
		// The formatter prints the record time with milliseconds, then level, message and stack
		// trace.
		record.setMillis(new DateTime("05-Mar-2007 14:00:00").getMILLISDate());
		record.setThrown(new RuntimeException("boom"));
		String formatted = new LogFileFormatter().format(record);
		assertTrue(formatted.startsWith("05-Mar-2007 14:00:00.000: SEVERE: job failed\njava.lang.RuntimeException: boom\n"));

		StringWriter target = new StringWriter();
		MemoryPrintWriter memory = new MemoryPrintWriter(target);
		memory.println("line one");
		// The memory copy keeps a null line as an empty line ending in a newline, while the target
		// prints null followed by the platform line separator.
		memory.println((String) null);
		assertEquals("line one\n\n", memory.getContents());
		assertEquals("line one" + System.lineSeparator() + "null" + System.lineSeparator(), target.toString());
	}

	@Test
	public void filesGzipCopyAndSave() throws Exception
	{
		String report = "fund,nav\nA,101.5\n".repeat(100);
		String gzName = new File(folder.getRoot(), "out/nav.csv").getPath();
		// The .gz suffix is appended and the missing out folder is created, as the decompressed
		// copy shows.
		File gz = FileUtil.createGZIPFile(new ByteArrayInputStream(report.getBytes()), gzName, false, true);
		assertEquals(gzName + ".gz", gz.getPath());
		assertTrue(gz.length() < report.length());
		File plain = new File(folder.getRoot(), "nav.csv");
		FileUtil.decompressGZIPFile(gz, plain);
		assertEquals(report, FileUtil.readFileToString(plain));

		try
		{
			// Copying a file onto itself counts as overwriting an existing file and is refused.
			FileUtil.copyFile(plain.getPath(), plain.getPath());
			fail("an existing file was overwritten");
		}
		catch (FileAlreadyExistsException e)
		{
			// expected
		}
		try
		{
			FileUtil.copyFile(plain.getPath(), new File(folder.getRoot(), "missing/nav.csv").getPath());
			fail("a file was copied into a missing folder");
		}
		catch (NoDirectoryExistsException e)
		{
			// expected
		}

		String saved = FileUtil.saveFile("v2".getBytes(), new File(folder.getRoot(), "saved").getPath(), "a.txt");
		assertEquals("v2", FileUtil.readFileToString(saved));
		FileUtil.writeStringToFile("v3", saved);
		// writeStringToFile leaves an existing file as it was, so the content stays v2.
		assertEquals("v2", FileUtil.readFileToString(new File(saved)));
		FileUtil.deleteFile(saved);
		assertFalse(new File(saved).exists());

		// The name joins the prefix with spaces removed, the tag, today's date and the given
		// path's extension; the folder part is dropped.
		assertEquals("RiskDesk_report_Q1_" + new DateTime().toStringFormat("dd-MMM-yyyy") + ".pdf",
				FileUtil.getFileName("docs" + File.separator + "report.pdf", "Risk Desk", "Q1"));
	}
}
