/*
 * Runs a report through a line-based TCP proxy and saves the reply body to a local file. runReport
 * reads one greeting line, then sends one request line holding the credentials, report name,
 * format and dash-prefixed parameters. It then reads a status line and a length line. A status
 * starting with "success" in any case streams the rest of the input to the file. Any other status
 * turns the remaining lines into a RunrepProxyClientException.
 */
package com.zenlerix.risk.geneva;

import com.zenlerix.risk.web.util.FileUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RunrepProxyClient
{
  // the proxy listens on the Geneva port shifted by this offset
  private final int   PROXY_PORT_OFFSET = 10000;

  private final int    port;
  private final String serverName;

  private final String username;
  private final String password;

  /**
   * Error text of the most recent failed run, built from the proxy's remaining lines; it is set
   * only on the failure branch and is not cleared on success.
   */
  private String       lastErrorMessage;

  //
  // CONSTRUCTORS

  public RunrepProxyClient(GenevaConfig genevaConfig)
  {
    // With a configured port of 9000, the client connects to 19000.
    this.port = genevaConfig.getPort() + PROXY_PORT_OFFSET;
    this.serverName = genevaConfig.getServer();

    this.username = genevaConfig.getUsername();
    this.password = genevaConfig.getPassword();
  }

  public RunrepProxyClient(String serverName, int port, String username, String password)
  {
    this.serverName = serverName;
    // Applies the same shift as the config-based constructor, so pass the unshifted port here, or
    // the offset is added twice.
    this.port = port + PROXY_PORT_OFFSET;
    this.username = username;
    this.password = password;
  }

  //
  // /CONSTRUCTORS

  //
  // OPERATIONS

  public void runReport(String reportName, String format, Map reportParams, String filename) throws RunrepProxyClientException
  {
  	Socket socket = null;
  	DataInputStream br = null;
  	PrintWriter printWriterOut = null;
  	File outputFile = null;
  	OutputStream out = null;
    try
    {
      Logger.global.log(Level.FINE,"Accessing Geneva Report");
      Logger.global.log(Level.FINE,new StringBuffer().append("Server: ").append(this.serverName).append(":").append(this.port).toString());
      socket = new Socket(this.serverName, this.port);
      
      // Lines are read a byte at a time, so the body after the length line is still in br.
      br = new DataInputStream(socket.getInputStream());
      printWriterOut = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
      outputFile = new File(filename);
      // FileOutputStream creates or truncates the file here, before any reply arrives, so the file
      // exists even when the run later fails.
      out = new FileOutputStream(outputFile);

      // construct report parameters
      String params = "";
      // Each entry becomes " -key value", in the map's iteration order. Keys and values are cast
      // to String, so other types throw an unwrapped ClassCastException. For example, {region=EU}
      // gives " -region EU".
      if(reportParams != null)
      {
        Set entrySet = reportParams.entrySet();
        Iterator i = entrySet.iterator();
        while(i.hasNext())
        {
          Map.Entry me = (Map.Entry)i.next();
          String key = (String)me.getKey();
          String value = (String)me.getValue();
          
          params = new StringBuffer().append(params).append(" -").append(key).append(" ").append(value).toString();
        }
      }

      // Because params already starts with a space, user u, password p, report r and format csv
      // give "u p r csv  -region EU", with two spaces before the first flag.
      String message = new StringBuffer().append(this.username).append(" ").append(this.password).append(" ").append(reportName).append(" ").append(format).append(" ").append(params).toString();

      // The proxy speaks first: this readLine consumes its greeting before the request goes out,
      // so the next two lines are the reply.
      Logger.global.log(Level.FINE,new StringBuffer().append("Geneva message: ").append(br.readLine()).toString());
      Logger.global.log(Level.FINE,new StringBuffer().append("Sending message: ").append(this.username).append(" ******** ").append(reportName).append(" ").append(format).append(" ").append(params).toString());

      printWriterOut.println(message);
      printWriterOut.flush();

      String line;
      String status = br.readLine();
      // The length line is only logged; the body is copied until the stream ends, not by this
      // count.
      String length = br.readLine();

      Logger.global.log(Level.FINE,new StringBuffer().append("Status: ").append(status).toString());
      Logger.global.log(Level.FINE,new StringBuffer().append("Length: ").append(length).toString());

      // A null status (connection closed early) fails the report.
      if(status != null)
      {
        if(status.toLowerCase().startsWith("success"))
        {
          // The body is the rest of br, which has read nothing past the length line.
          FileUtil.streamContent(br, out);
        }
        else
        {
          this.lastErrorMessage = "";
          // Lines are joined with no separator, so the error lines "bad" and "param" give
          // "badparam".
          while((line = br.readLine()) != null)
          {
            this.lastErrorMessage = new StringBuffer().append(this.lastErrorMessage).append(line).toString();
          }
          throw new RunrepProxyClientException(new StringBuffer().append("Report run failed, please check parameters - ").append(this.lastErrorMessage).toString());
        }
      }
      else
      {
        throw new RunrepProxyClientException("Report run failed, the proxy sent no status");
      }
    }
    catch(UnknownHostException uhe)
    {
      throw new RunrepProxyClientException(uhe);
    }
    catch(IOException ioe)
    {
      throw new RunrepProxyClientException(ioe);
    }
    finally
    {
      // Close failures are only logged, so they never replace an exception already thrown from the
      // try block.
      try
      {
        if(socket != null)
        {
          socket.close();
        }
        if(printWriterOut != null)
        {
          printWriterOut.flush();
          printWriterOut.close();
        }
        if(br != null)
        {
          br.close();
        }
        if(out != null)
        {
          out.flush();
          out.close();
        }
      }
      catch(Exception closeException)
      {
        Logger.global.log(Level.WARNING, new StringBuffer().append("Exception occured when closing connections: ").append(closeException).toString());
      }
    }
  }

  //
  // /OPERATIONS
  
}
