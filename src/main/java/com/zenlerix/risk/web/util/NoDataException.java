/*
 * Checked exception offering an empty constructor and one taking a detail message.
 */
package com.zenlerix.risk.web.util;

/**
 * <p>Title: NoDataException.java</p>
 */

public class NoDataException extends Exception
{
  public NoDataException()
  {
  	super();
  }
  
  public NoDataException(String s)
  {
  	super(s);
  }
}
