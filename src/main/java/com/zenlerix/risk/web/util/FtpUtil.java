/*
 * Connect-and-login and disconnect helpers around a Commons Net FTPClient, taking host, port and
 * credentials from a ServerConfig. connect turns every failure into a RuntimeException that names
 * the host.
 */
package com.zenlerix.risk.web.util;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtil {
	
    public static void connect(FTPClient ftpClient, ServerConfig ftpConfig){
		try{
		    ftpClient.connect(ftpConfig.getHostname(), ftpConfig.getPort());
		    // A TCP connection can succeed while the server still refuses with a negative reply
		    // code, so the code is checked before logging in.
		    int replyCode = ftpClient.getReplyCode();
		    if (!FTPReply.isPositiveCompletion(replyCode)) {
		        throw new RuntimeException("Cannot connect to " + ftpConfig.getHostname() + ", server refused connection");
		    }
		    if (!ftpClient.login(ftpConfig.getUsername(), ftpConfig.getPassword())) {
		        throw new RuntimeException("Could not log in to " + ftpConfig.getHostname() + " with " + ftpConfig.getUsername() + " account");
		    }
		}
		catch(IOException e){
			// Only the IOException path disconnects here; after a refusal or a failed login the
			// client stays connected.
			disconnect(ftpClient);
			throw new RuntimeException("IO Error in when connecting to " + ftpConfig.getHostname() + ": " + e.getMessage());
		}
    }
    
    /**
     * Returns true only when a connected client was disconnected. A null or unconnected client
     * gives false, and an IOException is logged and also gives false.
     */
    public static boolean disconnect(FTPClient ftpClient) {
    	boolean disconnected = false;
        try {
            if (ftpClient != null && ftpClient.isConnected()) {
                ftpClient.disconnect();
                disconnected = true;
            }
        }
        catch (IOException ioe) {
            Logger.global.log(Level.WARNING,"Unable to disconnect from FtpServer");
        }
        
        return disconnected;
    }

}
