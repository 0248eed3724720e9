/*
 * Sorts DateTime values newest first by swapping the operands of compareTo; other types throw
 * ClassCastException.
 */
package com.zenlerix.risk.web.util;

import java.util.Comparator;

public class ReverseDateTimeComparator implements Comparator
{
  
  public int compare(Object obj1, Object obj2)
  {
    DateTime dateTime1 = (DateTime)obj1;
    DateTime dateTime2 = (DateTime)obj2;
        
    return dateTime2.compareTo(dateTime1);
  }
}
