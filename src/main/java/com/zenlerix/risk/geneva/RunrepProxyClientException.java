/*
 * Checked exception thrown by RunrepProxyClient.runReport; its constructors pass a message, a
 * cause, both or neither straight to Exception.
 */
package com.zenlerix.risk.geneva;

public class RunrepProxyClientException extends Exception
{
  public RunrepProxyClientException()
  {
    
  }
  
  public RunrepProxyClientException(String message)
  {
    super(message);
  }
  
  public RunrepProxyClientException(Throwable cause)
  {
    super(cause);
  }
  
  public RunrepProxyClientException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
