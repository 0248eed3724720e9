/*
 * Unchecked exception, so callers need not declare it; offers empty and message constructors.
 */
package com.zenlerix.risk.web.util;

/**
 * <p>Title: OptimisticLockingException.java</p>
 */

public class OptimisticLockingException extends RuntimeException
{
  public OptimisticLockingException()
  {
  	super();
  }
  
  public OptimisticLockingException(String s)
  {
  	super(s);
  }
}
