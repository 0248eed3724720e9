/*
 * Wraps a JDBC connection as a DBCP DelegatingConnection, tagging it with an optional code and
 * username and recording its creation time so that getDuration can report its age in milliseconds.
 */
package com.zenlerix.risk.web.util;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp.DelegatingConnection;

public class ConnectionWrapper extends DelegatingConnection {

    private Connection delegate;

	private String code = null;
	private String username = null;
	private long creationTime = 0;
	
	/**
	 * Wraps the connection with no code or username.
	 */
	public ConnectionWrapper(Connection conn)	{
		super(conn);
		this.creationTime = System.currentTimeMillis();
		this.delegate = conn;
	}
	
	public ConnectionWrapper(Connection conn, String code, String username)	{
		super(conn);
		
		this.code = code;
		this.username = username;
		
        this.creationTime = System.currentTimeMillis();

        this.delegate = conn;

	}
	
	public String getCode()	{
		return code;
	}
	
	public String getUsername() {
		return username;
	}
	
	public long getDuration()	{
		long timeNow = System.currentTimeMillis();
		
		return timeNow - creationTime;
	}
	
	public void close() throws SQLException {
        // Closing an already closed wrapper does nothing
        if (this.delegate == null)
            return;
        // The wrapped connection is closed before the local and superclass delegates are cleared,
        // so later close calls return early and isClosed reports true without touching it.
        this.delegate.close();
        this.delegate = null;
        super.setDelegate(null);
    }

    public boolean isClosed() throws SQLException {
        if (this.delegate == null)
            return true;
        return this.delegate.isClosed();
    }
}
