package com.zenlerix.risk.web.util;

/**
 * The host, port and account of a server, such as the FTP server FtpUtil connects to.
 */
public class ServerConfig {
	private String hostname;
	/**
	 * Stays 0 until set; nothing here supplies a default port.
	 */
	private int port;
	private String username;
	/**
	 * Held as the plain String given.
	 */
	private String password;

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
