/*
 * Runs RunrepProxyClient against a local report proxy served on a background thread. One test
 * checks the file the client writes for a report, the other that a wrong password surfaces as
 * RunrepProxyClientException carrying the proxy's error text.
 */
package com.zenlerix.risk.geneva;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import reportproxy.ReportProxyStandIn;

public class RunrepProxyClientTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ReportProxyStandIn proxy;

	@Before
	public void startProxy() throws Exception
	{
		// The port is read back with getPort afterwards rather than fixed in the test.
		proxy = new ReportProxyStandIn(0, "reports", "s3cret");
		Thread thread = new Thread(proxy);
		// A daemon thread cannot keep the JVM running if the proxy never returns.
		thread.setDaemon(true);
		thread.start();
	}

	@After
	public void stopProxy() throws Exception
	{
		proxy.close();
	}

	/** The client adds 10000 to the port in its configuration. */
	private GenevaConfig config(String password)
	{
		GenevaConfig config = new GenevaConfig();
		config.setServer("localhost");
		// For example, a proxy on 52000 gives 42000 here, which the client turns back into 52000.
		config.setPort(proxy.getPort() - 10000);
		config.setUsername("reports");
		config.setPassword(password);
		return config;
	}

	@Test
	public void fetchesReportIntoFile() throws Exception
	{
		// LinkedHashMap keeps insertion order, which the expected text relies on: the portfolio
		// line comes before the period line.
		Map params = new LinkedHashMap();
		params.put("portfolio", "GLOBAL");
		params.put("period", "2007-03");
		File report = new File(folder.getRoot(), "nav.csv");
		new RunrepProxyClient(config("s3cret")).runReport("navreport", "csv", params, report.getPath());
		assertEquals("report navreport\nformat csv\nportfolio=GLOBAL\nperiod=2007-03\n", Files.readString(report.toPath()));
	}

	@Test
	public void wrongPasswordGivesTheProxysError() throws Exception
	{
		try
		{
			// Uses the four-argument constructor instead of a GenevaConfig, and passes null
			// parameters.
			new RunrepProxyClient("localhost", proxy.getPort() - 10000, "reports", "guess")
					.runReport("navreport", "csv", null, new File(folder.getRoot(), "nav.csv").getPath());
			fail("the report ran with a wrong password");
		}
		catch (RunrepProxyClientException e)
		{
			// Only the end of the message is checked, so text the client puts before the proxy's
			// error does not matter.
			assertTrue(e.getMessage().endsWith("Invalid user or password"));
		}
	}
}
