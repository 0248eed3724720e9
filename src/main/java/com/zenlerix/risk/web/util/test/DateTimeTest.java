/*
 * Prints the current date-time string, then compares two month-year pairs through DateTime and
 * logs the result.
 */
package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.DateTime;

import java.util.logging.Level;

public class DateTimeTest
{
    public static void main(String[] args)
    {
        DateTime myDateTime = new DateTime();
        
        System.out.println(myDateTime.getDateTimeStr());
        
        int month1 = 1;
        int year1 = 2004;
        int month2 = 1;
        int year2 = 2004;
        
        // Both pairs are the same month and year, so only the equal case of compareMonthYears is
        // exercised; the result is logged, never checked.
        int result = com.zenlerix.risk.web.util.DateTime.compareMonthYears(month1, year1, month2, year2);        
        
        java.util.logging.Logger.global.log(Level.INFO, "Result: " + result);
    }
}
