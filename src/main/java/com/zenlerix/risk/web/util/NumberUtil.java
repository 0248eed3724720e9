/*
 * Rounds a double to a given number of decimal places.
 */
package com.zenlerix.risk.web.util;

public class NumberUtil {

    public static double round( double number, int precision ) {

        if( precision < 0) throw new IllegalArgumentException("Precision less than zero");
        
        // For round(3.14159, 2): 314.159 rounds to 314, then 314 / 100 gives 3.14.
        double multiplier = Math.pow( 10, precision );                
        return Math.round( number * multiplier ) / multiplier;
    }
}
