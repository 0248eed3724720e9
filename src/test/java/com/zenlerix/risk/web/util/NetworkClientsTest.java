/*
 * Drives FtpUtil and WebClient against servers started inside the test: a FakeFtpServer with one
 * user account, and JDK HttpServer instances bound to loopback. Every server takes port 0 so the
 * system picks a free one, and the test reads the real port after start. A finally block stops
 * each server even when an assertion fails. The HTTP handlers record or echo each request, so
 * assertions can compare what WebClient sent (method, query, body, Authorization and Cookie
 * headers) with what it made of the reply (status, body, cookies).
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.sun.net.httpserver.HttpServer;

public class NetworkClientsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Only the port and the password differ between the accepted login and the refused one.
	 */
	private static ServerConfig ftpConfig(int port, String password)
	{
		ServerConfig config = new ServerConfig();
		config.setHostname("localhost");
		config.setPort(port);
		config.setUsername("ops");
		config.setPassword(password);
		return config;
	}

	@Test
	public void ftpConnectsLogsInAndDisconnects() throws Exception
	{
		FakeFtpServer server = new FakeFtpServer();
		server.setServerControlPort(0);
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new DirectoryEntry("/reports"));
		server.setFileSystem(fileSystem);
		// The account's home directory is /reports, so a successful login lands there, and
		// printWorkingDirectory shows that the login took place.
		server.addUserAccount(new UserAccount("ops", "s3cret", "/reports"));
		server.start();
		try
		{
			FTPClient client = new FTPClient();
			FtpUtil.connect(client, ftpConfig(server.getServerControlPort(), "s3cret"));
			assertEquals("/reports", client.printWorkingDirectory());
			assertTrue(FtpUtil.disconnect(client));
			assertFalse(client.isConnected());

			FTPClient refused = new FTPClient();
			try
			{
				// A wrong password is expected to surface as a RuntimeException whose message
				// starts with "Could not log in", not as a false return.
				FtpUtil.connect(refused, ftpConfig(server.getServerControlPort(), "guess"));
				fail("logged in with a wrong password");
			}
			catch (RuntimeException e)
			{
				assertTrue(e.getMessage().startsWith("Could not log in"));
			}
			FtpUtil.disconnect(refused);
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void webClientSendsAuthParametersAndCookies() throws Exception
	{
		// Collects one line per request: method, URI, body, the Authorization header, and the list
		// of Cookie header values, which is null when no cookie was sent.
		final List requests = new ArrayList();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body + " auth="
					+ exchange.getRequestHeaders().getFirst("Authorization") + " cookies=" + exchange.getRequestHeaders().get("Cookie"));
			String path = exchange.getRequestURI().getPath();
			// Each reply sets a cookie named after the path without its slash, valued with the
			// request count so far: /session gives session=1, then /search gives search=2.
			exchange.getResponseHeaders().add("Set-Cookie", path.substring(1) + "=" + requests.size() + "; Path=/");
			byte[] reply = ("reply to " + path).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(reply);
			}
		});
		server.start();
		try
		{
			WebClient webClient = new WebClient();
			webClient.setServerName("localhost");
			webClient.setPort(server.getAddress().getPort());
			webClient.setUsername("analyst");
			webClient.setPassword("pw");
			assertEquals("reply to /session", webClient.retrieveURLContent("/session?fund=A"));

			webClient.setMethod("POST");
			Properties parameters = new Properties();
			parameters.setProperty("ids", "7,8");
			webClient.setAdditionalParameters(parameters);
			// The single property value "7,8" is expected to go out as the form body ids=7&ids=8,
			// one parameter per comma-separated item.
			assertEquals("reply to /search", webClient.retrieveURLContent("/search"));

			webClient.setMethod("GET");
			webClient.setAdditionalParameters(null);
			// The out directory does not exist yet; reading the file afterwards shows that
			// retrieveURL is expected to create it.
			String saved = folder.getRoot().getPath() + File.separator + "out" + File.separator + "page.txt";
			assertEquals(200, webClient.retrieveURL("/page", saved));
			assertEquals("reply to /page", Files.readString(new File(saved).toPath()));

			String basic = "Basic " + java.util.Base64.getEncoder().encodeToString("analyst:pw".getBytes(StandardCharsets.UTF_8));
			// The double space is the empty GET body. The first request carries no cookies, and
			// each later request carries every cookie received so far, in the order received.
			assertEquals("GET /session?fund=A  auth=" + basic + " cookies=null", requests.get(0));
			assertEquals("POST /search ids=7&ids=8 auth=" + basic + " cookies=[session=1]", requests.get(1));
			assertEquals("GET /page  auth=" + basic + " cookies=[session=1, search=2]", requests.get(2));
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void webClientKeepsEveryCookieAndReportsTheServersStatus() throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			int status = path.equals("/missing") ? 404 : path.equals("/moved") ? 302 : 200;
			// Every response carries a Location header, so the 302 for /moved has somewhere to
			// point.
			exchange.getResponseHeaders().add("Location", "/login");
			exchange.getResponseHeaders().add("Set-Cookie", "a=1; Path=/");
			exchange.getResponseHeaders().add("Set-Cookie", "b=2; Path=/");
			byte[] reply = String.valueOf(exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, reply.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(reply);
			}
		});
		server.start();
		try
		{
			WebClient webClient = new WebClient();
			webClient.setServerName("localhost");
			webClient.setPort(server.getAddress().getPort());
			Properties parameters = new Properties();
			parameters.setProperty("fund", "A B");
			webClient.setAdditionalParameters(parameters);
			// The handler echoes the request URI, which shows the parameters appended as a query
			// string with the space encoded as a plus.
			assertEquals("/login?fund=A+B", webClient.retrieveURLContent("/login"));
			// Both Set-Cookie headers of one response are expected to be kept, each as name=value
			// without the Path attribute.
			assertEquals(Arrays.asList("a=1", "b=2"), webClient.getCookies());

			webClient.setAdditionalParameters(null);
			assertEquals(404, webClient.retrieveURL("/missing"));
			webClient.setFollowRedirects(false);
			// With redirects off, the 302 is reported as it is; the next check shows the setting
			// did not change HttpURLConnection's JVM-wide default.
			assertEquals(302, webClient.retrieveURL("/moved"));
			assertTrue(java.net.HttpURLConnection.getFollowRedirects());

			webClient.setProxyServer("proxy.localhost");
			webClient.setProxyServerPort(3128);
			webClient.setUseProxyServer(true);
			// Turning the proxy on and then off again is expected to leave the proxyHost and
			// proxyPort system properties unset.
			webClient.setUseProxyServer(false);
			assertNull(System.getProperty("proxyHost"));
			assertNull(System.getProperty("proxyPort"));
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void webClientReportsFailureWhereNothingListens() throws IOException
	{
		int port;
		// Binding port 0 and then closing the socket yields a port on which nothing listens.
		try (ServerSocket probe = new ServerSocket(0))
		{
			port = probe.getLocalPort();
		}
		WebClient webClient = new WebClient();
		webClient.setServerName("localhost");
		webClient.setPort(port);
		// A refused connection is expected to come back as status 500 and as empty content, not as
		// an exception.
		assertEquals(500, webClient.retrieveURL("/nothing"));
		assertEquals("", webClient.retrieveURLContent("/nothing"));
	}
}
