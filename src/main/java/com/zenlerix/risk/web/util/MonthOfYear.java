/*
 * Represents the twelve calendar months as fixed constants, each pairing a number from 1 to 12
 * with an English month name. createFromId maps a number back to its constant, and equals and
 * hashCode both use only the number, so comparisons follow the month number.
 */
package com.zenlerix.risk.web.util;

public class MonthOfYear {
    
    /**
     * These defaults are replaced in the constructor, the only place these fields are written.
     */
    private int id = -1;
    private String name = null;
    
    public static MonthOfYear JANUARY = new MonthOfYear( 1, "January" );
    public static MonthOfYear FEBRUARY = new MonthOfYear( 2, "February" );
    public static MonthOfYear MARCH = new MonthOfYear( 3, "March" );
    public static MonthOfYear APRIL = new MonthOfYear( 4, "April" );
    public static MonthOfYear MAY = new MonthOfYear( 5, "May" );
    public static MonthOfYear JUNE = new MonthOfYear( 6, "June" );
    public static MonthOfYear JULY = new MonthOfYear( 7, "July" );
    public static MonthOfYear AUGUST = new MonthOfYear( 8, "August" );
    public static MonthOfYear SEPTEMBER = new MonthOfYear( 9, "September" );          
    public static MonthOfYear OCTOBER = new MonthOfYear( 10, "October" );             
    public static MonthOfYear NOVEMBER = new MonthOfYear( 11, "November" );           
    public static MonthOfYear DECEMBER = new MonthOfYear( 12, "December" );           
    
    
    // Private constructor so that the constants above are the only instances.
    private MonthOfYear(int id, String name )  {
       this.id = id;       
       this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public static MonthOfYear createFromId( int id ) {
        MonthOfYear monthOfYear = null;
        
        // Each branch returns the shared constant rather than a new object; any id outside 1..12,
        // such as 0 or 13, falls through and the method returns null.
        if( id == 1 ) monthOfYear = JANUARY;
        else if( id == 2 ) monthOfYear = FEBRUARY;    
	else if( id == 3 ) monthOfYear = MARCH;       
	else if( id == 4 ) monthOfYear = APRIL;       
	else if( id == 5 ) monthOfYear = MAY;         
	else if( id == 6 ) monthOfYear = JUNE;       
	else if( id == 7 ) monthOfYear = JULY;       
	else if( id == 8 ) monthOfYear = AUGUST; 
	else if( id == 9 ) monthOfYear = SEPTEMBER;          
	else if( id == 10 ) monthOfYear = OCTOBER;             
	else if( id == 11 ) monthOfYear = NOVEMBER;           
	else if( id == 12 ) monthOfYear = DECEMBER;           
        
        
        return( monthOfYear );
    }

    
    public int hashCode() {
        // Each constant has a distinct id, so the hash runs from 1 for JANUARY to 12 for DECEMBER.
        return( id );
    }
    
    public boolean equals( Object obj ) {
        boolean result = false;
        
        // instanceof is false for null, so a null or a different type gives false without a cast.
        if( obj instanceof MonthOfYear ) {
            MonthOfYear tmpMonthOfYear = ( MonthOfYear )obj;
            
            if( tmpMonthOfYear.getId() == this.id ) result = true;
        }
        
        return( result );
    }
}
