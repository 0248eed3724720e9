/*
 * Configures logging, sets up a WebClient with header logging, server name and credentials,
 * fetches one document path and logs its content. It then prints each cookie the client holds
 * after the request.
 */
package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.WebClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SecureWebClientTest
{
    public static void main(String[] args)
    {
        try
        {
            // Configure logging
            com.zenlerix.risk.web.util.LogFileFormatter.configureGlobalLogger();
            Logger.global.log(Level.INFO, "Starting...");
        
            WebClient webClient = new WebClient();
        
            // The client is fully configured before the request, so the credentials and header
            // logging apply to that retrieval.
            webClient.setLogHeaders(true);
            webClient.setServerName("portal.example");
            webClient.setUsername("testuser");
            webClient.setPassword("password");
    
            ArrayList cookiesUsed = new ArrayList();
        
            // The path is already URL-encoded, with %20 for each space, and is given without the
            // server name.
            String content = webClient.retrieveURLContent("/go2web/pdf/Credit%20Default%20Swap.pdf");
        
            Logger.global.log(Level.INFO, "Content = \n" + content);
        
            // Get the cookies
            cookiesUsed = webClient.getCookies();
        
            // Each cookie is cast to String, so any other element type throws ClassCastException.
            Iterator iter = cookiesUsed.listIterator();
        
            while(iter.hasNext())
            {
                String cookie = (String)iter.next();
            
                System.out.println("Cookie - " + cookie);            
            }
        
        }
        catch(Exception exception)
        {
            // Any failure in the request or in reading cookies ends the run with a stack trace.
            exception.printStackTrace();
        }
    }
}
