package com.zenlerix.risk.web.util;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Date Utility Class.<br>
 * This class provides conversion, formatting and some other useful date/time functionality
 *
 */
public class DateTime implements Cloneable, Comparable, Serializable
{
    /**
     * Member variables
     */
    private Calendar        calendar;
    private SimpleDateFormat format;
    
    public static final String DEFAULT_DATE_FORMAT_PATTERN      = "dd-MMM-yyyy";
    public static final String DEFAULT_DATE_TIME_FORMAT_PATTERN      = DEFAULT_DATE_FORMAT_PATTERN + " HH:mm:ss";
    
    
    private static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT_PATTERN);
    /**Equivalent to January 1 1970, 00:00:00.
     * These numbers are a bit iffy - but gives a standard date format 
     */
    public static final long OLEDATEOFFSET = 25569;
    public static final long MILLISTOSECONDS = 1000;
    public static final long MILLISTOMINUTES = 1000 * 60;
    public static final long MILLISTOHOURS = 1000 * 60 * 60;
    public static final long MILLISTODAYS = 1000 * 60 * 60 * 24;
    
    /**
     * Invalid date
     */
    public static final long INVALID_DATE = -1;
    

    /**
     * Constructor with no parameter - constructs todays date
     */
    public DateTime()
    {
        calendar = Calendar.getInstance();
    }
    /**
     * Constructor with longdate value - constructs date based on given date
     * @param thisdate long value
     * @throws DateTimeException
     */
    public DateTime(long thisdate)
    {
    	// -1 is reserved as INVALID_DATE, so the instant 1 ms before the epoch cannot be built
    	// this way.
    	if(thisdate == INVALID_DATE){
    		throw new DateTimeException("Invalid date");
    	}
        calendar = Calendar.getInstance();
        calendar.setTime(new Date(thisdate));
    }
    /**Constructor with longdate value and timezone specificially 
     * @param thisdate
     * @param timeZoneId the time zone ID of the time zone
     */
    public DateTime(long thisdate, String timeZoneId)
    {
    	if(thisdate == INVALID_DATE){
    		throw new DateTimeException("Invalid date");
    	}
        // An unknown zone id gives GMT rather than an error.
        calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.setTime(new Date(thisdate));
    }
    /**
     * Constructor with DateTime - constructs date based on given date
     * @param thisdate Second DateTime object
     */
    public DateTime(DateTime thisdate)
    {
    	if(thisdate == null) {
    		throw new DateTimeException("Invalid Date");
    	}
        // Cloned so the two objects never share calendar state.
        calendar = (Calendar) thisdate.calendar.clone();

    }

    /**
     * Returns a new DateTime that has its time component set at the start 
     * of the day. Just a simple null check wrapper around {@link #removeTimeComponent()} 
     * 
     * @param dateTime The original Date to clone and "retrieve morning" on.  
     * 
     * @return  a new DateTime that has its time component set at the start 
     * of the day. null if dateTime parameter is null.
     */
    public static DateTime retriveMorning(DateTime dateTime) {
    	
    	if (dateTime == null) {
    		
    		return null;
    	}
    	
    	// Cloned first so the argument is left unchanged.
    	return ((DateTime) dateTime.clone()).removeTimeComponent();
    }
    
    
    /**
     * Returns a new DateTime that is the day after the date passed in, with its time
     * set to start of day. 
     * 
     * @param dateTime The DateTime to retrieve the following day from.
     * 
     * @return The day after the date passed in, with its time component set at the start
     * of the day. null if dateTime parameter is null.
     */
    public static DateTime retrieveNextBusiness(DateTime dateTime) {
    	
    	if (dateTime == null) {
    		
    		return null;
    	}
    	
    	// Adds one calendar day. Weekends are not skipped.
    	return ((DateTime) dateTime.clone()).removeTimeComponent().adjustDay(1);
    }
    
    /**
     * Constructor with String - constructs date based on given date
     * @param datestr String value
     * @throws DateTimeException
     * <br><br> <b> Note : </b> Format is usually "dd-MMM-yyyy"
     */
    public DateTime(String datestr)
    {
    	String sdate = null;
    	String stime = null;
        Date date = null;
        Date time = null;
        int i,first,second;
    	if( ((datestr==null)) || (datestr.length()==0)) {
			throw new DateTimeException("Invalid Date");
		}
    	    	
        calendar = Calendar.getInstance();
        try{
//        	Check for time and/or date components of string
	        if ((i=datestr.indexOf(" "))!=-1) {
		        sdate = datestr.substring(0, i).trim();
		        stime = datestr.substring(i+1);
	        } else if (datestr.indexOf(":")==-1) {
				sdate = datestr.trim();
			} else { 
				stime = datestr.trim();
			}
	
	        if (sdate!=null) { //	Date component of string exists
//				Check for yyyyMMdd, yyyy-MM-dd, MM-dd-yy, dd-MMM-yy, MM/dd/yy
				if (( first = sdate.indexOf("-"))!=-1) {
	//					yyyy-MM-dd, MM-dd-yy, dd-MMM-yy
					
					second =sdate.indexOf("-",first+1);
					// A dash at index 4 means a four-digit year comes first.
					if (first==4) {
	//						yyyy-MM-dd
						format = new SimpleDateFormat("yyyy-MM-dd");
						date = format.parse(sdate);
					} else {
						//calculate Date format
						//Check for length for year
						//if Year is 2 digits change it to 4
											
						if((sdate.length()-(second+1)) == 2) {
							String Year = sdate.substring(second+1);
							sdate = (sdate.substring(0,sdate.length()-2)) + (new Integer(get4dFrom2dYear(Year)).toString());
						}
						
						
						int year = Integer.parseInt(sdate.substring(second+1,sdate.length()));
						// A digit after the first dash means the month is numeric, not a name.
						if (Character.isDigit(sdate.charAt(first+1))) {
	//						MM-dd-yy
							int month = Integer.parseInt(sdate.substring(0,first));
							int day = Integer.parseInt(sdate.substring(first+1,second));
							// Validates before parsing, because the lenient parser would roll an
							// overflowing day into the next month.
							checkValidDate(day,month,year);
							format = new SimpleDateFormat("MM-dd-yyyy");
							date = format.parse(sdate);
						} else {
	//						dd-MMM-yy
							int day = Integer.parseInt(sdate.substring(0,first));
							String Month=sdate.substring(first+1,second);
							checkValidDate(day,Month,year);
							format = new SimpleDateFormat("dd-MMM-yyyy");
							date = format.parse(sdate);
						}
					}
				} else if ((first=sdate.indexOf("/"))!=-1) {
//					MM/dd/yy
					second = sdate.indexOf("/",first+1);
					
					if((sdate.length()-(second+1)) == 2) {
						String Year = sdate.substring(second+1);
						sdate = (sdate.substring(0,sdate.length()-2)) + (new Integer(get4dFrom2dYear(Year)).toString());
					}
					
					int day = Integer.parseInt(sdate.substring(first+1,second));
					int month = Integer.parseInt(sdate.substring(0,first));
					int year = Integer.parseInt(sdate.substring(second+1,sdate.length()));
					checkValidDate(day,month,year);
					format = new SimpleDateFormat("MM/dd/yyyy");
					date = format.parse(sdate);
				} else {
//					Check that sdate is in yyyyMMdd format
					if (sdate.length()!=8) {
						throw new DateTimeException("Invalid Date");
					}
					Pattern p = Pattern.compile("[0-9]*");
					Matcher m = p.matcher(sdate);
					// A non-digit leaves date null. That then fails below and ends in
					// DateTimeException.
					if (m.matches()) {
						format = new SimpleDateFormat("yyyyMMdd");
						date = format.parse(sdate);
					}
				}
			}
	        if (stime!=null) { //	Time component of string exists
	        	
	        	// More than 8 characters means milliseconds follow, cut to the 12 characters of
	        	// HH:mm:ss.SSS.
	        	if (stime.length() > 8) {
	        		format = new SimpleDateFormat("HH:mm:ss.SSS");
	        		if ( stime.length() >= 12) {
	        			stime = stime.substring(0, 12);
	        		}
	        		time = format.parse(stime);
	        		
	        	} else {
		        	format = new SimpleDateFormat("HH:mm:ss");
		        	time = format.parse(stime);
	        	}
			}
	        // On Windows NT/2000/XP in the Europe/London zone the combined
	        // date and time is shifted by one hour
	        
	        long imid = 0;
	        // On these Windows names in the Europe/London zone, imid is -3,600,000, and
	        // subtracting it below moves the combined date and time one hour later. It applies
	        // only when both a date and a time are given.
	        String osName = System.getProperty("os.name");
	        
	        if (osName != null 
	        		&& (osName.equals("Windows NT") 
	        							|| osName.equals("Windows 2000") 
	        							|| osName.equals("Windows XP"))
							&& ( TimeZone.getDefault().getID()).equals("Europe/London")
			      ) 
	        {
				imid = -MILLISTOHOURS;
			}
			

			//Calculating the date in millis in the local timezone
	         if (sdate!=null && stime!=null) {
//	         		Both date and time components exist		    	  			    	  	
	    			long ldate =date.getTime();
					long ltime =time.getTime();
					int i1 = TimeZone.getDefault().getOffset(ltime);
					long lcombined = ldate+ltime+i1-imid;
					// On a clock-change day the time of day takes the offset it has, not midnight's
					Date d = new Date(lcombined+TimeZone.getDefault().getOffset(ldate)-TimeZone.getDefault().getOffset(lcombined));
					calendar.setTime(d);
					// Printed with the default date and time pattern, not the time-only one
					format = null;
	         } else if (sdate!=null && stime==null) {
//					Only date component exists
					calendar.setTime(date);
		     } else if (sdate==null && stime!=null) {
//					Only time component exists
		    	  	calendar.setTime(time);
		     } else {
	         		throw new DateTimeException("Invalid Date");
		      }
        }catch (Exception e) {
        	throw new DateTimeException("Invalid Date");
        }

    }
      /**
     * Constructor with String - constructs date based on given date string
     * @param datestr String value, parsed as by {@link #DateTime(String)}
     * @param ignoreExceptions if true, an unparsable string gives the date
     * -315619200000 milliseconds (01-Jan-1960 UTC) instead of an exception
     * @throws DateTimeException if the string cannot be parsed and ignoreExceptions is false
     */
    public DateTime(String datestr, boolean ignoreExceptions)
    {
    	DateTime newDate = null;
      try
      {   
          try
          {
            newDate = new DateTime(datestr);
            
            // Takes over the temporary object's calendar. The temporary object is not kept.
            calendar = newDate.getCalendarDate();
            
            newDate = null;
            
          }
          catch (DateTimeException e)
          {
            if(ignoreExceptions)
            {
              // This is 3653 days before the epoch, the same day as the SAS origin used by the SAS
              // conversions below.
              newDate = new DateTime(-315619200000l);
              calendar = newDate.getCalendarDate();

              newDate = null;
            }
            else
            {
              throw e;
            }
          }
        }
      
    	  finally
        {
          newDate = null;
        }  
    }
    /**
     * Constructor with String and String(Format)
     * @param datestr String value
     * @param dateformat String value
     * @throws DateTimeException
     */
    public DateTime(String datestr, String dateformat)
    {
    	if( (datestr==null) || (datestr.length()==0) 
    	 || (dateformat==null) || (dateformat.length()==0))
        	throw new DateTimeException("Invalid specifiers");


        calendar = Calendar.getInstance();

        // Parsing uses the default locale and leniency. Text after a matched prefix is ignored.
        SimpleDateFormat temp = new SimpleDateFormat(dateformat);
        
        try
        {
        calendar.setTime(temp.parse(datestr));
        }
        catch(ParseException e)
        {
          throw new DateTimeException(e.getMessage());
        }
        
    }
    /**
     * Constructor with Calendar - constructs date based on given date
     * @param thistime Calendar value
     * @throws DateTimeException
     */
    public DateTime(Calendar thistime)
    {
        if(thistime == null){
    		throw new DateTimeException("Invalid Date");
    	}
        
        calendar = (Calendar) thistime.clone();

    }
    /**
     * Constructor with Date - constructs date based on given date
     * @param thistime Date value
     * @throws DateTimeException
     */
    public DateTime(Date thistime)
    {
        if(thistime == null){
    		throw new DateTimeException("Invalid Date");
    	}
        calendar = Calendar.getInstance();
        calendar.setTime(thistime);
    }

    /**
     * removes the time component<br>
     * this method will reset the time component to zero and return an instance of this
     * @return DateTime
     */
    public DateTime removeTimeComponent()
    {
        // Local midnight of 01-Jan-1970 supplies all-zero hour, minute, second and millisecond.
        DateTime midnight = new DateTime("01-Jan-1970");
        setTimeComponent(midnight);
        return (this);
    }
    /**
     * increment the days<br>
     * this method will increment the current day by a value passed in
     * the parameter and return an instance of this 
     * @param offset value to be added to the current day
     * @return DateTime
     */
    public DateTime adjustDay(int offset)
    {
        // add rolls over month and year ends. Negative offsets go backwards.
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return (this);
    }

   /**
    * increment the hours<br>
    * this method will increment the current hour by a value passed in
    * the parameter and return an instance of this 
    * @param offset value to be added to the current hour
    * @return DateTime
    */
   public DateTime adjustHour(int offset)
   {
       calendar.add(Calendar.HOUR, offset);
       return (this);
   }
   /**
    * adjust the milliseconds<br>
    * this method will increment the current milliseconds by a value passed in
    * the parameter and return an instance of this
    * @param offset value to be added to the current milliseconds
    * @return DateTime
    */
   public DateTime adjustMilliSecond(int offset) {
   	calendar.add(Calendar.MILLISECOND, offset);
   	return (this);
   }
   
 /**
  * increment the minutes<br>
  * this method will increment the current minute by a value passed in
  * the parameter and return an instance of this 
  * @param offset value to be added to the current minute
  */
 public DateTime adjustMinute(int offset)
 {
     calendar.add(Calendar.MINUTE, offset);
     return (this);
 }
/**
 * increment the months<br>
 * this method will increment the current month by a value passed in
 * the parameter and return an instance of this 
 * @param offset value to be added to the current month
 */
public DateTime adjustMonth(int offset)
 {
     calendar.add(Calendar.MONTH, offset);
     return (this);
 }
/**
 * increment the seconds<br>
 * this method will increment the current second by a value passed in
 * the parameter and return an instance of this 
 * @param offset value to be added to the current second
 */
public DateTime adjustSecond(int offset)
 {
     calendar.add(Calendar.SECOND, offset);
     return (this);
 }
/**
 * increment the year<br>
 * this method will increment the current year by a value passed in
 * the parameter and return an instance of this 
 * @param offset value to be added to the current year
 */
public DateTime adjustYear(int offset)
 {
     calendar.add(Calendar.YEAR, offset);
     return (this);
 }
 
 /**
  * checks if the current datetime object is after the paramterd object
  * @param datetime DateTime object for comparison
  * @return boolean returns true if current datetime is after the parameterd object
  */
 public boolean after(DateTime datetime)
 {
	 // A null argument throws NullPointerException.
	 if (calendar.after(datetime.getCalendarDate())) {
			return true;
		}
		
		return false;
 }
 
 /**
  * checks if the current datetime object is before the paramterd object
  * @param datetime DateTime object for comparison
  * @return <code>true</code> if and only if this Time is before the specified Time; 
  * <code>false</code> otherwise. 
 */
 public boolean before(DateTime datetime)
 {
	 if (calendar.before(datetime.getCalendarDate())) {
			return true;
		}
		
		return false;
 	}
 	
/**
 * Method      : getTimestamp
 * <br>Purpose : returns the timestamp corresponding to the date time instance
 * <br>		 : returns <code>null</code> if the instance is not available
 * @return Timestamp
 */
public Timestamp getTimestamp() {
	Timestamp result = null;
	if (this.calendar != null) {
		long tsTime = this.calendar.getTime().getTime();
		result = new Timestamp(tsTime);
	}
	
	return result;
}


    //  Checks if the Day/Month/Year value is valid or not
    private void checkValidDate(int days, int months, int years) throws DateTimeException
    {
        // The calendar is lenient, so an out-of-range day rolls into a neighbouring month and is
        // caught by the month check below. For example, day 31 of month 4 becomes 1 May and is
        // rejected. Day 0 rolls back a month and is rejected the same way.
        Calendar tempCal = Calendar.getInstance();
        if(months>12 || months<1)
        	throw new DateTimeException("Invalid Date");
        months = months-1;
        tempCal.set(Calendar.YEAR, years);
        tempCal.set(Calendar.MONTH, months);
        tempCal.set(Calendar.DAY_OF_MONTH, days);
        if(tempCal.get(Calendar.MONTH)!=months)
        	throw new DateTimeException("Invalid Date");
    }
    //  Checks if the Day/Month/Year value is valid or not
    private void checkValidDate(int days,String months, int years) throws DateTimeException
    {
          SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
          Date date;
          Calendar cal = Calendar.getInstance();
          try {
            // Any day and year would do here; parsing only finds the month index of an abbreviated
            // month name.
            date = sdf.parse("01-" + months + "-" + "2000");
          }
          catch(ParseException e) {
            throw new DateTimeException("Invalid Date");
          }
          cal.setTime(date);
          checkValidDate(days,cal.get(Calendar.MONTH)+1,years);
    }
    /**
     * constructs a DateTime object from an OLE date value
     * @param thisdate long value
     * @return DateTime object
     * @throws DateTimeException
     */
    public static DateTime convertFromOLE(long thisdate) throws DateTimeException
    {
        // OLE day 25569 is the epoch day. For example, 25570 gives 86,400,000 ms, which is
        // 02-Jan-1970 00:00 UTC.
        return (new DateTime((thisdate - (OLEDATEOFFSET)) * MILLISTODAYS));
    }

    /**
     * constructs a DateTime object from an XL date value
     * @param thisdate long value
     * @return DateTime object
     * @throws DateTimeException
     */
    public static DateTime convertFromXL(long thisdate) throws DateTimeException
    {
        // XL values run one day ahead of OLE, so XL 25570 maps to the epoch.
        return (new DateTime(( (thisdate - OLEDATEOFFSET) + 1) * MILLISTODAYS));
        
    }
    /**
     * converts this date to OLE format (long value)
     * @return long value
     */
    public long convertToOLE()
    {
     // Integer division truncates toward zero, so times before 1970 round toward the epoch rather
     // than down. Days are UTC days, not local ones.
     return ((calendar.getTime().getTime()) / MILLISTODAYS) + OLEDATEOFFSET;
    }

    /**
     * converts this date to XL format (long value)
     * @return long value
     */
    public long convertToXL()
    {
      // This is one less than convertToOLE, mirroring convertFromXL.
      return (((calendar.getTime().getTime()) / MILLISTODAYS) + OLEDATEOFFSET) - 1;
    }
    
    public DateTime copy() {
      return ( (DateTime) this.clone());
    }

    public Object clone() {
      try {
        // Copies the calendar only, so a set format is not carried over.
        return new DateTime( (Calendar) calendar.clone());
      }
      catch (DateTimeException e) {
        // will very NEVER reach here
      }
      return null;
    }    
	 /**
	  * Method      : createFromLongDate
	  * <br>Purpose : returns a date time object corresponding to a long date
	  * @param date long value
	  * @return DateTime
	  */
	 public static DateTime createFromLongDate(long date) {
		 	 	
		 // -1 gives null rather than an exception.
		 if(date == INVALID_DATE){
		    return null;
		  }
		try {
		     return new DateTime(date);
		 } catch (DateTimeException e) {
		 	//TODO Correct exception handling
		 	return null;
		 }
	} 
	/**
	 * converts a sas date and time to a date time instance
	 * @param lSasDate long value
	 * @return DateTime
	 */
	public static DateTime createFromSasDateTime(long lSasDate) {
		//  converting Sas seconds to milli seconds
		lSasDate -= (3653 * 86400);
		lSasDate *= MILLISTOSECONDS;
		return new DateTime(lSasDate);
	}
	/**
	 * converts a sas date to a date time instance
	 * @param iSasDate int value
	 * @return DateTime, or null if iSasDate is 0
	 */
	public static DateTime createFromSasDate(int iSasDate){
		DateTime result = null;
		
		if (iSasDate == 0) {
			return result;
		}
		
		// The SAS day count is added to local midnight of 01-Jan-1960. Because 0 returns null
		// above, that day itself cannot be produced.
		result = new DateTime("01-Jan-1960");
		result.adjustDay(iSasDate);
		return result;
	}
	
	 /**
	 * Method      : createFromTimestamp
	 * <br>Purpose : returns a DateTime corresponding to a Timestamp
	 * @param date java.sql.Timestamp object
	 * @return DateTime object
	 */
	public static DateTime createFromTimestamp(Timestamp date) {
		
		if(date == null){
	        return null;
	    }
		try {
			return new DateTime(date.getTime());
		} catch (DateTimeException e) {
			//TODO Correct exception handling
			return null;
		}
		
 	}
	
	/**
	 * converts a Sas timestamp to a DateTime object
	 * @param date Timestamp object
	 * @return DateTime object
	 */
	public static DateTime createFromSasTimestamp(Timestamp date) {
		
		if(date == null){
	        return null;
	    }
		long imid = 0;
		
		String osName = System.getProperty("os.name");
		
		// Adds one hour on these Windows names whatever the default zone is.
		if (osName != null && (osName.equals("Windows NT") || osName.equals("Windows 2000") || osName.equals("Windows XP"))) {
			imid = MILLISTOHOURS ;
		}
		
		try {
			return new DateTime(date.getTime() + imid);
		} catch (DateTimeException e) {
			//TODO Correct exception handling
			return null;
		}
		
 	}

	
	
	 /**
	 * Method      : createFromDate
	 * <br>Purpose : returns a DateTime corresponding to a java.sql.Date
	 * @param date - java.sql.Date object
	 * @return DateTime object
	 */
	public static DateTime createFromDate(java.sql.Date date) {
		
		if(date == null){
	        return null;
	    }
		
		try {
			return new DateTime(date.getTime());
		} catch (DateTimeException e) {
			//TODO Correct exception handling
			return null;
		}
		
 	}
	
	
	
	/**extracts the long value of the DateTime instance, -1 if it is null*/
	public static long extractLongDate(DateTime date)
	{
		if( date == null ) {
			return INVALID_DATE;
		}
		return date.getDate().getTime();
	}
	
	/**
	 * extractTimestamp
	 * <br>Purpose : returns the Timestamp corresponding to a DateTime instance
	 * @param date DateTime object
	 * @return java.sql.Timestamp object
	 */
	public static Timestamp extractTimestamp(DateTime date) {
		if(date == null){
	        return null;
	    }
		
		return new Timestamp(date.getDate().getTime());
	}
	
	/**
	 * get4dFrom2dYear
	 * parses a 2 digit year and returns a 4 digit year based on current date. 
	 * @param s2year String value
	 * @throws DateTimeException
	 */
	private int get4dFrom2dYear(String s2year) throws DateTimeException {

		// Two-digit years map to a 100-year window chosen by the pivot 70 and the current year. In
		// 2024, "05" gives 2005, "85" gives 1985, and "70" gives 1970. In 2085, "90" gives 2090
		// and "10" gives 2110.
		int pivotYear = 70;
    	int year2d;
		try {
			year2d = Integer.parseInt(s2year);
		}
		catch(Exception e) {
			throw new DateTimeException("Invalid Date");
		}
		int currentYear = new DateTime().getYear();
		String sCurrentLast2 = new Integer(currentYear).toString().substring(2);
		String sCurrentCentury = new Integer(currentYear).toString().substring(0,2);
		int currentCentury = Integer.parseInt(sCurrentCentury);
		int currentLast2 = Integer.parseInt(sCurrentLast2);
		int year4d;
		//Check if current second digits are greater than pivotYear
		if(currentLast2 > pivotYear)
		{
			//Check if input year is greater than pivotYear
			if(year2d > pivotYear)
			{
				year4d = (currentCentury * 100) + year2d;
			}
			//pivotYear cases
			else
			{
				year4d = ((currentCentury * 100) + year2d) + 100;
			}
		}
		else
		{
			if(year2d < pivotYear)
			{
				year4d = (currentCentury * 100) + year2d;
			}
			else
			{
				year4d = ((currentCentury * 100) + year2d) - 100;
			}
		}
		return year4d;
	}

	
 /**
  * Returns this date without zone information.
  * @return the calendar that holds this date
  */
 public Calendar getCalendarDate()
 {
     // This is the live calendar, not a copy, so changing it changes this DateTime.
     return (calendar);
 }
 
 /**
  * Returns the date as a Date
  * @return value of date
  */
 public java.util.Date getDate()
 {
     return (calendar.getTime());
 }
 
 /**
  * Returns this date's time zone
  * @return DateTime's time zone
  */
 public TimeZone getTimeZone()
 {
     return (calendar.getTimeZone());
 }  

    /**
     * Returns the formatted date string, in the format (dd-MMM-yyyy) without time component<br>
     * this method will return the formatted date string<br>
     * for example 01-Jan-2000
     * @return formatted date string
     */
    public String getDateStr()
    {
    	SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
    	return( format.format( calendar.getTime() ));
   }
    /**
     * Returns the formatted date string, in the format (dd-MMM-yyyy HH:mm:ss)
     * this method will return the formatted date string<br>
     * for example 01-Jan-2000 10:10:10
     * @return formatted date string
     */
    public String getDateTimeStr()
    {
    	SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
     	return( format.format( calendar.getTime() ));
    }

	/**
	 * Returns the formatted date string, in the format (dd-MMM-yyyy HH:mm:ss.SSS)
	 * @return formatted date string
	 */
	public String getDateTimeWithMsStr() {
    	SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS");
     	return( format.format( calendar.getTime() ));
	}
	/**
	 * Returns the formatted time string, in the format (HH:mm:ss.SSS)
	 * @return formatted time string
	 */
	public String getTimeWithMsStr() {
    	SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
     	return( format.format( calendar.getTime() ));
	}
    
 
    /**
     * Calculate difference in days between DateTime objects
     * @param indate DateTime
     * @return long the number of days between current date and indate
     */
    public long getDayDiff(DateTime indate)
    {
    	DateTime startdate;
    	DateTime enddate;
    	try{
    		// A time-only string yields 1 Jan 1970 at midnight. Only its time of day matters,
    		// because the date is overwritten next.
    		startdate = new DateTime("00:00:00");
    		enddate = new DateTime("00:00:00");
    	}catch (DateTimeException e) {
    		return 0;
    	}
    	
    	startdate.setDateComponent(indate);
    	enddate.setDateComponent(this);

    	// Both ends sit at midnight, so the gap is a whole number of days except across a
    	// daylight-saving change. Rounding turns 23 or 25 hours into 1 day.
    	double dayDiff =((enddate.getDate()).getTime()-startdate.getCalendarDate().getTime().getTime()) / (double) MILLISTODAYS;
    	return Math.round(dayDiff);
    }
    /**
     * Calculate difference in hours between DateTime objects
     * @param indate DateTime
     * @return long the number of hours between current date and indate
     */
    public long getHourDiff(DateTime indate)
    {
      // The long division truncates toward zero. The result is positive when this is later.
      return ((getDate()).getTime()-indate.getDate().getTime())/MILLISTOHOURS;
    }
    /**
     * Calculate difference in minutes between DateTime objects
     * @param indate DateTime
     * @return long the number of minutes between current date and indate
     */ 
    public long getMinuteDiff(DateTime indate)
    {
      return ((getDate()).getTime()-indate.getDate().getTime())/MILLISTOMINUTES;
    }
    
    /**
     * Calculate difference in seconds between DateTime objects
     * @param indate DateTime
     * @return long the number of seconds between current date and indate
     */
    public long getSecondDiff(DateTime indate)
    {
      return (((getDate()).getTime()-indate.getDate().getTime())/MILLISTOSECONDS);
    }
    /**
     * This methods returns the Time Diff between 2 dates as a string in the specified precision.
     * @param inDate as DateTime
     * @param precision as String
     * @throws InvalidInputsException
     * @return String elapsed time 
     */
    public String getTimeDiffAsString(DateTime inDate, String precision) throws InvalidInputsException{
        
        long minuteDiff = this.getMinuteDiff(inDate) ;
        return DateTime.convertMinuteToDateString(minuteDiff,precision);
    }
    
    /**
     * Convert second to minute and precise to decimal location in decimalNumber 
     * */
    public static double convertSecondToMinute(long secondNumber, int decimalNumber){
    	double rawMinute = ((double)secondNumber) / ((double)60);
    	// Rounds to decimalNumber decimals. For example, 90 seconds with 1 gives 1.5, and 100
    	// seconds with 2 gives 1.67.
    	double amplifier = Math.pow(10, decimalNumber);
    	rawMinute = rawMinute * amplifier;
    	rawMinute = Math.rint(rawMinute);
    	return rawMinute/amplifier;
    }
    /**
     * This methods converts the number of minutes to date in string format with the specified precision will be returned
     * @param minuteNumber as long
     * @param precision as String
     * @return String converted precision
     */
    public static String convertMinuteToDateString(long minuteNumber, String precision) throws InvalidInputsException{
        int dayNumber = 0 ;
        int hourNumber = 0 ;
        // Negative input skips both loops. precision must contain exactly one of DAY, HOUR or MIN,
        // in any case, or InvalidInputsException is thrown. Null precision throws
        // NullPointerException.
        while(minuteNumber >= 24*60){
            dayNumber += 1 ;
            minuteNumber -= 24*60 ;
        }
        while(minuteNumber >= 60){
            hourNumber += 1 ;
            minuteNumber -= 60 ;
        }
        String result = "" ;
        String upperCase = precision.toUpperCase() ;
        
        if(upperCase.indexOf("DAY") != -1 && upperCase.indexOf("HOUR") == -1 && upperCase.indexOf("MIN") == -1){
            result = dayNumber +" Day " ;
        }else if(upperCase.indexOf("DAY") == -1 && upperCase.indexOf("HOUR") != -1 && upperCase.indexOf("MIN") == -1){
            result = dayNumber +" Day " + hourNumber + ":00" ;
        }else if(upperCase.indexOf("DAY") == -1 && upperCase.indexOf("HOUR") == -1 && upperCase.indexOf("MIN") != -1){
            result = dayNumber +" Day " + hourNumber + ":" +minuteNumber;
        }else{
            throw new InvalidInputsException("The Precision is out of scope") ;
        }
        return result;
    }
    /**
     * Returns the absolute difference to inDate as text in the largest fitting unit
     * @param inDate DateTime
     * @return the difference, or null if inDate is null
     */
    public String getDateDiffAsString(DateTime inDate){
        
        String result = null;
        if( inDate == null ) return null;
        
        java.util.Date d1 = inDate.getDate();
        java.util.Date d2 = this.getDate();
        
        long diffInMillis = Math.abs(d1.getTime() - d2.getTime());
        // The thresholds are 2 days, 2 hours, 2 minutes and 2 seconds, and each is strictly
        // exceeded. So 36 hours shows as "36 hours", and values truncate. The sign is dropped by
        // abs.
        if(diffInMillis > 172800000){
            Double numberOfDays = new Double((double)diffInMillis / MILLISTODAYS);
            int iNod = numberOfDays.intValue();
            result = iNod + " days";
        }else if(diffInMillis > 7200000){
            Double numberOfHours = new Double((double)diffInMillis / MILLISTOHOURS);
            int iNoh = numberOfHours.intValue();
            result = iNoh + " hours";
        }else if(diffInMillis > 120000){
            Double numberOfMinutes = new Double((double)diffInMillis / MILLISTOMINUTES);
            int iNom = numberOfMinutes.intValue();
            result = iNom + " minutes";
        }else if(diffInMillis > 2000){
            Double numberOfSeconds = new Double((double)diffInMillis / MILLISTOSECONDS);
            int iNos = numberOfSeconds.intValue();
            result = iNos + " seconds";
        }else{
            String formatString = "#,##0";
            DecimalFormat dFormat = new DecimalFormat(formatString);
            result = dFormat.format(diffInMillis) + " milliseconds";
        }
        return result;
    }

    
    /**
     * Returns the current day of week
     * @return the current day of week
     */
    public int getDayOfWeek()
    {
        return (calendar.get(Calendar.DAY_OF_WEEK));
    }
    /**
     * Returns the current day of month
     * @return the current day of month
     */
    public int getDayOfMonth()
    {
        return (calendar.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Returns the current day of year
     * @return the current day of year
     */
    public int getDayOfYear()
    {
        return (calendar.get(Calendar.DAY_OF_YEAR));
    }
    
    /**
     * Method      : getSasDate
     * <br>purpose : returns the current Date in the Sas format
     * @return int as Sas date
     */
    public int getSasDate() {
    	
    	DateTime tempDate1 = new DateTime();
    	try {
    		tempDate1.parseTime("00:00:00");
    	}
    	catch (Exception pte) {
    		//this will never get thrown
    	}
    	
    	DateTime tempDate2 = this.copy();
    	tempDate2.setTimeComponent(tempDate1);
    	
    	Logger.global.log(Level.FINE,"tempDate2 - " + tempDate2.toStringFormat(DEFAULT_DATE_TIME_FORMAT_PATTERN));
    	
    	// Local midnight is moved by the zone's offset to the same wall clock in UTC, and divided
    	// rounding down, so zones east of UTC and dates before 1970 count whole local days.
    	long localMidnight = tempDate2.getDate().getTime();
    	double dResult = Math.floorDiv(localMidnight + TimeZone.getDefault().getOffset(localMidnight), MILLISTODAYS);
    	Logger.global.log(Level.FINE,"tempDate2 milliseconds - " + tempDate2.getDate().getTime());
    	Logger.global.log(Level.FINE,"tempDate2 days - " + dResult);

        int iResult = (new Double(dResult)).intValue();
    	// SAS days count from 01-Jan-1960, which is 3653 days before the epoch. In UTC,
    	// 02-Jan-1970 gives 1 + 3653 = 3654.
    	iResult += 3653;
    	
    	return iResult;
    }
    
	/**
	 * converts to a sas date time
	 * @return long
	 */
	public long getSasDateTime() {
		long lResult = getDate().getTime();
		lResult /= MILLISTOSECONDS;
		// SAS seconds count from 01-Jan-1960, so 3653 × 86,400 = 315,619,200 is added. Sub-second
		// millis are dropped.
		lResult += (3653 * 86400);
		return lResult;
	}
  /**
   * Returns the current hour
   * @return the current hour
   */
  public int getHour()
  {
    // A 12-hour clock, from 0 to 11.
    return (calendar.get(Calendar.HOUR));
  }
  /**
   * Returns the current hour of day
   * @return the current hour of day
   */
  public int getHourOfDay()
  {
    return (calendar.get(Calendar.HOUR_OF_DAY));
  }
/**
 * Returns the date in milliseconds
 * @return long value
 */
public long getMILLISDate()
  {
    return calendar.getTime().getTime();
  }
 /**
  * Returns the current milliSecond
  * @return the current milliSecond
  */
 public int getMilliSecond()
  {
    return (calendar.get(Calendar.MILLISECOND));
  }

 /**
  * Returns the current minute
  * @return the current minute
  */
  public int getMinute()
  {
    return (calendar.get(Calendar.MINUTE));
  }
  /**
   * Returns the current month
   * @return the current month
   */
  public int getMonth()
  {
    // Zero-based, so January is 0.
    return (calendar.get(Calendar.MONTH));
  }
/**
 * Returns the date as an OLE date value
 * @return long value
 */
public long getOLEDate()
  {
    return ((calendar.getTime().getTime()/ MILLISTODAYS) + OLEDATEOFFSET);
  }
 /**
  * Returns the current second
  * @return the current second
  */
  public int getSecond()
  {
    return (calendar.get(Calendar.SECOND));
  }

  
/**
 * Returns the time difference from the current date to indate as a HashMap
 * @param indate DateTime object
 * @return HashMap with Integer values for HH, mm, ss
 */
public HashMap getTimeDiff(DateTime indate) {
    Integer min,sec,hour;
    long upTime = 0;
    upTime = indate.getMILLISDate() - calendar.getTime().getTime();

    // The sign follows indate minus this, so the result is positive when indate is later. Each
    // unit truncates toward zero. For example, 3,725,000 ms gives HH 1, mm 2, ss 5.
    hour = new Integer(new Long(upTime / MILLISTOHOURS).intValue());
    min = new Integer(new Long((upTime - (hour.longValue() * MILLISTOHOURS)) / MILLISTOMINUTES).intValue());
    sec = new Integer(new Long((upTime - (hour.longValue() * MILLISTOHOURS) - (min.longValue() * MILLISTOMINUTES)) / MILLISTOSECONDS).intValue());

    HashMap timeMap = new HashMap();
    timeMap.put("HH",hour);
    timeMap.put("mm",min);
    timeMap.put("ss",sec);

    return timeMap;
  }
  /**
   * Returns the formatted time string, in the format (HH:mm:ss)<br>
   * this method will return the formatted time string<br>
   * for example 10:10:10
   * @return the formatted time string
   */
  public String getTimeStr()
  {
   	SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
     	return( format.format( calendar.getTime() ));
   
  }
  /**getUniDate
   * <br>Purpose : This function will get the date for use in unicode formatted grids
   * @return String the date formatted in expected format 27-Dec-2002
   */
	public String getUniDate(){
		
   	String expectedDateFormat = "dd-MMM-yyyy";
  		
  		SimpleDateFormat format = new SimpleDateFormat(expectedDateFormat);
   
  		return( format.format( calendar.getTime() ));

  	}
  	
  /**
   * Returns the date's day of week
   * @return the current date's day of week
   */
  public int getWeekDay()
{
    return (calendar.get(Calendar.DAY_OF_WEEK));
}
  /**
   * Returns the date's year
   * @return the current date's year
   */
  public int getYear()
  {
    return (calendar.get(Calendar.YEAR));
  }

   public boolean equals(Object obj) {
    boolean result = false;
    if ( obj instanceof DateTime) {
      DateTime dateTime = (DateTime)obj;
      // Equality compares the instant only. Zone and format are ignored, which matches hashCode on
      // the Date.
      if ( dateTime.getDate().getTime() == this.getDate().getTime()) {
        result = true;
      }
    }
    return result;
  }
 
   public int hashCode() {
    return this.getDate().hashCode();
  }

    /**
     * Allows this DateTime object to be set through a string in the expected date format
     * @param date the string date
     * @throws Exception with appropriate error message
     * <br><b>Note :</b> Date format is always "dd-MMM-yyyy"
     */
    public void parseDate(String date) throws Exception
    {
      SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
      try
      {
        calendar.setTime( format.parse(date));
      }
      catch (ParseException e)
      {
        
        throw new Exception("Failed: Expecting date in the format 'dd-MMM-yyyy'");
      }
      
    }
    /**
     * Allows this DateTime object to be set through a string in the format (HH:mm:ss)<br>
     * for example 10:10:10
     * @param time the string time
     * @throws Exception with appropriate error message
     */
    public void parseTime(String time) throws Exception
    {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try
        {
          // Replaces the whole date with 01-Jan-1970 at that time in the default zone.
          calendar.setTime( format.parse(time));
        }
        catch (ParseException e)
        {
          throw new Exception("Failed: Expecting date in the format 'HH:mm:ss'");
        }
                
    }
    /**
     * Set this DateTime's date, taking the date component from the date passed<br>
     * this method will set this DateTime's date with that of the passed value<br> 
     * for example <br>
     * this = 01-Jan-2000 22:20:30 <br> 
     * date = 02-Feb-2001 10:10:10<br>
     * this.date will be = 02-Feb-2001 22:20:30 
     * @param date as DateTime object
     */
    public void setDateComponent(DateTime date)
    {
      int DAYS = date.getCalendarDate().get(Calendar.DAY_OF_MONTH);
      int MONTHS = date.getCalendarDate().get(Calendar.MONTH);
      int YEARS = date.getCalendarDate().get(Calendar.YEAR);
      calendar.set(Calendar.DAY_OF_MONTH, DAYS);
      calendar.set(Calendar.MONTH, MONTHS);
      calendar.set(Calendar.YEAR,YEARS);
    }
 /**
     * Allows this DateTime object to be set String representing the format 
     * @param  fmt the pattern describing the date and time.
     */
  public void setStringFormat(String fmt)
  {
    	format = new SimpleDateFormat(fmt);
  }  
  
    /**
     * Set this DateTime's time 
     * @param HOURS the hour to set the clock to
     * @param MINUTES the minute to set the clock to
     * @param SECONDS the second to set the clock to
     */

    public void setTimeComponent(String HOURS, String MINUTES, String SECONDS)
    {
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(HOURS).intValue());
        calendar.set(Calendar.MINUTE, Integer.valueOf(MINUTES).intValue());
        calendar.set(Calendar.SECOND,Integer.valueOf(SECONDS).intValue());
        // Milliseconds are cleared so the time is exact to the second.
        calendar.set(Calendar.MILLISECOND,0);
    }
    
    /**
     * Set this DateTime's time 
     * @param HOURS the hour to set the clock to
     * @param MINUTES the minute to set the clock to
     * @param SECONDS the second to set the clock to
     */
    public void setTimeComponent(int HOURS, int MINUTES, int SECONDS)
     {
        calendar.set(Calendar.HOUR_OF_DAY, HOURS);
        calendar.set(Calendar.MINUTE, MINUTES);
        calendar.set(Calendar.SECOND,SECONDS);
        calendar.set(Calendar.MILLISECOND,0);
    }
    /**
     * Set this DateTime's time, taking the value only from the time component in the passed value <br>
     * this method will set this DateTime's time component with that of the time component passed<br>
     * for example <br>
     * this = 01-Jan-2000 22:20:30 <br>
     * time = 02-Feb-2001 10:10:10<br>
     * the result will be <br>
     * this time = 01-Jan-2000 10:10:10<br>
     * @param time as a DateTime object
     */
    public void setTimeComponent(DateTime time)
    {
        int HOURS = time.getCalendarDate().get(Calendar.HOUR_OF_DAY);
        int MINUTES = time.getCalendarDate().get(Calendar.MINUTE);
        int SECONDS = time.getCalendarDate().get(Calendar.SECOND);
        int MILLISECONDS = time.getCalendarDate().get(Calendar.MILLISECOND);
        calendar.set(Calendar.HOUR_OF_DAY, HOURS);
        calendar.set(Calendar.MINUTE, MINUTES);
        calendar.set(Calendar.SECOND,SECONDS);
        calendar.set(Calendar.MILLISECOND, MILLISECONDS);
    }
    /**
     * Sets the timezone of this DateTime
     * @param tz
     */
    public void setTimeZone(TimeZone tz)
    {
        calendar.setTimeZone(tz);
    }
    
    /**
     *
     * Converts the DateTime to String using the string format of this instance if one is set,
     * otherwise in the format "dd-MMM-yyyy HH:mm:ss"<br>
     * for example <br>
     * this = 01-Jan-2000 22:10:50 <br>
     * result = "01-Jan-2000 22:10:50"
     * @return the formated date + " " + time
     */
    public String toString()
    {
		if( format == null ) {
			// format is the pattern from setStringFormat, or else the last pattern the String
			// constructor parsed with. For example, "2024-01-05" prints back as yyyy-MM-dd, and a
			// time alone as HH:mm:ss or HH:mm:ss.SSS. A date with a time, clones and other
			// constructors leave it null.
			// The shared format is used by one thread at a time.
			synchronized (DEFAULT_DATE_FORMAT) {
				return( DEFAULT_DATE_FORMAT.format(calendar.getTime()) );
			}
		} else {
			return(format.format( calendar.getTime() ));
		}
    }
  /**
   * Allows for conversion to String using a pattern
	 * @param fmt the pattern describing the date and time.
	 * @return Date Time format.
	 */
	public String toStringFormat(String fmt)
	{
		SimpleDateFormat localFormat = new SimpleDateFormat(fmt);
		return(localFormat.format( calendar.getTime() ));
	}
	/**
	 * Gets the next DateTime, today or later, from the time in HH:mm:ss format,
	 * stepping forward by frequency milliseconds
	 * @param time
	 * @param frequency
	 * @throws Exception
	 * @return DateTime object
	 */
	public static DateTime getNextDateTime(String time, int frequency) throws Exception {
      DateTime now = new DateTime();
      DateTime startTime = new DateTime();
      startTime.parseTime(time);
      startTime.setDateComponent(now);
      // frequency must be positive, or the loop never ends. The result is the first step at or
      // after now.
      while(startTime.before(now)){
          startTime.adjustMilliSecond(frequency);
      }
      return startTime;
  }
	/**
	 * Gets the DateTime object of the last business date
	 * @throws Exception
	 * @return DateTime object
	 */
	public static DateTime getLastBusinessDate() throws Exception {
        DateTime result = new DateTime();
        DateTime now = new DateTime();
        result.parseTime("00:00:00");
        result.setDateComponent(now);
        // Calendar.MONDAY is 2 and SUNDAY is 1. Monday goes back to Friday, Sunday goes back to
        // Friday, and Saturday goes back 1 day to Friday.
        if (result.getCalendarDate().get(Calendar.DAY_OF_WEEK) == 2)
            result.adjustDay(-3);
        else if (result.getCalendarDate().get(Calendar.DAY_OF_WEEK) == 1)
            result.adjustDay(-2);
        else
            result.adjustDay(-1);
        return result;
    }
	/**This method takes in a date from which last business date is required
	 * @param now
	 * @throws Exception
	 * if input date is sunday add -2 days 
                   if inputdate is monday add -3 days. Else add -1 day
	 * @return
	 */
     public static DateTime getLastBusinessDate(DateTime now) throws Exception {
            DateTime result = new DateTime();
            result.parseTime("00:00:00");
            result.setDateComponent(now);
            if (result.getCalendarDate().get(Calendar.DAY_OF_WEEK) == 2)
                result.adjustDay(-3);
            else if (result.getCalendarDate().get(Calendar.DAY_OF_WEEK) == 1)
                result.adjustDay(-2);
            else
                result.adjustDay(-1);

        return (result);
    }
     /**If input date is friday then add 3 days
                                 If input date is saturday add 2 days
                                 Else add one day
      * @param now
      * @return
      */
     public static DateTime getNextBusinessDate(DateTime now) {
             DateTime result = new DateTime();
             result.removeTimeComponent();
             result.setDateComponent(now);
             // 6 is Friday and 7 is Saturday, both moving on to Monday. Sunday moves to Monday by
             // the plain step.
             if (result.getCalendarDate().get(Calendar.DAY_OF_WEEK) == 6)
                 result.adjustDay(3);
             else if (result.getCalendarDate().get(Calendar.DAY_OF_WEEK) == 7)
                 result.adjustDay(2);
             else
                 result.adjustDay(1);
         return (result);
     }

/**
 * <code>formatDayNumber</code> This method reeturns and formats a day number
 * to start from ie if "1" is passed then the result will be "1st". This method
 * will handle all numbers between 1 and Integer.MAX_VALUE
 * @param dayNumber An int representing the day
 * @return A string ie 4th, 5th etc.
 */
    public static String formatDayNumber(int dayNumber)
    {
        String sDayNumber = String.valueOf(dayNumber);
        String lastDigit =  sDayNumber.substring(sDayNumber.length()-1,sDayNumber.length());
        String secondLastDigit = ""; 

        if (sDayNumber.length() > 1) 
        {
            secondLastDigit = sDayNumber.substring(sDayNumber.length()-2,sDayNumber.length()-1);
        }
        // 10 to 19 in the tens place always take "th". For example, 11 gives 11th and 112 gives
        // 112th, while 21 gives 21st.
        if (secondLastDigit.equals("1"))
        {
            sDayNumber = sDayNumber +"th";
        } 
        else if (lastDigit.equals("1")) 
        {
            sDayNumber = sDayNumber +"st";
        } 
        
        else if (lastDigit.equals("2")) 
        {
            sDayNumber = sDayNumber +"nd";
        } 
        
        else if (lastDigit.equals("3")) 
        {
            sDayNumber = sDayNumber +"rd";
        } 
        
        else 
        {
            sDayNumber = sDayNumber +"th";
        }
        return sDayNumber;
    }
/**
 * This method compares two datetime objects.
 * <code>-1</code> if the argument DateTime is before the specifedDateTime.
 * <code>0</code> if the argument DateTime is equal to the specifedDateTime.
 * <code>1</code> if the argument DateTime after the specifedDateTime.
 * @param obj The DateTime Object.
 * @return an int representing the outcome of the comparison.
 */
    public int compareTo(Object obj) {
        int result = 0;
        DateTime dateTime = (DateTime)obj;
        // Non-DateTime arguments throw ClassCastException, and null throws NullPointerException.
        if ( before(dateTime)) {
            result = -1;
        } else if ( after(dateTime)) {
            result = 1;
        }
       return result;
    }
    
    /**
     * Checks whether the current date is month end
     * @return True if current date is month end
     */
    public boolean isMonthEnd()
    {
        boolean isMonthEnd = false;
        int currentMonth = calendar.get(Calendar.MONTH);
        Calendar cal = (Calendar) this.calendar.clone();
        // DAY_OF_WEEK 6 is Friday, which steps 3 days to Monday. Other days step 1. A change of
        // month means this is the last such day of the month. This instance form does not exclude
        // Saturday or Sunday.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6)
            cal.add(Calendar.DAY_OF_WEEK,3);
        else
            cal.add(Calendar.DAY_OF_WEEK,1);
        int nextMonth = cal.get(Calendar.MONTH);
        if (currentMonth == nextMonth)
            isMonthEnd = false;
        else
            isMonthEnd = true;
            
        return isMonthEnd;
    }
    
    /**
     * Checks whether the specified date is a month end date
     * @param now the input date
     * @return True if month end
     */
    public static boolean isMonthEnd(DateTime now)
    {
        boolean isMonthEnd = false;
        DateTime currentDate = new DateTime(now).removeTimeComponent(); 
        int currentMonth  = currentDate.getMonth();
        int iAdjustDay = 0;
        // Sunday (1) and Saturday (7) are never month end here, unlike the instance method.
        if (now.getDayOfWeek() == 1){
			return isMonthEnd;
		}
		if (now.getDayOfWeek() == 7){
			return isMonthEnd;
		}
		if (now.getDayOfWeek() == 6){
			iAdjustDay = 3;
		}else {
			iAdjustDay = 1;
		}
		DateTime nextDate = new DateTime(currentDate.copy().adjustDay(iAdjustDay));
		int nextMonth = nextDate.getMonth();
		if (currentMonth == nextMonth) {
			isMonthEnd = false;
		} else {
			isMonthEnd = true;
		}
		return isMonthEnd;
		
    }
    /**
     * Gets the next working day for this datetime object
     * @return DateTime object
     */
    public DateTime getWorkingDay() {
        DateTime nextWkgDay = null;
        // Saturday (7) moves +2 and Sunday (1) moves +1 to Monday, each on a copy. Weekdays return
        // this same object, not a copy.
        if (this.getWeekDay() == 7) {
            nextWkgDay = this.copy().adjustDay(2);
        }
        else if (this.getWeekDay() == 1) {
            nextWkgDay = this.copy().adjustDay(1);
        }
        else {
            nextWkgDay = this;
        }
        return nextWkgDay;
    }  
    /**
     * This method compares the specifiedMonth/specifiedYear with the currentMonth/currentYear.
     * @param currentMonth
     * <code>1</code> for January. 
     * <code>12</code> for December
     * @param currentYear 
     * @param specifiedMonth
     * @param specifiedYear
     * @return an int representing the outcome of the comparison.
     * <code>-1</code> if the currentMonth/currentYear is before the argument Month/Year.
     * <code>0</code> if the argument Month/Year is equal to the currentMonth/currentYear.
     * <code>1</code> if the currentMonth/currentYear is after the argument Month/Year.
     */
    public static int compareMonthYears(int currentMonth, int currentYear,int specifiedMonth,int specifiedYear){
        int result = 0;
        // The year decides first, and the month only when the years are equal.
        if(currentYear < specifiedYear){
            result = -1;
        }else if(currentYear > specifiedYear){
            result = 1;
        }else{
            if(currentYear == specifiedYear){
                if(currentMonth < specifiedMonth){
                    result = -1;
                }else if(currentMonth > specifiedMonth){
                    result = 1;
                }
            }
        }
        return result;
    }
    public static void main(String[] args) {
    	System.out.println (new DateTime().toW3CDateTimeStringFormat());
    }
    
    /** Get the date corresponding to 00:00:00 of the first month day*/
    public DateTime getMonthStartDate() {
    	// Steps back to day 1. For example, the 15th moves back 14 days.
    	return this.copy().adjustDay(-(this.getDayOfMonth() - 1)).removeTimeComponent();
    }
    /** Get a copy one month ahead, less one day, keeping the time component*/
    public DateTime getMonthEndDate() {
    	// Calendar clamps the day when the month is shorter. 31-Jan-2023 becomes 28-Feb-2023 and
    	// then 27-Feb-2023, while 15-Jan becomes 14-Feb.
    	return this.copy().adjustMonth(1).adjustDay(-1);
    }
    
    /**Simple wrapper around GregorianCalendar.isLeapYear()*/
    public boolean isLeapYear() {
    	// Tests this year under Gregorian rules.
    	return (new GregorianCalendar()).isLeapYear(this.getYear());
    }
    
    public String toW3CDateTimeStringFormat(){
    	// "Z" gives a string like "+0100" or "-0500". Stripping zeros leaves "+01" or "-500" for
    	// ParamUtil.
    	String timeZoneOffsetString = toStringFormat("Z");            
    	timeZoneOffsetString = timeZoneOffsetString.replaceAll("-0", "-");
    	timeZoneOffsetString = timeZoneOffsetString.replaceAll("00", "");
    	int utcOffset = ParamUtil.parseInteger(timeZoneOffsetString);
    	MilitaryTimeZoneLetter militaryTimeZoneLetter = MilitaryTimeZoneLetter.createFromUtcOffset(utcOffset);
    	return toStringFormat("yyyy-MM-dd'T'HH:mm:ss") + militaryTimeZoneLetter.getAbbreviation();
    }
    
}
