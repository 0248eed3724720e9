package com.zenlerix.risk.web.util;

/**
a value extractor that returns the relevant value of an object
*/
public interface IValueExtractor 
{
  /**
   * Returns the value taken from the given object.
   */
  public Object extractValue(Object dashBoardObject);
  
}
