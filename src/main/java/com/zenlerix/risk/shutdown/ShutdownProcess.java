package com.zenlerix.risk.shutdown;

import com.zenlerix.risk.web.util.LogFileFormatter;
import com.zenlerix.risk.web.util.ParamUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This utility class shuts down a running process by sending it a message on a specified port.
 * It works in conjunction with the com.zenlerix.risk.shutdown.ShutdownPortListener class.
 * <p>
 * It is assumed the process to be shutdown is available on the localhost.
 * 
 * @see       ShutdownPortListener
 */
public class ShutdownProcess {
    /**
     * Sends "shutdown" to a ShutdownPortListener on localhost; the first argument is the port and
     * must parse to a positive integer.
     */
    public static void main(String[] args) {
        try {
            LogFileFormatter.configureGlobalLogger();
            if (args.length > 0 && args[0] != null && ParamUtil.parseInteger(args[0]) > 0) { 
                int port = ParamUtil.parseInteger(args[0]);
                Logger.global.log(Level.INFO, "Attempting to shutdown process listening on port " + port);
                
                Socket socket = new Socket("localhost", port);
                OutputStream out = socket.getOutputStream();
                // Exactly eight bytes, matching what the listener compares against.
                out.write("shutdown".getBytes());
                socket.close();
                
                Logger.global.log(Level.INFO, "Shutdown message sent to process " + port);
            } else {
                Logger.global.log(Level.INFO, "Please specify a valid shutdown port to connect to");
            }
        } catch (IOException e) {
               // Connection failures, such as no process on the port, are only printed.
               e.printStackTrace();
        }
    }
}
