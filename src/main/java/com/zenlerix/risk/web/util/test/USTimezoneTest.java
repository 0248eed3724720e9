/*
 * Converts the same 14:00 London time to New York time on five dates one week apart and prints
 * each result. The zone codes are turned into Java time zones through TimezoneUtil before each
 * conversion.
 */
package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.DateTime;
import com.zenlerix.risk.web.util.TimezoneUtil;

public class USTimezoneTest
{
    public static void main(String[] args)
    {
        try
        {
            // Only the date changes between these lines, since the source and target zones stay
            // the same; any change in the printed New York time therefore comes from the date
            // alone.
            System.out.println("New York = " + TimezoneUtil.convertTime(TimezoneUtil.getJavaTimezone("LON"), TimezoneUtil.getJavaTimezone("NY"), new DateTime("05-Mar-2007 14:00:00")));            
            
            // Move onto the second now
            System.out.println("New York = " + TimezoneUtil.convertTime(TimezoneUtil.getJavaTimezone("LON"), TimezoneUtil.getJavaTimezone("NY"), new DateTime("12-Mar-2007 14:00:00")));
            
            // Move onto the third now
            System.out.println("New York = " + TimezoneUtil.convertTime(TimezoneUtil.getJavaTimezone("LON"), TimezoneUtil.getJavaTimezone("NY"), new DateTime("19-Mar-2007 14:00:00")));
            
            System.out.println("New York = " + TimezoneUtil.convertTime(TimezoneUtil.getJavaTimezone("LON"), TimezoneUtil.getJavaTimezone("NY"), new DateTime("26-Mar-2007 14:00:00")));

            System.out.println("New York = " + TimezoneUtil.convertTime(TimezoneUtil.getJavaTimezone("LON"), TimezoneUtil.getJavaTimezone("NY"), new DateTime("02-Apr-2007 14:00:00")));
    }
    catch(Exception exception)
    {
        // A failure on any line, such as an unparseable date string or an unknown zone code, skips
        // every conversion after it.
        exception.printStackTrace();
    }
 }
}
