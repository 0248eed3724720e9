package com.zenlerix.risk.web.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Utility methods for objects
 * 
 */
public class ObjectUtil {

    /**
     * Treats two nulls as equal, and null as unequal to any other value.
     */
    public static boolean isEqual( Object object1, Object object2 ) {
        boolean result = false;
        
        if( object1 == null ) {
            if( object2 == null ) {
                result = true;
            }
            else {
                result = false;
            }
        }
        else {
            if( object2 == null ) {
                result = false;
            }
            else {                    
                result = object1.equals( object2 );
            }
        }
            
        return( result );
    }
    
    public static boolean isNotEqual( Object object1, Object object2 ) {
        return( !isEqual( object1, object2 ) );
    }
    
    /**
     * Returns false if either argument is null, even when both are null.
     */
    public static boolean isEqualAndNotNull( Object object1, Object object2 ) {
        boolean result = false;
        
        if( object1 != null && object2 != null ) {
            result = object1.equals( object2 );
        }
            
        return( result );
    }

    /**
     * Returns true whenever either argument is null.
     */
    public static boolean isNotEqualAndNotNull( Object object1, Object object2 ) {
        return( !isEqualAndNotNull( object1, object2 ) );
    }
    
    /* Compares two comparables for order.
     *
     * Returns < 0 if the first comparable is less than the second
     * Returns 0 if the two comparables are equal or both are null
     * Returns < 0 if the first comparable is null, and the second is not
     * Return > 0 if the first comparable is not null, and the second is
     */
    public static int compare( Comparable comparable1, Comparable comparable2 ) {
        int result = 0;
        
        if( comparable1 == null ) {
            if( comparable2 == null ) {
                result = 0;
            }
            else {
                result = -1;
            }
        }
        else {
            if( comparable2 == null ) {
                result = 1;
            }
            else {
                // Passes comparable2 to compareTo without a type check, so mismatched types can
                // throw ClassCastException.
                result = comparable1.compareTo( comparable2 );
            }    
        }

        return( result );
    }

    /* Compares two comparables for order disregarding case.
     *
     * Returns < 0 if the first comparable is less than the second
     * Returns 0 if the two comparables are equal or both are null
     * Returns < 0 if the first comparable is null, and the second is not
     * Return > 0 if the first comparable is not null, and the second is
     */
     public static int compareStringsIgnoreCase(Comparable comparable1, Comparable comparable2)
     {
       int result = 0;
       
       if( comparable1 == null )
       {
         if( comparable2 == null )
         {
           result = 0;
         }
         else
         {
           result = -1;
         }
       }
       else
       {
         if( comparable2 == null )
         {
           result = 1;
         }
         else
         {
           // Both arguments must be Strings, or this cast throws ClassCastException.
           String string1 = (String) comparable1;
           String string2 = (String) comparable2;
           
           result = string1.compareToIgnoreCase(string2);
         }    
       }

       return( result );
     }

    // sort in increasing date order
    public static int compareDateTimeAscending(Object obj1,Object obj2)
    {
      int result=0;
      DateTime dt1 = (DateTime)obj1;
      DateTime dt2 = (DateTime)obj2;
      // Returning 0 for any null gives no consistent place for nulls in a sort.
      if(null != dt1 && null != dt2)
      {
          if(dt1.before(dt2))
            result = -1;
          else if (dt1.after(dt2))
            result = 1;
          else
            result = 0;
      }
      // if either is null the two are treated as equal
      return( result ); 
    }

    // sort in decreasing date order
    public static int compareDateTimeDescending(Object obj1,Object obj2)    
    {
      int result=0;
      DateTime dt1 = (DateTime)obj1;
      DateTime dt2 = (DateTime)obj2;
      if(null != dt1 && null != dt2)
      {
          // Ascending order with the sign flipped, so later dates sort first.
          if(dt1.before(dt2))
            result = 1;
          else if (dt1.after(dt2))          
            result = -1;
          else
            result = 0;
      }
      // if either is null the two are treated as equal
      return( result ); 
    }


 
  public static void main( String args[] ) {
      try {  
          LogFileFormatter.configureGlobalLogger();
          
          Logger.global.log( Level.INFO, "Object1, Object2 = " + compare( "Object1", "Object2" ) );
          Logger.global.log( Level.INFO, "Object1, null = " + compare( "Object1", null ) );
          Logger.global.log( Level.INFO, "null, Object2 = " + compare( null, "Object2" ) );
          Logger.global.log( Level.INFO, "null, null = " + compare( null, null ) );
          Logger.global.log( Level.INFO, "Object1, Object1 = " + compare( "Object1", "Object1" ) );

      } // try
      catch( Exception e ) {
          e.printStackTrace();
      } // catch (...)
      
  } // main(...)

}
