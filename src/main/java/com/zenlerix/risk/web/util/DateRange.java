package com.zenlerix.risk.web.util;

import java.util.ArrayList;

/**
 * DateRange represents a pair of dates that make up a date range.  The range can have either or both
 * a start date and a finish date.
 *
 */
public class DateRange implements Cloneable 
{
	private String name = null;
	private DateTime startDate = null;
	private DateTime finishDate = null;

	/**
	 * Construct a date range with a null start and finish date.
	 */
    public DateRange()
    {
    	// Unlike ALL, this gets the name "Custom" through the two-date constructor, and isEmpty()
    	// is true for it.
    	this(null, null);
    }

	/**
	 * Construct a date range with a start and finish date.
     * 
     * @param	startDate		The date range start
     * @param	finishDate		The date range finish
	 */
    public DateRange(DateTime startDate, DateTime finishDate)
    {
    	this("Custom", startDate, finishDate);
    }
	
	/**
	 * Construct a date range with a name, start and finish date.
     * 
	 * @param	name			The date range name.
     * @param	startDate		The date range start
     * @param	finishDate		The date range finish
	 */
    public DateRange(String name, DateTime startDate, DateTime finishDate)
    {
    	this.name = name;
    	this.startDate = startDate;
    	this.finishDate = finishDate;
    }
    
    /**
     * DateRange constants.
     */
    public final static DateRange ALL = new DateRange("All", null, null);
    /**
     * The constants below are built once, at class load, so "today", "this week" and the rest are
     * fixed to the day the class was loaded; createFromName and getList build them afresh.
     */
    public final static DateRange TODAY = createToday();
    public final static DateRange YESTERDAY = createYesterday();
    public final static DateRange THIS_WEEK = createThisWeek();
    public final static DateRange LAST_WEEK = createLastWeek();
    public final static DateRange THIS_MONTH = createThisMonth();
    public final static DateRange LAST_MONTH = createLastMonth();
    public final static DateRange THIS_YEAR = createThisYear();
    public final static DateRange LAST_YEAR = createLastYear();

    
    /**
     * Get the date range start date.
     *
     * @return	The range start date.
     */
    public DateTime getStartDate()
    {
   		return startDate;
    }
    
    /**
     * Get the date range finish date.
     */
    public DateTime getFinishDate()
    {
    	return finishDate;
    }
    
    /**
     * Get the name of this date range.
     *
     * @return	The name of this date range.
     */
    public String getName()
    {
    	return name;
    }

    /**
     * Determine if this date range is empty.  We consider a date range
     * to be empty if it does not have start and a finish date.
     * 
     * @return	True if this date range is empty.  False otherwise.
     */
    public boolean isEmpty()
    {
    	// A range with only one end set is not empty; either end alone still bounds the range.
    	return startDate == null && finishDate == null;
    }
    
    /**
     * Create a formatted string representation of this date range.
     * 
     * @return	The formatted string representation of this date range.
     */
    public String toString()
    {
    	String description = new StringBuffer()
    		.append(name)
			.append(" - ")
			.append(startDate == null ? "" : startDate.toStringFormat("dd-MMM-yyyy"))
			.append(" - ")
			.append(finishDate == null ? "" : finishDate.toStringFormat("dd-MMM-yyyy"))
			.toString();
    	return description;
    }	

    /**
     * Compare this date range to another date range.  Date ranges are equal
     * if the have matching start and finish dates down to milliseconds.
     * 
     * @param	obj			An object or null reference.
     * 
     * @return	True if the specified object is a data range that matches this one.
     */
    public boolean equals(Object obj)
    {
    	// Only the two dates are compared, never the name, so "Custom" and "Today" with the same
    	// dates are equal; hashCode follows the same dates.
    	boolean result = false;
    	if (obj instanceof DateRange)
    	{
    		DateRange dateRange = (DateRange)obj;

    		if (compareDate(startDate, dateRange.getStartDate()) &&
    			compareDate(finishDate, dateRange.getFinishDate()))
    		{
    			result = true;
    		}
		}
    	return result;
    }

    public int hashCode()
    {
    	return (startDate == null ? 0 : startDate.getDate().hashCode()) * 31
    		+ (finishDate == null ? 0 : finishDate.getDate().hashCode());
    }

    /**
     * Compare two dates for equality.  The dates are considered equal if
     * both are null or the milliseconds in the date match.
     * 
     * @param	date1		The first date.
     * @param	date2		The second date.
     * 
     * @return	True if the specified dates are equal.  False otherwise.
     */
    private boolean compareDate(DateTime date1, DateTime date2)
    {
    	boolean result = false;
    	// Two null dates match, so ALL equals new DateRange().
    	if (date1 == null && date2 == null)
    	{
    		result = true;
    	}
    	else if (date1 != null && date2 !=null && 
    			 date1.getDate().getTime() == date2.getDate().getTime())
    	{
    		result = true;
    	}
    	return result;
    }    
    
    /**
     * Create a date range for Today.  The current day will have it's time set
     * so that the range goes from 12:00am to 12:00am on the next day.
     * 
     * @return	A date range spanning today from 12:00am to 12:00am.
     */
    private static DateRange createToday()
    {
   		DateTime startDate = null;
   		DateTime finishDate = null;
   		
	    try
	    {
	    	startDate = new DateTime();

	    	startDate = new DateTime();
	    	startDate.parseTime("00:00:00");
	    	// The date part comes from a fresh DateTime after the time has been set to midnight,
	    	// which leaves the current day at 00:00:00.
	    	startDate.setDateComponent(new DateTime());

	    	finishDate = startDate.copy();
	    	finishDate = finishDate.adjustDay(1);

	    }
	    catch (Exception e)
	    {
	    	// Any failure here happens while static constants are initialised, so it surfaces as a
	    	// class initialisation error.
	    	throw new RuntimeException(e);
	    }
	    return new DateRange("Today", startDate, finishDate);   	
    }

    /**
     * Create a date range for Yesterday.  The current day will have it's time set
     * so that the range goes from 12:00am to 12:00am the next day.
     * 
     * @return	A date range spanning yesterday from 12:00am to 12:00am.
     */
    private static DateRange createYesterday()
    {
   		DateTime startDate = null;
   		DateTime finishDate = null;
   		
	    try
	    {
	    	finishDate = new DateTime();

	    	finishDate = new DateTime();
	    	finishDate.parseTime("00:00:00");
	    	finishDate.setDateComponent(new DateTime());

	    	startDate = finishDate.copy();
	    	startDate = startDate.adjustDay(-1);

	    }
	    catch (Exception e)
	    {
	    	throw new RuntimeException(e);
	    }
	    return new DateRange("Yesterday", startDate, finishDate);   	
    }
    
    /**
     * Create a date range for this week.  The range spans seven days,
     * starting and ending at 12:00am.
     * 
     * @return	A date range spanning this week.
     */
    private static DateRange createThisWeek()
    {
   		DateTime startDate = null;
   		DateTime finishDate = null;
   		
	    try
	    {
	    	startDate = new DateTime();

	    	startDate = new DateTime();
	    	startDate.parseTime("00:00:00");
	    	startDate.setDateComponent(new DateTime());
	    	
	    	// Moving back by getDayOfWeek() and then forward one day lands on day number 1 of the
	    	// week. With Sunday as 1, as in DayOfWeek, a Wednesday (4) moves back 4 and forward 1,
	    	// which is the Sunday before it.
	    	startDate = startDate.adjustDay(-startDate.getDayOfWeek());
	    	startDate = startDate.adjustDay(1);

	    	finishDate = startDate.copy();
	    	finishDate = finishDate.adjustDay(7);

	    }
	    catch (Exception e)
	    {
	    	throw new RuntimeException(e);
	    }
	    return new DateRange("This Week", startDate, finishDate);   	
    }

    /**
     * Create a date range for last week.  The range spans the seven days
     * before this week, starting and ending at 12:00am.
     * 
     * @return	A date range spanning last week.
     */
    private static DateRange createLastWeek()
    {
   		DateTime startDate = null;
   		DateTime finishDate = null;
   		
	    try
	    {
	    	startDate = new DateTime();

	    	startDate = new DateTime();
	    	startDate.parseTime("00:00:00");
	    	startDate.setDateComponent(new DateTime());
	    	
	    	// This is the this-week start less seven days. For a Wednesday (4) it moves back 10
	    	// days, to the Sunday of the week before.
	    	startDate = startDate.adjustDay(-(startDate.getDayOfWeek() + 6));

	    	finishDate = startDate.copy();
	    	finishDate = finishDate.adjustDay(7);
	    }
	    catch (Exception e)
	    {
	    	throw new RuntimeException(e);
	    }
	    return new DateRange("Last Week", startDate, finishDate);   	
    }

    /**
     * Create a date range for this month.
     * 
     * @return	A date range spanning this month.
     */
    private static DateRange createThisMonth()
    {
   		DateTime startDate = null;
   		DateTime finishDate = null;
   		
	    try
	    {
	    	startDate = new DateTime();

	    	startDate = new DateTime();
	    	startDate.parseTime("00:00:00");
	    	startDate.setDateComponent(new DateTime());
	    	
	    	// Steps back to the first of the month; on the 15th it moves back 14 days.
	    	startDate = startDate.adjustDay(-(startDate.getDayOfMonth() - 1));

	    	finishDate = startDate.copy();
	    	// The finish is the first of the next month, so months of any length are covered.
	    	finishDate = finishDate.adjustMonth(1);
	    }
	    catch (Exception e)
	    {
	    	throw new RuntimeException(e);
	    }
	    return new DateRange("This Month", startDate, finishDate);   	
    }

    /**
     * Create a date range for last month.
     * 
     * @return	A date range spanning last month.
     */
    private static DateRange createLastMonth()
    {
   		DateTime startDate = null;
   		DateTime finishDate = null;
   		
	    try
	    {
	    	finishDate = new DateTime();

	    	finishDate = new DateTime();
	    	finishDate.parseTime("00:00:00");
	    	finishDate.setDateComponent(new DateTime());
	    	
	    	// The finish is the first of this month and the start is one month earlier, so the two
	    	// ranges meet with no gap.
	    	finishDate = finishDate.adjustDay(-(finishDate.getDayOfMonth() - 1));

	    	startDate = finishDate.copy();
	    	startDate = startDate.adjustMonth(-1);
	    }
	    catch (Exception e)
	    {
	    	throw new RuntimeException(e);
	    }
	    return new DateRange("Last Month", startDate, finishDate);   	
    }
    
    /**
     * Create a date range for this year.
     * 
     * @return	A date range spanning this year.
     */
    private static DateRange createThisYear()
    {
   		DateTime startDate = null;
   		DateTime finishDate = null;
   		
	    try
	    {
	    	startDate = new DateTime();

	    	startDate = new DateTime();
	    	startDate.parseTime("00:00:00");
	    	startDate.setDateComponent(new DateTime());
	    	
	    	// Steps back by getMonth() and then to day 1, to reach the first day of the year; this
	    	// only holds if getMonth() counts from zero.
	    	startDate = startDate.adjustMonth(-startDate.getMonth());
	    	startDate = startDate.adjustDay(-(startDate.getDayOfMonth() - 1));

	    	finishDate = startDate.copy();
	    	finishDate = finishDate.adjustYear(1);
	    }
	    catch (Exception e)
	    {
	    	throw new RuntimeException(e);
	    }
	    return new DateRange("This Year", startDate, finishDate);   	
    }
    
    /**
     * Create a date range for last year.
     * 
     * @return	A date range spanning last year.
     */
    private static DateRange createLastYear()
    {
   		DateTime finishDate = null;
   		DateTime startDate = null;
   		
	    try
	    {
	    	finishDate = new DateTime();

	    	finishDate = new DateTime();
	    	finishDate.parseTime("00:00:00");
	    	finishDate.setDateComponent(new DateTime());	    	

	    	finishDate = finishDate.adjustMonth(-finishDate.getMonth());
	    	finishDate = finishDate.adjustDay(-(finishDate.getDayOfMonth() - 1));

	    	startDate = finishDate.copy();
	    	startDate = startDate.adjustYear(-1);
	    }
	    catch (Exception e)
	    {
	    	throw new RuntimeException(e);
	    }
	    return new DateRange("Last Year", startDate, finishDate);   	
    }

    /**
     * Create a DateRange based off of a constant name.
     * 
     * @param	name			The name of the DateRange constant.
     * 
     * @return	The DateRange constant with the specified name.  Null if the name is not valid.
     */
    public static DateRange createFromName(String name)
    {
    	DateRange dateRange = null;
    	if( name != null )
    	{
    		if (name.equals("Today"))
    			dateRange = createToday();
    		else if (name.equals("Yesterday"))
    			dateRange = createYesterday();
    		else if (name.equals("This Week"))
    			dateRange = createThisWeek();
    		else if (name.equals("Last Week"))
    			dateRange = createLastWeek();
    		else if (name.equals("This Month"))
    			dateRange = createThisMonth();
    		else if (name.equals("Last Month"))
    			dateRange = createLastMonth();
    		else if (name.equals("This Year"))
    			dateRange = createThisYear();
    		else if (name.equals("Last Year"))
    			dateRange = createLastYear();
    	}
    	return dateRange;
    }
    
    /**
     * Retrieve a list of date ranges.
     * 
     * @return	The list of date ranges.
     */
    public static ArrayList getList()
    {    	
    	ArrayList list = new ArrayList();
    	list.add(createThisWeek());
    	list.add(createLastWeek());
    	list.add(createThisMonth());
    	list.add(createLastMonth());
    	list.add(createThisYear());
    	list.add(createLastYear());
    	return list;
    }
   
    /**
     * Test the DateRange class.
     */
    public static void main(String args[])
	{
	   	try
		{
	    	DateRange today = DateRange.TODAY;
	    	DateRange yesterday = DateRange.YESTERDAY;
	    	DateRange thisWeek = DateRange.THIS_WEEK;
	    	DateRange lastWeek = DateRange.LAST_WEEK;
	    	DateRange thisMonth = DateRange.THIS_MONTH;
	    	DateRange lastMonth = DateRange.LAST_MONTH;
	    	DateRange thisYear = DateRange.THIS_YEAR;
	    	DateRange lastYear = DateRange.LAST_YEAR;
	    	
	    	System.out.println(today.toString());
	    	System.out.println(yesterday.toString());
	    	System.out.println(thisWeek.toString());
	    	System.out.println(lastWeek.toString());
	    	System.out.println(thisMonth.toString());
	    	System.out.println(lastMonth.toString());
	    	System.out.println(thisYear.toString());
	    	System.out.println(lastYear.toString());
	    	
			System.out.println(DateRange.TODAY.equals(DateRange.TODAY));
			System.out.println(DateRange.YESTERDAY.equals(DateRange.TODAY));
			System.out.println(DateRange.YESTERDAY.equals(new DateRange()));
		}
	   	catch (Exception e)
	   	{
	   		e.printStackTrace();
	   	}
	}

    /**
     * The dates are copied so that changes to the clone's dates do not reach the original; a null
     * date stays null.
     */
    public Object clone()
    {
    	DateTime startDateClone = null;
    	DateTime finishDateClone = null;
    	
    	if (startDate != null)
    		startDateClone = startDate.copy();
    	
    	if (finishDate != null)
    		finishDateClone = finishDate.copy();
    	
    	return new DateRange(name, startDateClone, finishDateClone);
    }
}
