/*
 * Sends four identifier searches to the same host through WebClient, writing each response into
 * memory and logging before and after each one. Requests three and four repeat the identifiers of
 * one and two, so the log shows the same lookups run twice in sequence.
 */
package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.WebClient;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebClientTest
{
    public static void main(String[] args)
    {
        try
        {
            // Configure logging
            com.zenlerix.risk.web.util.LogFileFormatter.configureGlobalLogger();
            Logger.global.log(Level.INFO, "Starting...");
        
            // Retrieve the content
            WebClient webClient = new WebClient();
        
            // Only the host is set; each request below passes the path and query string relative
            // to it.
            String serverName = "cache-host.example";
            ByteArrayOutputStream outputStream = null;
            
            String xml = null;
            
            webClient.setServerName(serverName);
            
             // Test loading data from the cache service
             Logger.global.log(Level.INFO, "Retrieving 1.");
             // A new stream for each request keeps one response from being appended to the last.
             outputStream = new ByteArrayOutputStream();
             webClient.retrieveURL("/csmcache/servlet/simplexml/SearchByIdentifier?identifierName=GeneralIdentifier&identifierValue=717265102", outputStream, false);         
             // ByteArrayOutputStream.toString decodes the bytes with the platform's default
             // character set.
             xml = outputStream.toString();
             Logger.global.log(Level.INFO, "1. Done");

             Logger.global.log(Level.INFO, "Retrieving 2.");
             outputStream = new ByteArrayOutputStream();
             webClient.retrieveURL("/csmcache/servlet/simplexml/SearchByIdentifier?identifierName=GeneralIdentifier&identifierValue=88579Y101", outputStream, false);         
             xml = outputStream.toString();
             Logger.global.log(Level.INFO, "2. Done");
                     
             Logger.global.log(Level.INFO, "Retrieving 3.");
             outputStream = new ByteArrayOutputStream();
             // Same identifier as request 1, so its timing in the log can be compared with the
             // first lookup.
             webClient.retrieveURL("/csmcache/servlet/simplexml/SearchByIdentifier?identifierName=GeneralIdentifier&identifierValue=717265102", outputStream, false);         
             xml = outputStream.toString();
             Logger.global.log(Level.INFO, "3. Done");
                 
             Logger.global.log(Level.INFO, "Retrieving 4.");
             outputStream = new ByteArrayOutputStream();
             // Same identifier as request 2.
             webClient.retrieveURL("/csmcache/servlet/simplexml/SearchByIdentifier?identifierName=GeneralIdentifier&identifierValue=88579Y101", outputStream, false);         
             xml = outputStream.toString();
             Logger.global.log(Level.INFO, "4. Done");
        }
        catch(Exception exception)
        {
            // Any failed request stops the remaining ones and prints a stack trace.
            exception.printStackTrace();
        }
        
    }
}
