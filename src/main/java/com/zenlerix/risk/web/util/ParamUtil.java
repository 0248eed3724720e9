package com.zenlerix.risk.web.util;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ParamUtil
{

  public ParamUtil()
  {
  }

  /**
   * Always returns a boolean.  Sets to false if the parameter does not exist.
   * 
   * Example: true, false, -1, null
   * 
   * @param inputString
   * @return
   */
  public static boolean parseBoolean(String inputString)
  {
    return parseBoolean(inputString, false);
  }
  
  /**
   * Always returns a boolean.  Sets to defaultValue if the parameter does not
   * exist.
   * 
   * Example: true, false, -1, null
   * 
   * @param inputString
   * @param defaultValue
   * @return
   */
  public static boolean parseBoolean(String inputString, boolean defaultValue)
  {
    // Only the exact lowercase "true" gives true. "TRUE" or "1" give false, and only null falls
    // back to the default.
    boolean result = defaultValue;

    if(inputString != null)
    {
      if(inputString.equals("true"))
      {
        result = true;
      }
      else
      {
        result = false;
      }
    }
    return result;
  }

  /**
   * Returns a Boolean.  Sets to null if the parameter does not exist.
   * 
   * Example: true, false, -1, null
   * 
   * @param inputString
   * @return
   */
  public static Boolean parseBooleanObject(String inputString)
  {
    return parseBooleanObject(inputString, null);
  }
  
  /**
   * Returns a Boolean valued that is dependent on a string
   * @param inputString - a string, can have the value
   *   "Yes" ,"No" or null
   *   
   * @return - will return a boolean value of null if
   *   the inputString does't equal "Yes" or "No"
   */
  public static Boolean parseBooleanObjectYesNo(String inputString){
    // Matching ignores case. Anything other than yes/no, including null, returns null.
    Boolean result = null;
    if("Yes".equalsIgnoreCase(inputString)){
      result = new Boolean(true);
    }else if ("No".equalsIgnoreCase(inputString)){
      result = new Boolean(false);
    }
    return result;
  }
  
  /**
   * Returns a Boolean valued from a 0, -1, 1 based integer column, null and -1 is null, 1 is true and 0 is false
   * 
   * @param rs
   * @param columnName
   * @return
   */
  public static Boolean parseBooleanObjectFromResultSetIntField(ResultSet rs, String columnName)
    throws SQLException
  {
    Boolean result = null;

    // getInt returns 0 for SQL NULL, so wasNull must be checked only in the zero branch to tell
    // NULL apart from false. Positive values mean true and negative values mean null.
    int value = rs.getInt(columnName);
    
    if(value > 0)
    {
      result = new Boolean(true);
    }
    else if(value < 0)
    {
      result = null;
    }
    else if(!rs.wasNull())
    {
      result = new Boolean(false);
    }

    return result;
  }    
  
  /**
   * Returns a Boolean.  Sets to defaultValue if the parameter does not
   * exist.
   * 
   * Example: true, false, -1, null
   * 
   * @param inputString
   * @param defaultValue
   * @return
   */
  public static Boolean parseBooleanObject(String inputString, Boolean defaultValue)
  {
    Boolean result = defaultValue;

    // Unlike parseBoolean, strings other than "true" or "false" keep the default instead of
    // becoming false.
    if(inputString != null)
    {
      if(inputString.equals("true"))
      {
        result = new Boolean(true);
      }
      else if(inputString.equals("false"))
      {
        result = new Boolean(false);
      }
    }
    return result;
  }  
    
  /**
   * Always returns a boolean 1.0.  Sets to 0.0 if the parameter does not exist.
   * 
   * Example: true, false, -1, null
   * 
   * @param inputString
   * @return
   */
  public static double parseBoolean10(String inputString)
  {
    return parseBoolean10(inputString, 0.0d);
  }
  
  /**
   * Always returns a boolean 1.0.  Sets to defaultValue if the parameter does not
   * exist.
   * 
   * Example: true, false, -1, null
   * 
   * @param inputString
   * @param defaultValue
   * @return
   */
  public static double parseBoolean10(String inputString, double defaultValue)
  {
    double result = defaultValue;

    if(inputString != null)
    {
      if(inputString.equals("true"))
      {
        result = 1.0d;
      }
      else
      {
        result = 0.0d;
      }
    }
    return result;
  }

  /**
   * Always returns a Y or N.  Sets to N if the parameter does not exist.
   * 
   * Example: true, false, -1, null
   * 
   * @param inputString
   * @return
   */
  public static String parseBooleanYN(String inputString)
  {
    return parseBooleanYN(inputString, "N");
  }

  /**
   * Always returns a Y or N.  Sets to defaultValue if the parameter does not
   * exist.
   * 
   * Example: true, false, -1, null
   * 
   * @param inputString
   * @param defaultValue
   * @return
   */
  public static String parseBooleanYN(String inputString, String defaultValue)
  {
    String result = defaultValue;

    if(inputString != null)
    {
      if(inputString.equals("true"))
      {
        result = "Y";
      }
      else
      {
        result = "N";
      }
    }
    return result;
  }

  /**
   * Parses a boolean from a string of the form "on" or "off".  Note this form
   * of checkbox string is produced by javascript when the button control 
   * property is used.  When the button control property is not used then the
   * checkbox returns a value of 1 if checked and null otherwise.  This is 
   * because of back-compatibility with an application that used perl.
   * 
   * @param inputString
   * @param defaultValue
   * @return
   */
  public static boolean parseBooleanOnOff(String inputString, boolean defaultValue)
  {
    boolean result = defaultValue;

    // Any non-null value other than "on", including "1", gives false.
    if(inputString != null)
    {
      if(inputString.equals("on"))
      {
        result = true;
      }
      else
      {
        result = false;
      }
    }
    return result;
  }
  
 /**
  * Returns a double.  Sets to 0.0d if the parameter does not
  * exist.
  * 
  * @param inputString
  * @return
  */
 public static double parseDouble(String inputString)
 {
   return parseDouble(inputString, 0.0d);
 }
  
 /**
  * Returns a double.  Sets to defaultValue if the parameter does not
  * exist.
  * 
  * @param inputString
  * @param defaultValue
  * @return
  */
 public static double parseDouble(String inputString, double defaultValue)
 {
   return parseDouble(inputString, defaultValue, 0);
 }

  /**
   * Returns an int.  Sets to 0 if the parameter does not exist.
   * 
   * @param inputString
   * @return
   */
  public static int parseInteger(String inputString)
  {
    return parseInteger(inputString, 0);
  }

  /**
   * Returns an int.  Sets to defaultValue if the parameter does not exist.
   * 
   * @param inputString
   * @param defaultValue
   * @return
   */
  public static int parseInteger(String inputString, int defaultValue)
  {
    int result = defaultValue;

		// The letters are expanded only after upper-casing, so "2m" becomes "2000000". Overflow or
		// bad input, such as "3B" exceeding the int range, throws NumberFormatException and
		// returns the default. "K" is not supported here.
		try
		{
      if(inputString != null)
			{
        inputString = inputString.toUpperCase();
        inputString = StringUtil.searchReplace(inputString, ",", "");
        inputString = StringUtil.searchReplace(inputString, "M", "000000");
        inputString = StringUtil.searchReplace(inputString, "B", "000000000");
        inputString  = StringUtil.searchReplace(inputString, "\n","");
        inputString  = StringUtil.searchReplace(inputString, "\r","");

        
				result = Integer.valueOf(inputString).intValue();
			}
		}
		catch (NumberFormatException e) {}

    return result;
  }

  /**
   * Returns a long.  Sets to 0 if the parameter does not exist.
   * 
   * @param inputString
   * @return
   */
  public static long parseLong(String inputString)
  {
    return parseLong(inputString, 0);
  }  
  
  /**
   * Returns an long.  Sets to defaultValue if the parameter does not exist.
   * 
   * @param inputString
   * @param defaultValue
   * @return
   */
  public static long parseLong(String inputString, long defaultValue)
  {
    long result = defaultValue;

    try
    {
      if(inputString != null)
      {
        // Unlike parseInteger, newlines are not stripped, so an input with a trailing "\n" returns
        // the default.
        inputString = inputString.toUpperCase();
        inputString = StringUtil.searchReplace(inputString, ",", "");
        inputString = StringUtil.searchReplace(inputString, "M", "000000");
        inputString = StringUtil.searchReplace(inputString, "B", "000000000");
        
        result = Long.valueOf(inputString).longValue();
      }
    }
    catch (NumberFormatException e) {}

    return result;
  }
 
  public static DateTime parseDateTime(String inputString)
  {
    DateTime result = null;
    try
		{
      if(inputString != null)
			{
				// The input is trimmed before parsing. Unparseable input returns null.
				result = new DateTime(inputString.trim());
			}
		}
		catch(DateTimeException dte)
		{
		}

    return result;
  }
 
 /**
  * Converts a Timestamp field to a DateTime object
  */ 
public static DateTime parseTimestamp(Timestamp inputTimestamp)
{
  DateTime result = null;
  try
  {
    if(inputTimestamp != null)
    {
      result = DateTime.createFromTimestamp(inputTimestamp);
    }
  }
  catch(DateTimeException dte)
  {
  }

  return result;
}

  /**
   * 
   * @param inputString
   * @param datetimeFormat The format of the date such as "ddMMyyyy"
   * @return
   */
  public static DateTime parseDateTime(String inputString, String datetimeFormat)
  {
    DateTime result = null;
    try
		{
      if(inputString != null)
			{
				result = new DateTime(inputString, datetimeFormat);
			}
		}
    catch(DateTimeException dte)
		{
		}

    return result;
  }

  public static DateTime parseDateTime(String inputString, String datetimeFormat, DateTime defaultValue)
  {
    DateTime result = null;

    result = parseDateTime(inputString, datetimeFormat);

    if(result == null)
    {
      result = defaultValue;
    }

    return result;
  }

  public static DateTime parseDateTime(String inputString, DateTime defaultValue)
  {
    DateTime result = null;

    result = parseDateTime(inputString);

    if(result == null)
    {
      result = defaultValue;
    }

    return result;
  }

  public static DateTime parseDate(java.sql.Date inputDate)
  {
    DateTime result = null;
    try
    {
      if(inputDate != null)
      {
        result = DateTime.createFromDate(inputDate);
      }
    }
    catch(DateTimeException dte)
    {
    }

    return result;
  }

  /**
   * Returns an String field.  Sets to null if the parameter does not
   * exist or is set to nullValue.
   * 
   * @param param
   * @param nullValue
   * 
   * @return 
   */
  public static String parseString(String param, String nullValue)
  {
    String result = null;
    // A null nullValue means only a null param returns null.
    if(param != null && !param.equals(nullValue))
    {
      result = param;
    }
    return result;
  }

 /**
   * Trims the string and returns null if it is "NULL" (any case) or "-1".
   * 
   * @param param
   * @return
   */
  public static String cleanString(String param)
  {
    String result = param;
    if(result != null)
    {
      result = result.trim();
      
      // Trimming happens first, so " null " and " -1 " also become null.
      if(result.toUpperCase().equals("NULL"))
      {
        result = null;
      }
      else if(result.equals("-1"))
      {
        result = null;
      }
    }

    return result;
  }

  /**
   * Validates the maxRows parameter as follows:
   * 
   * 1.  Must be greater than or equal to 1
   * 2.  Must be less than or equal to 5,000
   * 
   * If the maxRows parameter is less than 1 the default number of maxRows
   * is used; if it is greater than 5,000 then 5,000 is used.
   * 
   * @param inputString
   * @return
   */
  public static int validateMaxRows(String inputString)
  {
    return validateMaxRows(inputString, 30);
  }
  
  /**
   * Validates the maxRows parameter as follows:
   * 
   * 1.  Must be greater than or equal to 1
   * 2.  Must be less than or equal to 5,000
   * 
   * If the maxRows parameter is less than 1 the default number of maxRows
   * as specified in the parameters is used; if it is greater than 5,000 then
   * 5,000 is used.
   * 
   * @param inputString Parameter value (could be -1)
   * @param defaultValue Parameter not set or set to less than 1
   * @return
   */
  public static int validateMaxRows(String inputString, int defaultValue)
  {
    return validateMaxRows(inputString, defaultValue, 5000);
  }
  
  /**
   * Validates the maxRows parameter as follows:
   * 
   * 1.  Must be greater than or equal to 1
   * 2.  Must be less than or equal to maximum allowable
   * 
   * If the maxRows parameter is less than 1 the default number of maxRows
   * as specified in the parameters is used; if it is greater than the
   * maximum allowable then the maximum allowable is used.
   * 
   * @param inputString Parameter value (could be -1)
   * @param defaultValue Parameter not set or set to less than 1
   * @param maxValue maximum allowable value
   * @return
   */
  public static int validateMaxRows(String inputString, int defaultValue, int maxValue)
  {
    // A value that does not parse also becomes defaultValue. The default itself is capped at
    // maxValue: with default 30 and max 10 the result is 10.
    int maxRows = ParamUtil.parseInteger(inputString, defaultValue);

    if(maxRows < 1)
    {
      maxRows = defaultValue;
    }

    if(maxRows > maxValue)
    {
      maxRows = maxValue;
    }
    
    return maxRows;
  }

  /**
   * Parses a double in as follows:
   * 1.  Returns the defaultValue if the param is null or empty
   * 2.  Removes ","s
   * 3.  Multiplies by K, M or B
   * 4.  Divides by ten to the power of precision.
   * 
   * @param param
   * @param defaultValue
   * @param precision
   * @return double
   */
  public static double parseDouble(String param, double defaultValue, int precision)
  {
    double rdouble = defaultValue;
    
    if (param != null) 
    {
      if(!param.equals(""))
      {
        try
        {
          // convert the string to upper case
          param = param.toUpperCase();
          // 1. Strip out all , from the string representation
          // 2. Replace any K with E3
          // 3. Replace any M with E6
          // 4. Replace any B with E9, so "1.5M" is 1.5E6
          param = StringUtil.searchReplace(param, ",", "");
          param = StringUtil.searchReplace(param, "K", "E3");
          param = StringUtil.searchReplace(param, "M", "E6");
          param = StringUtil.searchReplace(param, "B", "E9");
          
          // The result is scaled down by precision: "1,234" with precision 2 gives 12.34.
          double divisor = Math.pow(10, precision);
          rdouble = Double.valueOf(param).doubleValue()/divisor;
        } 
        catch(NumberFormatException nf) {}
      } 
    }

    return rdouble;
  }
  
  /**
   * Properly parses the email addresses from a list/string of email addresses.
   * The input string can be delimited however specified.
   * 
   * emailAddressesString examples
   * 1. "test@example.com, test2@example.com"
   * 2. "test@example.com, test2@example.com, Bob Middle Smith <bob.smith@example.com>"
   * 3. "test@example.com;test2@example.com"
   * 
   * @param emailAddressesString
   * @param delimiter
   * @return Comma delimited list of email addresses
   */
  public static String parseEmailList(String emailAddressesString, String delimiter)
  {
    StringBuffer emailAddressesStringBuffer = new StringBuffer();
    
    if(emailAddressesString != null)
    {
      // The delimiter is a regular expression for split, so a value like "|" or "." must be
      // escaped.
      List<String> emailAddressesList = Arrays.asList(emailAddressesString.split(delimiter));
      
      Iterator<String> emailAddressListIterator = emailAddressesList.iterator();

      while (emailAddressListIterator.hasNext())
      {
        String emailAddress = emailAddressListIterator.next();
        
        //*******************************
        // Remove the leading/"trailing" spaces
        //*******************************
        emailAddress = emailAddress.trim();
        
        if(!emailAddress.equals(""))
        {
          emailAddressesStringBuffer.append(emailAddress + ",");
          
        }
      }
      
      if(emailAddressesStringBuffer.length() > 0)
      {
        //*************************************************
        // Remove trailing "," (trim() will not handle it)
        //*************************************************
        emailAddressesStringBuffer.setLength(emailAddressesStringBuffer.length() - 1);
      }
    }
    
    return emailAddressesStringBuffer.toString();
  }
  
  /**
   * Properly parses the email addresses from a list/string of email addresses.
   * The input string should be delimited by comma or semi-colon.
   * 
   * Just a generic wrapper for parseEmailList(emailAddressesString, delimiter)
   * that targets a comma as the list delimited
   * 
   * @param emailAddressesString
   * @return emailAddressesString examples
   * 1. "test@example.com, test2@example.com"
   * 2. "test@example.com, test2@example.com, Bob Middle Smith <bob.smith@example.com>"
   * 3. "test@example.com;test2@example.com"
   * 
   * @return Comma delimited list of email addresses
   */
  public static String parseEmailList(String emailAddressesString)
  {
    //************************************************ 
    // Set semi-colon (;) delimiters to comma (,) in
    // order to allow list to be delimted by either
    //************************************************ 
    if(emailAddressesString != null)
    {
      // replaceAll also treats its pattern as a regular expression. ";" has no special meaning
      // there.
      emailAddressesString = emailAddressesString.replaceAll(";", ",");
    }
    
    return parseEmailList(emailAddressesString, ",");
  }

  //----------------------------------------------------------
  // Parses an NTAS statement date
  // Example : NTAS-PublicationDate="Dec 16, 2010"
  //----------------------------------------------------------
  public static DateTime parseNtasStatmentDate(String ntasDate) {
    DateTime result = null ;
    try {
      // Expects fixed positions "Mon dd, yyyy", so a single-digit day such as "Dec 6, 2010"
      // produces wrong substrings. Input that is too short returns null, and a null input throws
      // NullPointerException.
      String month = ntasDate.substring(0, 3) ;
      String day = ntasDate.substring(4, 6) ;
      String year = ntasDate.substring(8, 12) ;
      
      result = parseDateTime(day +"-"+month+"-"+year);
      
    } catch (StringIndexOutOfBoundsException sioobe) {
      result = null ;
    }
    return result ;
  }
  //---------------------------------------------------
  // Parses date for sharereg api date
  // Example : 2007-12-01
  //---------------------------------------------------
public static DateTime parseShareRegistryApiDate(String date) {
    
  DateTime result = null ;
  
    try {
      // Expects "yyyy-MM-dd": "2007-12-01" becomes "12-01-2007" (MM-dd-yyyy) before parsing.
      String year = date.substring(0, 4) ;
      System.out.println("Year: " + year);
      String month = date.substring(5, 7) ;
      System.out.println("Month: " + month);
      String day = date.substring(8, 10) ;
      System.out.println("Day: " + day);
      result = parseDateTime(month+"-"+day+"-"+year) ;
      
      
    } catch (StringIndexOutOfBoundsException sioobe) {
      result = null ;
    }
    return result ;
  }

  public static void main (String[] argv) {

    String date1 = "2007-12-01" ;
    ParamUtil.parseShareRegistryApiDate(date1);
  }

}
