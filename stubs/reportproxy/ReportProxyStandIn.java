/*
 * STAND-IN, not the real thing: a small replacement for the report proxy and the accounting system
 * behind it, which cannot be had here. It speaks the proxy's line protocol as RunrepProxyClient
 * uses it: a greeting line; one request line "user password report format  -key value ..."; then a
 * status line, a length line and the body. A wrong user or password gets the status "failure" and
 * an error line; otherwise "success" and a body made from the request: the report name, the format
 * and each parameter, one per line.
 *
 * Run: java stubs/reportproxy/ReportProxyStandIn.java <port> <user> <password>
 * (RunrepProxyClient adds 10000 to the port it is given, so a client given port 9000 needs 19000 here.)
 */
package reportproxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ReportProxyStandIn implements Runnable
{
  private final ServerSocket serverSocket;
  private final String user;
  private final String password;

  /**
   * Listens on the loopback address; port 0 picks a free port.
   */
  public ReportProxyStandIn(int port, String user, String password) throws IOException
  {
    this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    this.user = user;
    this.password = password;
  }

  public int getPort()
  {
    return serverSocket.getLocalPort();
  }

  /**
   * Answers one connection at a time until close() is called.
   */
  public void run()
  {
    while (!serverSocket.isClosed())
    {
      try (Socket socket = serverSocket.accept())
      {
        answer(socket);
      }
      catch (IOException e)
      {
        if (!serverSocket.isClosed()) System.err.println("Report proxy stand-in: " + e);
      }
    }
  }

  public void close() throws IOException
  {
    serverSocket.close();
  }

  private void answer(Socket socket) throws IOException
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
    out.write("Report proxy stand-in ready\n");
    out.flush();

    String request = in.readLine();
    String[] words = (request == null) ? new String[0] : request.trim().split("\\s+");
    String reply;
    if (words.length < 4)
    {
      reply = failure("Incomplete request: " + request);
    }
    else if (!words[0].equals(user) || !words[1].equals(password))
    {
      reply = failure("Invalid user or password");
    }
    else
    {
      StringBuilder body = new StringBuilder().append("report ").append(words[2]).append('\n')
          .append("format ").append(words[3]).append('\n');
      for (int i = 4; i + 1 < words.length; i += 2)
      {
        body.append(words[i].substring(1)).append('=').append(words[i + 1]).append('\n');
      }
      reply = "success\n" + body.toString().getBytes(StandardCharsets.UTF_8).length + "\n" + body;
    }
    // Status, length and body go out in one write, as a real proxy's short report would.
    out.write(reply);
    out.flush();
  }

  private static String failure(String error)
  {
    return "failure\n" + (error.length() + 1) + "\n" + error + "\n";
  }

  public static void main(String[] args) throws IOException
  {
    ReportProxyStandIn standIn = new ReportProxyStandIn(Integer.parseInt(args[0]), args[1], args[2]);
    System.out.println("Report proxy stand-in listening on port " + standIn.getPort());
    standIn.run();
  }
}
