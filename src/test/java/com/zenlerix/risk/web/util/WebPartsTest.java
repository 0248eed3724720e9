/*
 * Runs an embedded Jetty server with session support, mounts the library's environment and
 * navigation servlets beside two small servlets of its own, and calls them over HTTP. The
 * HttpClient keeps cookies in a CookieManager, so requests within one test share a session: one
 * servlet can put an attribute in it and another can read it. JUnit builds a new test instance for
 * each test, which gives each test a new client and therefore a new session. The server is started
 * before and stopped after every test. TreeView and AppMenu are rendered into in-memory writers
 * and compared with the expected script and HTML text.
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebPartsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private String base;
	/**
	 * One client per test instance; its cookie store carries the session cookie from one call to
	 * the next.
	 */
	private HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	/** What a web app's own servlet does with the library: wrap the request, read it, clean up. */
	public static class UploadServlet extends HttpServlet
	{
		/**
		 * This field is static because Jetty creates the servlet from its class; startContainer
		 * sets it before the server starts.
		 */
		static File uploadDir;

		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
		{
			PrintWriter out = response.getWriter();
			try
			{
				// Uploads above 64 KiB are expected to raise MultipartRequestException, which this
				// servlet reports as "refused".
				EnhancedHttpServletRequest wrapped = EnhancedHttpServletRequestFactory.newInstance(request, uploadDir, 64 * 1024);
				InputStream in = wrapped.getInputStream("report");
				// Writes the wrapper's class name, the multipart flag, the note field, the
				// uploaded file's name and its byte count, separated by bars; null stands for a
				// missing file.
				out.print(wrapped.getClass().getSimpleName() + "|" + wrapped.isMultipart() + "|" + wrapped.getParameter("note")
						+ "|" + wrapped.getInputStreamFileName("report") + "|" + (in == null ? null : in.readAllBytes().length));
				// The stream is closed before cleanUp, and afterwards the upload directory is
				// expected to be empty.
				if (in != null) in.close();
				wrapped.cleanUp();
			}
			catch (MultipartRequestException e)
			{
				out.print("refused");
			}
		}
	}

	/** Puts an environment in the session, and shows the session's navigation flag. */
	public static class SessionServlet extends HttpServlet
	{
		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
		{
			// Storing an environment only when "choose" is present lets a test read /environment
			// both before and after the choice within one session.
			if (request.getParameter("choose") != null)
			{
				request.getSession().setAttribute("environment", environment("UAT"));
			}
			// Prints "null" when the navigation flag was never set in this session.
			response.getWriter().print(request.getSession().getAttribute("showNav"));
		}
	}

	static BaseEnvironment environment(String code)
	{
		BaseEnvironment environment = new BaseEnvironment();
		environment.setCode(code);
		environment.setDescription(code + " environment");
		return environment;
	}

	@Before
	public void startContainer() throws Exception
	{
		UploadServlet.uploadDir = folder.newFolder("uploads");
		// Port 0 lets the system pick a free port, which is read back from the connector once the
		// server has started.
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ArrayList environments = new ArrayList();
		environments.add(environment("PROD"));
		// The environments list is placed in the servlet context, where /environments is expected
		// to find the PROD entry.
		context.setAttribute("environments", environments);
		ServletHolder viewEnvironments = context.addServlet(ViewEnvironments.class, "/environments");
		// The stylesheet init parameter is expected to appear as an xml:stylesheet instruction
		// with the context path prefixed, here "/env.xsl".
		viewEnvironments.setInitParameter("stylesheet", "env.xsl");
		context.addServlet(ViewEnvironment.class, "/environment");
		context.addServlet(DisplayNavigationServlet.class, "/nav");
		context.addServlet(UploadServlet.class, "/upload");
		context.addServlet(SessionServlet.class, "/session");
		server.setHandler(context);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@After
	public void stopContainer() throws Exception
	{
		server.stop();
	}

	private String get(String path) throws Exception
	{
		return client.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	private String post(String contentType, String body) throws Exception
	{
		HttpRequest request = HttpRequest.newBuilder(URI.create(base + "/upload")).header("Content-Type", contentType)
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.ISO_8859_1)).build();
		return client.send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	private static String multipart(String fileContent)
	{
		// Builds a two-part form with boundary XyZ: a text field named note, and a text/csv file
		// named report with the file name navs.csv.
		return "--XyZ\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nmonth end\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"report\"; filename=\"navs.csv\"\r\n"
				+ "Content-Type: text/csv\r\n\r\n" + fileContent + "\r\n--XyZ--\r\n";
	}

	@Test
	public void wrapsMultipartAndPlainRequests() throws Exception
	{
		// 1000 copies of a 9-character line make 9000 bytes, under the 65536-byte limit, while the
		// 70 KiB upload below, 71680 bytes, exceeds it.
		String file = "fund,nav\n".repeat(1000);
		assertEquals("MultipartHttpServletRequest|true|month end|navs.csv|" + file.length(),
				post("multipart/form-data; boundary=XyZ", multipart(file)));
		assertEquals(0, UploadServlet.uploadDir.list().length);
		// A urlencoded form gets the plain wrapper, with no file name and no stream.
		assertEquals("SimpleHttpServletRequest|false|month end|null|null",
				post("application/x-www-form-urlencoded", "note=month+end"));
		assertEquals("refused", post("multipart/form-data; boundary=XyZ", multipart("x".repeat(70 * 1024))));
	}

	@Test
	public void servletsAnswerEnvironmentsAsXml() throws Exception
	{
		String styled = get("/environments");
		assertTrue(styled.contains("<?xml:stylesheet type=\"text/xsl\" href=\"/env.xsl\"?>"));
		assertTrue(styled.contains("<environment code=\"PROD\">"));
		// The plain parameter is expected to drop the stylesheet instruction.
		assertFalse(get("/environments?plain=1").contains("stylesheet type"));

		// Before an environment is chosen the session holds none, so no environment element is
		// written; the /session call that follows uses the same cookie and session.
		assertFalse(get("/environment").contains("<environment "));
		get("/session?choose=1");
		String chosen = get("/environment");
		assertTrue(chosen.contains("<description>UAT environment</description>"));
		assertTrue(chosen.trim().endsWith("</environments>"));
	}

	@Test
	public void navigationFlagIsKeptInTheSession() throws Exception
	{
		get("/nav?showNav=false");
		assertEquals("false", get("/session"));
		get("/nav");
		assertEquals("false", get("/session"));
		get("/nav?showNav=true");
		assertEquals("true", get("/session"));
	}

	/** A JspWriter over a String, as a JSP page's out. */
	static class StringJspWriter extends JspWriter
	{
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);

		StringJspWriter() { super(0, true); }
		public void write(char[] buf, int off, int len) { out.write(buf, off, len); }
		public void newLine() { out.println(); }
		public void print(boolean b) { out.print(b); }
		public void print(char c) { out.print(c); }
		public void print(int i) { out.print(i); }
		public void print(long l) { out.print(l); }
		public void print(float f) { out.print(f); }
		public void print(double d) { out.print(d); }
		public void print(char[] s) { out.print(s); }
		public void print(String s) { out.print(s); }
		public void print(Object obj) { out.print(obj); }
		public void println() { out.println(); }
		public void println(boolean x) { out.println(x); }
		public void println(char x) { out.println(x); }
		public void println(int x) { out.println(x); }
		public void println(long x) { out.println(x); }
		public void println(float x) { out.println(x); }
		public void println(double x) { out.println(x); }
		public void println(char[] x) { out.println(x); }
		public void println(String x) { out.println(x); }
		public void println(Object x) { out.println(x); }
		public void clear() {}
		public void clearBuffer() {}
		public void flush() { out.flush(); }
		public void close() { out.close(); }
		public int getRemaining() { return 0; }
	}

	@Test
	public void treeViewWritesNodesAndChildren() throws Exception
	{
		TreeNode root = new TreeNode("funds", "All funds", "folder.gif");
		TreeNode open = new TreeNode("equity", "Equity", "folder.gif");
		open.setExpanded(true);
		root.addChild(open);
		root.addChild(new TreeNode("bonds", "Bonds \"IG\"", "leaf.gif"));
		TreeView treeView = new TreeView();
		treeView.setRootNode(root);
		StringJspWriter out = new StringJspWriter();
		treeView.writeNodeHTML(out, root);
		out.flush();
		// Each node becomes a Node constructor call with its label, an empty string, its icon
		// twice, its id, its expanded flag and a final flag, followed by one addChild call per
		// child; quotes inside a label are escaped with backslashes.
		assertEquals("funds = new Node(\"All funds\",\"\",\"folder.gif\",\"folder.gif\",\"funds\",false,true);\n"
				+ "equity = new Node(\"Equity\",\"\",\"folder.gif\",\"folder.gif\",\"equity\",true,true);\n"
				+ "funds.addChild(equity);\n"
				+ "bonds = new Node(\"Bonds \\\"IG\\\"\",\"\",\"leaf.gif\",\"leaf.gif\",\"bonds\",false,true);\n"
				+ "funds.addChild(bonds);\n", out.text.toString());

		// In progressive mode the closed root gets a placeholder child named Dummy plus its id,
		// and the script then calls paintTree and closes.
		treeView.setNodeLoading(TreeView.PROGRESSIVE);
		out = new StringJspWriter();
		treeView.write(out);
		out.flush();
		assertTrue(out.text.toString().contains("funds.addChild(Dummyfunds);\npaintTree(funds);\n</SCRIPT>"));
		// A closed node of a progressive tree has no data yet, and the page uses that flag
		assertTrue(out.text.toString().contains("\"funds\",false,false);"));
		assertTrue(out.text.toString().contains("this.hasData = hasData;"));
	}

	@Test
	public void menuHidesItemsTheUserMayNotSee() throws Exception
	{
		// This user holds only the "view" right.
		IUserRights clerk = new IUserRights()
		{
			public String getUsername() { return "clerk"; }
			public String getApplication() { return "billing"; }
			public boolean hasAccess(String right) { return "view".equals(right); }
			public String getEmployeeId() { return "E1"; }
			public int getJobTitleLevel() { return 1; }
		};
		AppMenu menu = new AppMenu();
		// The clients item needs "view", so it is shown along with its sub-item, which has no
		// access rule; the admin item needs a right the user lacks and is hidden.
		AppMenuItem clients = new AppMenuItem("clients", "/clients.jsp", "/images/clients.png", 77, 17, new AppMenuItemAccess("view"));
		clients.addSubMenuItem(new AppMenuItem("details", "/details.jsp", "/images/details.png", 78, 17));
		menu.addMenuItem(clients);
		menu.addMenuItem(new AppMenuItem("admin", "/admin.jsp", "/images/admin.png", 75, 17, new AppMenuItemAccess("admin")));
		StringWriter text = new StringWriter();
		// Links are expected to be prefixed with the context path /billing.
		menu.write(new PrintWriter(text), "/billing", "clients", "details", clerk);
		String html = text.toString();
		assertTrue(html.contains("/billing/clients.jsp"));
		assertTrue(html.contains("/billing/details.jsp"));
		assertFalse(html.contains("admin.jsp"));
	}
}
