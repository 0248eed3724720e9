package com.zenlerix.risk.web.util;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * An EnhancedHttpServletRequest over a request that is not multipart: it carries no uploaded
 * files, so there is nothing to clean up.
 */
public class SimpleHttpServletRequest extends HttpServletRequestWrapper implements EnhancedHttpServletRequest
{
  public SimpleHttpServletRequest(HttpServletRequest request)
  {
    super(request);
  }

  /**
   * Always null: a plain request has no uploaded streams.
   */
  public InputStream getInputStream(String fieldName)
  {
    return( null );
  }

  /**
   * Always null, like getInputStream.
   */
  public String getInputStreamFileName(String fieldName)
  {
    return( null );
  }

  /**
   * Lets callers tell this wrapper from the multipart one without checking its type.
   */
  public boolean isMultipart()
  {
    return( false );
  }

  /**
   * Does nothing, so callers can call cleanUp on any EnhancedHttpServletRequest unconditionally.
   */
  public void cleanUp()
  {
  }
}
