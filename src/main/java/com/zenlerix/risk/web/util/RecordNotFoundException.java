package com.zenlerix.risk.web.util;

/**
 * Used when a record is attempted to be retrieved and it does not exist or
 * cannot be found.
 */
public class RecordNotFoundException extends SQLDataSetException
{
  public RecordNotFoundException()
  {
    super();
  }
  
  public RecordNotFoundException(String s)
  {
    super(s);
  }
}
