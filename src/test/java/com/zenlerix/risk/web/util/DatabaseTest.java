/*
 * Runs the database utilities against in-memory H2 databases described by definition files in a
 * temporary folder. Id generation is checked through a connection and a block-caching data source.
 * The table beans are checked through live metadata and parameter binding. The web listeners are
 * checked through a Jetty context whose start and stop create and close the data sources. Each
 * test closes what it opens in finally; URLs with DB_CLOSE_DELAY=-1 keep an H2 in-memory database
 * until the JVM exits, so it outlives its first connection.
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A dbDefinition file for an in-memory H2 database, the password Base64-encoded as callers write it. */
	private String definitionFile(String code, String url) throws Exception
	{
		// The code becomes the file name, so codes must differ within one test.
		File file = folder.newFile(code + ".xml");
		Files.writeString(file.toPath(), "<dbDefinition code=\"" + code + "\"><description>test database</description>"
				+ "<jdbcDriver>org.h2.Driver</jdbcDriver><jdbcURL>" + url + "</jdbcURL><vendor>H2</vendor>"
				+ "<jdbcProperties><jdbcProperty><propertyName>user</propertyName><propertyValue>sa</propertyValue></jdbcProperty>"
				+ "<jdbcProperty><propertyName>password</propertyName><propertyValue>" + Base64.encode("s3cret")
				+ "</propertyValue></jdbcProperty></jdbcProperties></dbDefinition>");
		return file.getAbsolutePath();
	}

	private static void createGeneratedIdTable(Connection conn) throws Exception
	{
		try (InputStream in = DBUtil.class.getResourceAsStream("/GeneratedId.sql"); Statement stmt = conn.createStatement())
		{
			// Comment lines are blanked with a multiline regex and the rest of the script runs as
			// one statement.
			stmt.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", ""));
		}
	}

	@Test
	public void generatesIdsThroughConnectionAndCachedDataSource() throws Exception
	{
		String path = definitionFile("IDS", "jdbc:h2:mem:ids;DB_CLOSE_DELAY=-1");
		Connection conn = DBUtil.createConnectionFromXMLFile(path);
		try
		{
			createGeneratedIdTable(conn);
			assertEquals(1, IdGenerator.generateNextId(conn, "Trade"));
			assertEquals(2, IdGenerator.generateNextId(conn, "Trade"));
			// A block of five starting at 3 takes ids 3 to 7, so the next single id is 8.
			assertEquals(3, IdGenerator.generateIdBlock(conn, "Trade", 5));
			assertEquals(8, IdGenerator.generateNextId(conn, "Trade"));
			assertTrue(conn.getAutoCommit());

			// With blocks of two, five calls use blocks 1–2, 3–4 and 5–6, leaving 6 reserved but
			// unused, so the connection's next Book id is 7.
			IdGeneratorCache cache = new IdGeneratorCache(DBUtil.createDataSourceFromXMLFile(path), "Book", 2);
			for (int expected = 1; expected <= 5; expected++)
			{
				assertEquals(expected, cache.generateNextId());
			}
			assertEquals(7, IdGenerator.generateNextId(conn, "Book"));

			// With autocommit off the connection is in the caller's transaction, which the
			// generator is expected to refuse with an SQLException mentioning transactions.
			conn.setAutoCommit(false);
			try
			{
				IdGenerator.generateNextId(conn, "Trade");
				fail("an id was generated inside the caller's transaction");
			}
			catch (SQLException e)
			{
				assertTrue(e.getMessage().contains("transaction"));
			}
		}
		finally
		{
			DBUtil.closeConnection(conn);
		}
	}

	@Test(expected = SQLException.class)
	public void badUrlInDefinitionFails() throws Exception
	{
		DBUtil.createConnectionFromXMLFile(definitionFile("BAD", "jdbc:nosuchdatabase:nowhere"));
	}

	@Test
	public void tableBeanReadsMetadataAndBindsValuesByType() throws Exception
	{
		Connection conn = DBUtil.createConnectionFromXMLFile(definitionFile("META", "jdbc:h2:mem:meta"));
		try
		{
			// H2 stores unquoted names in upper case, hence ACCOUNT, ID and NAME in the lookups
			// below.
			conn.createStatement().execute("create table Account (Id int primary key, Name varchar(40), Balance double, Opened timestamp)");
			GenericTableBean bean = new GenericTableBean();
			bean.setConnection(conn);
			bean.setTable("ACCOUNT");
			bean.retrieveColumnDetails();
			bean.retrievePKDetails();
			assertEquals(4, bean.getNumberOfColumns());
			assertEquals("ID", bean.getFirstColumnName());
			assertEquals("String", bean.getColumnType("NAME"));
			assertEquals(40, bean.getColumnSize("NAME"));
			assertTrue(bean.hasPK());
			assertTrue(bean.isColumnPK("ID"));
			assertFalse(bean.isColumnPK("NAME"));

			PreparedStatement insert = conn.prepareStatement("insert into Account values (?, ?, ?, ?)");
			// The third value is not numeric and the fourth is empty; the row read back shows them
			// bound as 0.0 and null.
			String[] values = {"7", "Fund A", "not a number", ""};
			for (int i = 0; i < values.length; i++)
			{
				bean.addParameter(insert, i + 1, bean.getColumnName(i), values[i]);
			}
			insert.executeUpdate();
			ResultSet rs = conn.createStatement().executeQuery("select * from Account");
			assertTrue(rs.next());
			assertEquals(7, rs.getInt("ID"));
			assertEquals("Fund A", rs.getString("NAME"));
			assertEquals(0.0, rs.getDouble("BALANCE"), 0.0);
			assertNull(rs.getTimestamp("OPENED"));
			// Each primary-key column appears as name=value followed by an ampersand.
			assertEquals("ID=7&", bean.getPKUrl(rs));

			DBAdminTableBean adminBean = new DBAdminTableBean();
			adminBean.setConnection(conn);
			adminBean.setTable("ACCOUNT");
			adminBean.retrieveColumnDetails();
			adminBean.retrievePKDetails();
			// The admin bean must read the same columns and keys as the generic one.
			assertEquals(bean.getColumnList(), adminBean.getColumnList());
			assertEquals(bean.getPKList(), adminBean.getPKList());
		}
		finally
		{
			DBUtil.closeConnection(conn);
		}
	}

	@Test
	public void tableBeansReadThroughDataSourcesAndBindDatesAndDecimals() throws Exception
	{
		// DB_CLOSE_DELAY keeps this database alive, so the unpooled source below, opened by URL,
		// sees the table this connection creates.
		DataSource dataSource = DBUtil.createDataSourceFromXMLFile(definitionFile("TYPES", "jdbc:h2:mem:types;DB_CLOSE_DELAY=-1"));
		Connection conn = dataSource.getConnection();
		try
		{
			conn.createStatement().execute("create table Position (Id bigint primary key, Traded date, Price decimal(10,2), Weight real, Cutoff time)");
			GenericTableBean bean = new GenericTableBean();
			bean.setTable("POSITION");
			// An unpooled source: each connection is really closed after its retrieval
			org.h2.jdbcx.JdbcDataSource unpooled = new org.h2.jdbcx.JdbcDataSource();
			unpooled.setURL("jdbc:h2:mem:types");
			unpooled.setUser("sa");
			unpooled.setPassword("s3cret");
			bean.retrieveColumnDetails(unpooled);
			bean.retrievePKDetails(unpooled);
			assertTrue(bean.isColumnPK("ID"));
			PreparedStatement insert = conn.prepareStatement("insert into Position (Id, Traded, Price, Weight) values (?, ?, ?, ?)");
			// The id is 2^53 plus one, which a double cannot hold exactly, so reading back the
			// exact long shows it was bound without passing through a double.
			String[] values = {"9007199254740993", "02-Jul-2007", "12.34", "1.5"};
			for (int i = 0; i < values.length; i++)
			{
				bean.addParameter(insert, i + 1, bean.getColumnName(i), values[i]);
			}
			insert.executeUpdate();

			DBAdminTableBean adminBean = new DBAdminTableBean();
			adminBean.setConnection(conn);
			adminBean.setTable("POSITION");
			adminBean.retrieveColumnDetails();
			PreparedStatement update = conn.prepareStatement("update Position set Traded = ?, Price = ?, Cutoff = ?");
			adminBean.addParameter(update, 1, "TRADED", "03-Jul-2007");
			adminBean.addParameter(update, 2, "PRICE", "5.25");
			adminBean.addParameter(update, 3, "CUTOFF", "14:30:00");
			update.executeUpdate();
			ResultSet rs = conn.createStatement().executeQuery("select * from Position");
			assertTrue(rs.next());
			assertEquals(9007199254740993L, rs.getLong("ID"));
			assertEquals("2007-07-03", rs.getDate("TRADED").toString());
			assertEquals("5.25", rs.getBigDecimal("PRICE").toString());
			assertEquals(1.5f, rs.getFloat("WEIGHT"), 0f);
			assertEquals("14:30:00", rs.getTime("CUTOFF").toString());
		}
		finally
		{
			DBUtil.closeConnection(conn);
		}
		Connection pooled = dataSource.getConnection();
		// Closing the wrapper must close the pooled connection it wraps.
		ConnectionWrapper wrapper = new ConnectionWrapper(pooled);
		assertFalse(wrapper.isClosed());
		wrapper.close();
		assertTrue(pooled.isClosed());
	}

	public static class TestDataSourceManager extends AbstractDataSourceManager
	{
		/**
		 * Set before the server starts and returned when the listener asks; the test expects this
		 * same list object as the context's environments attribute.
		 */
		static ArrayList environments;

		public ArrayList retrieveEnvironments(javax.servlet.ServletContext application)
		{
			return environments;
		}
	}

	public static class TestTimerManager extends AbstractTimerManager
	{
		public DateTime getNextTime(int frequency) { return new DateTime(); }
		public int getFrequency() { return 60000; }
	}

	private static DBDefinition definition(String code, String url)
	{
		DBDefinition dbd = new DBDefinition();
		dbd.setCode(code);
		// Only code, driver and URL are set; no user or password properties are added.
		dbd.setJdbcDriver("org.h2.Driver");
		dbd.setJdbcURL(url);
		return dbd;
	}

	@Test
	public void webAppDataSourcesLiveWithTheContext() throws Exception
	{
		BaseEnvironment environment = new BaseEnvironment();
		environment.setCode("DEV");
		environment.addDBDefinition(definition("main", "jdbc:h2:mem:webapp"));
		TestDataSourceManager.environments = new ArrayList();
		TestDataSourceManager.environments.add(environment);

		Server server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.addEventListener(new TestDataSourceManager());
		context.addEventListener(new TestTimerManager());
		server.setHandler(context);
		// Starting the server runs the added listeners, after which the context must hold the
		// factory, the environment list and the application timer.
		server.start();
		DataSourceFactory dsf = (DataSourceFactory) context.getServletContext().getAttribute("DataSourceFactory");
		assertSame(TestDataSourceManager.environments, context.getServletContext().getAttribute("environments"));
		DataSource dataSource = dsf.getDataSource("DEV", "main");
		dataSource.getConnection().close();
		assertNotNull(context.getServletContext().getAttribute("applicationTimer"));
		// Stopping the server destroys the context, and the data source taken earlier must then
		// refuse new connections.
		server.stop();
		try
		{
			dataSource.getConnection();
			fail("the data source stayed open after the context was destroyed");
		}
		catch (SQLException e)
		{
			// closed with the context
		}
	}

	@Test
	public void connectionTaskLogsTheBadDefinitionAndThrowsNothing() throws Exception
	{
		BaseEnvironment environment = new BaseEnvironment();
		environment.setCode("DEV");
		environment.addDBDefinition(definition("good", "jdbc:h2:mem:good"));
		// One good and one unreachable definition in the same environment; only the bad one should
		// be logged.
		environment.addDBDefinition(definition("bad", "jdbc:nosuchdatabase:nowhere"));
		ArrayList environments = new ArrayList();
		environments.add(environment);

		ServletContextHandler context = new ServletContextHandler();
		context.setAttribute("environments", environments);
		context.setAttribute("DataSourceFactory", DataSourceFactory.newInstance(environments));
		final List messages = new ArrayList();
		Handler handler = new Handler()
		{
			public void publish(LogRecord record) { messages.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		};
		// The task's messages are collected by a handler on the global logger, removed in finally
		// so later tests don't feed it.
		Logger.getGlobal().addHandler(handler);
		try
		{
			new TestConnectionsTask(context.getServletContext()).run();
		}
		finally
		{
			Logger.getGlobal().removeHandler(handler);
		}
		assertEquals(1, messages.size());
		// The message names the failing definition as environment code, slash, definition code.
		assertTrue(((String) messages.get(0)).contains("DEV/bad"));
	}
}
