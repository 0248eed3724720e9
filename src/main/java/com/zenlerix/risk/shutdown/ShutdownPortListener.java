/*
 * Waits on a background thread, through a server socket bound to localhost, for an 8-byte
 * "shutdown" message such as the one ShutdownProcess sends, and then invokes the callback.
 * primeKillPort must be called first: it stores the port and callback, binds the socket and starts
 * the thread that executes run(). The callback fires once the command matches, and also if any
 * socket I/O throws, so the owner is told to stop in both cases.
 */
package com.zenlerix.risk.shutdown;

import com.zenlerix.risk.web.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ShutdownPortListener implements Runnable {
    private ServerSocket shutdownListenerSocket    = null;
    private ShutdownPortCallback callback = null;

    private int port = -1;
    
    public ShutdownPortListener () {
    }
    
    public void primeKillPort(int port, ShutdownPortCallback callback) throws IOException {
        this.callback = callback;
        this.port = port;
        
        // Binding to localhost means only local clients can connect, and a backlog of 0 leaves the
        // queue length to the implementation. A bind failure throws here, before any thread is
        // started.
        shutdownListenerSocket = new ServerSocket(port, 0, InetAddress.getByName("localhost"));
        Thread thread = new Thread(this);
        thread.start();
    }
    
    public void run()  {
        try {
            Socket received = null;
            InputStream inputStream = null;
            
            boolean connect = true;
            while (connect) {
                Logger.global.log(Level.INFO, "Listening for shutdown message on port [" + port + "]");
                
                received = shutdownListenerSocket.accept();
                inputStream = received.getInputStream();
                int byteCount;
                byte[] shutdownBytes = new byte[8];
                // The first read fills at most 7 of the 8 slots; the loop below reads the rest
                // until 8 bytes have arrived or a read returns no data.
                byteCount = inputStream.read(shutdownBytes, 0, 7);
                int readCount = byteCount;
                
                // Retrieve bytes from the socket's InputStream 
                while ((byteCount > 0) && readCount < 8) {
                    byteCount = inputStream.read(shutdownBytes, readCount, 8 - readCount);
                    readCount += byteCount;
                }
                
                // The bytes are decoded with the platform charset. A message shorter than 8 bytes
                // leaves zero bytes in the array, so it does not equal "shutdown" and the loop
                // accepts the next connection.
                String command = new String(shutdownBytes);
                Logger.global.log(Level.INFO, "Command [" + command + "] received");
                
                if (command.equalsIgnoreCase("shutdown")) {
                    connect = false;
                    callback.shutdown();
                    
                    // The flag is already cleared, so after the server socket closes, accept is
                    // not called again and the thread ends.
                    shutdownListenerSocket.close();
                    Logger.global.log(Level.INFO, "Shutting down");
                }
                
                received.close();
            }
        } catch (IOException e) {
            Logger.global.log(Level.SEVERE, "Socket error occured trying to listen on port [" + port + "]");
            Logger.global.log(Level.SEVERE, "Shutting down listner");
            Logger.global.log(Level.SEVERE, "\n" + StringUtil.extractStackTrace(e));
            callback.shutdown();
        }
    }
}
