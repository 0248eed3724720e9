package com.zenlerix.risk.geneva;

/**
 * Where the accounting system listens and the account that runs reports; RunrepProxyClient reaches
 * its report proxy at this port plus 10000.
 */
public class GenevaConfig
{
  private String server;
  /**
   * The accounting system's own port. The report proxy is reached at this port plus 10000, so the
   * value must not exceed 55535 (55535 + 10000 = 65535, the highest TCP port).
   */
  private int    port;
  private String username;
  private String password;

  public String getServer()
  {
    return server;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public int getPort()
  {
    return port;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public String getUsername()
  {
    return username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }
}
