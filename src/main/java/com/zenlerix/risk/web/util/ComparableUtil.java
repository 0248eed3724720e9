package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.Set;

/**
 * Filter predicates: each method returns true when the filter value is "unset" (null, empty, or
 * -1) so that the filter lets everything through. Otherwise the object value must pass the test.
 */
public class ComparableUtil {

	/**
	 * Comparator method for Strings.  Compares two String objects and returns
	 * true if they are equal, false otherwise.  A null or empty filterString
	 * matches everything.
	 * 
	 * @param	filterString	the String used as a filter in the comparison
	 * @param	objectString	the String being checked against the filter
	 * @return					true if they are equal, false otherwise
	 */
	public static boolean compareString(String filterString, String objectString) {
	
		boolean result = true;
		if (filterString != null && !filterString.equals("")) 
		{		
			// filterString is non-null here, so a null objectString simply does not match.
			if (!filterString.equals(objectString))
				result = false;
		}
				
		return result;
	} // End compareString method
	
	/**
	 * Comparator method for Strings.  Compares two String objects and returns
	 * true if they are equal, false otherwise.  The comparison method used is
	 * String.equals after each String is converted into upper case using 
	 * String.toUpperCase.  This will ensure that the comparison is effectively
	 * case-insensitive.
	 * 
	 * @param	filterString	the String used as a filter in the comparison
	 * @param	objectString	the String being checked against the filter
	 * @return					true if they are equal, false otherwise
	 */
	public static boolean compareStringIgnoreCase(String filterString, 
		String objectString)    {
	
		boolean result = true;
		
		// A null or empty filter returns true even when objectString is null.
		if (filterString != null && !filterString.equals("")) 	{
			if (objectString == null)
				result = false;
			else if (!filterString.toUpperCase().equals(objectString.toUpperCase()))
				result = false;
		}
				
		return result;
	} // End compareStringIgnoreCase method
	
	/**
	 * Comparator method for Strings.  Compares two String objects and returns
	 * true if they match, false otherwise.  The comparison is effectively
	 * that the filterString matches the start of the objectString.
	 * 
	 * @param	filterString	the String used as a filter in the comparison
	 * @param	objectString	the String being checked against the filter
	 * @return					true if they match, false otherwise
	 */
	public static boolean compareStringStart(String filterString, String objectString) {
	
		boolean result = true;
		if (filterString != null && !filterString.equals("")) 
		{		
			// For a non-empty filter, a null object fails rather than throwing.
			if (objectString == null || !objectString.startsWith(filterString))
				result = false;
		}
				
		return result;
	} // End compareStringStart method
	
	/**
	 * Comparator method for Strings.  Compares two String objects and returns
	 * true if they match, false otherwise.  The comparison is effectively
	 * that the filterString matches the start of the objectString.
	 * 
	 * The comparison method used is String.toUpperCase, which ensures that the
	 * comparison is carried out in a case-insensitive fashion.
	 * 
	 * @param	filterString	the String used as a filter in the comparison
	 * @param	objectString	the String being checked against the filter
	 * @return					true if they match, false otherwise
	 */
	public static boolean compareStringStartIgnoreCase(String filterString,
		String objectString)	{
	
		boolean result = true;
		
		if (filterString != null && !filterString.equals("")) 	{
			if (objectString == null)
				result = false;
			else if (!objectString.toUpperCase().startsWith(filterString.toUpperCase()))
				result = false;
		}
		
		return result;
	} // End compareStringStartIgnoreCase method
	
	/**
	 * Comparator method for Strings.  Compares two String objects and returns
	 * true if they match, false otherwise.  The comparison is effectively
	 * that the filterString is contained within the objectString.
	 * 
	 * @param	filterString	the String used as a filter in the comparison
	 * @param	objectString	the String being checked against the filter
	 * @return					true if they match, false otherwise
	 */
	public static boolean compareStringFragment(String filterString, String objectString) {
	
		boolean result = true;
		if (filterString != null && !filterString.equals("")) 
		{		
			if (objectString == null)
				result = false;
			else
				if (objectString.indexOf(filterString) == -1)			
					result = false;
		}
				
		return result;
	} // End compareStringFragment method
	
	/**
	 * Comparator method for Strings.  Compares two String objects and returns
	 * true if they match, false otherwise.  The comparison is effectively
	 * that the filterString is contained within the objectString.
	 * 
	 * The comparison method used is String.indexOf after each String object 
	 * is converted into upper case text using String.toUpperCase.  This will
	 * ensure that the comparison is effectively case-insensitive
	 * 
	 * @param	filterString	the String used as a filter in the comparison
	 * @param	objectString	the String being checked against the filter
	 * @return					true if they match, false otherwise
	 */
	public static boolean compareStringFragmentIgnoreCase(String filterString,
		String objectString) {
	
		boolean result = true;
		
		if (filterString != null && !filterString.equals("")) 	{
			if (objectString == null)
				result = false;
			else if (objectString.toUpperCase().indexOf(
				filterString.toUpperCase()) == -1)	{
				
				result = false;
			}
		}
			
		return result;
	} // End compareStringFragmentIgnoreCase method
	
	/**
	 * Comparator method for Strings.  The comparison is effectively that of
	 * the objectString appearing in a list of filterStrings.  A null or empty
	 * list matches everything.
	 * 
	 * @param	filterStrings	the ArrayList of Strings used as a filter in the comparison
	 * @param	objectString	the String being checked against the list of Strings
	 * @return					true if it appears in the list of filterStrings, false otherwise
	 */
	public static boolean compareStringList(ArrayList filterStrings, String objectString) {

		boolean result = true;
		
		// An empty or null list means no filter. contains uses equals, so the match is exact and
		// case-sensitive, and a null objectString matches only when the list holds a null.
		if (!ListUtil.isEmpty(filterStrings)) 	{
			if (!filterStrings.contains(objectString))	{
				result = false;
			}
		}
			
		return result;
	} // End compareStringList method
	
	/**
	 * Comparator method for Strings.  The comparison is effectively that of
	 * the objectString appearing in the given set of Strings.  The set of
	 * Strings should therefore be considered as filtering strings.  A null
	 * set or one with 0 members matches everything.
	 * 
	 * @param	filterStringSet	the Set of Strings used as a filter in the comparison
	 * @param	objectString	the String being checked against the list of Strings
	 * @return					true if it appears in the set of filterStrings, false otherwise
	 */
	public static boolean compareStringSet(Set filterStringSet, String objectString) {
	
		boolean result = true;
		// An empty set counts the same as null and matches everything.
		if (filterStringSet != null && filterStringSet.size() > 0)	{
			if (!filterStringSet.contains(objectString))	{
				result = false;
			}
		}
		
		return result;
	} // End compareStringSet method
	
	/**
	 * Comparator method for boolean data types.  Compares two objects and returns
	 * true if they are equal, false otherwise.  The two values are simply taken
	 * to be equal if they agree on what their literal values are.
	 * 
	 * @param	filterBoolean	the Boolean object used as a filter in the comparison
	 * @param	objectBoolean	the boolean being checked
	 * @return					true if they are equal, false otherwise
	 */
	public static boolean compareBoolean(Boolean filterBoolean, boolean objectBoolean) {
	
		boolean result = true;
		// A null Boolean filter is the wildcard; otherwise the primitive value must match.
		if (filterBoolean != null && filterBoolean.booleanValue() != objectBoolean)
			result = false;
		
		return result;
	} // End compareBoolean method
	
	/**
	 * Comparator method for boolean data types.  Compares two objects and returns
	 * true if they are equal, false otherwise.  The two values are simply taken
	 * to be equal if they agree on what their literal values are.
	 * 
	 * @param	filterBoolean	the Boolean object used as a filter in the comparison
	 * @param	objectBoolean	the Boolean object being checked
	 * @return					true if they are equal, false otherwise
	 */
	public static boolean compareBoolean(Boolean filterBoolean, Boolean objectBoolean) {
	
		boolean result = true;
		// A non-null filter never matches a null objectBoolean, because equals(null) is false.
		if (filterBoolean != null && !filterBoolean.equals(objectBoolean))
			result = false;
		
		return result;
	} // End compareBoolean method
	
	/**
	 * Comparator method for DateTime objects.  Compares two objects and returns
	 * true if they are equal, false otherwise.  The comparison method we use
	 * is that of DateTime.equals.
	 * 
	 * @param	filterDateTime	the DateTime object used as a filter in the comparison
	 * @param	objectDateTime	the DateTime object being checked
	 * @return					true of they are equal, false otherwise
	 */
	public static boolean compareDateTime(DateTime filterDateTime, DateTime objectDateTime) {
	
		boolean result = true;
		// The match relies on DateTime.equals, so its notion of equality decides the result.
		if (filterDateTime != null && !filterDateTime.equals(objectDateTime))
			result = false;
		
		return result;
	} // End compareDateTime method
	
	/**
	 * Comparator method for int data types.  Compares two objects and returns
	 * true if they are equal, false otherwise.
	 * 
	 * The int value -1 represents the invalid or default value which causes
	 * the comparison to return equal (as the default/invalid value in the 
	 * context of a filter will be interpreted as a wildcard and therefore
	 * should not rule out any possibility for us)
	 * 
	 * @param	filterInt		the int object used as a filter in the comparison
	 * @param	objectInt		the int object being checked
	 * @return					true of they are equal, false otherwise
	 */
	public static boolean compareInt(int filterInt, int objectInt) {
	
		// filterInt == -1 is interpreted as an invalid value and is a 
		// wildcard, so should return equal
		boolean result = true;
		// -1 is reserved as the wildcard, so a real filter value of -1 cannot be used to match
		// only -1.
		if (filterInt != -1)	{
			if (filterInt != objectInt)
				result = false;
		}
		
		return result;
	} // End compareInt method
	
	/**
	 * Comparator method for int data types.  Compares two objects and returns
	 * true if the filterObject is <= the target Object, false otherwise.
	 * 
	 * The int value -1 represents the invalid or default value which causes
	 * the comparison to return equal (as the default/invalid value in the 
	 * context of a filter will be interpreted as a wildcard and therefore
	 * should not rule out any possibility for us)
	 * 
	 * @param	filterInt		the int object used as a filter in the comparison
	 * @param	objectInt		the int object being checked
	 * @return					true if filterInt <= objectInt, false otherwise
	 */
	public static boolean compareIntGTE(int filterInt, int objectInt) {
	
		// filterInt == -1 is interpreted as an invalid value and is a 
		// wildcard, so should return equal
		boolean result = true;
		if (filterInt != -1)	{
			// Passes when objectInt is at least filterInt; with filter 5, the objects 5 and 7 pass
			// and 4 fails.
			if (filterInt > objectInt)	{
				result = false;
			}
		}
		
		return result;
	} // End compareIntGTE method
	
	/**
	 * Comparator method for int data types.  Compares two objects and returns
	 * true if the filterObject is >= the target Object, false otherwise.
	 * 
	 * The int value -1 represents the invalid or default value which causes
	 * the comparison to return equal (as the default/invalid value in the 
	 * context of a filter will be interpreted as a wildcard and therefore
	 * should not rule out any possibility for us)
	 * 
	 * @param	filterInt		the int object used as a filter in the comparison
	 * @param	objectInt		the int object being checked
	 * @return					true if filterInt >= objectInt, false otherwise
	 */
	public static boolean compareIntLTE(int filterInt, int objectInt) {
	
		// filterInt == -1 is interpreted as an invalid value and is a 
		// wildcard, so should return equal
		boolean result = true;
		if (filterInt != -1)	{
			// Passes when objectInt is at most filterInt; with filter 5, the objects 3 and 5 pass
			// and 6 fails.
			if (filterInt < objectInt)	{
				result = false;
			}
		}
		
		return result;
	} // End compareIntLTE method
	
	/**
	 * Comparator method for double data types.  Compares two objects and returns
	 * true if they are equal, false otherwise.  Note that we are using the
	 * double != double operator, which compares numeric values, instead of a
	 * call to Double.compareTo or Double.equals.
	 * 
	 * The double value -1 represents the invalid or default value which causes
	 * the comparison to return equal (as the default/invalid value in the 
	 * context of a filter will be interpreted as a wildcard and therefore
	 * should not rule out any possibility for us)
	 * 
	 * @param	filterDouble	the double object used as a filter in the comparison
	 * @param	objectDouble	the double object being checked
	 * @return					true of they are equal, false otherwise
	 */
	public static boolean compareDouble(double filterDouble, double objectDouble) {
	
		// filterDouble == -1 is interpreted as an invalid value and is a 
		// wildcard, so should return equal
		boolean result = true;
		// Exact double comparison, so 0.1 + 0.2 does not match 0.3. A NaN filter never matches
		// anything, not even NaN.
		if (filterDouble != -1)	{
			if (filterDouble != objectDouble)
				result = false;
		}
		
		return result;
	} // End compareDouble method
	
	/**
	 * Comparator method for double data types.  Compares two objects and returns
	 * true if the filterDouble is <= the given objectDouble, false otherwise.
	 * 
	 * The double value -1 represents the invalid or default value which causes
	 * the comparison to return equal (as the default/invalid value in the 
	 * context of a filter will be interpreted as a wildcard and therefore
	 * should not rule out any possibility for us)
	 * 
	 * @param	filterDouble	the double object used as a filter in the comparison
	 * @param	objectDouble	the double object being checked
	 * @return					true if filterDouble <= objectDouble, false otherwise
	 */
	public static boolean compareDoubleGTE(double filterDouble, double objectDouble) {
	
		// filterDouble == -1 is interpreted as an invalid value and is a 
		// wildcard, so should return equal
		boolean result = true;
		if (filterDouble != -1)	{
			// With filter 2.5, the object 2.5 passes and 2.4 fails. -1.0 is the wildcard, so it
			// cannot be used as a real lower bound.
			if (filterDouble > objectDouble)	{
				result = false;
			}
		}
		
		return result;
	} // End compareDoubleGTE method
	
	/**
	 * Comparator method for double data types.  Compares two objects and returns
	 * true if the filterDouble >= the given objectDouble, false otherwise.
	 * 
	 * The double value -1 represents the invalid or default value which causes
	 * the comparison to return equal (as the default/invalid value in the 
	 * context of a filter will be interpreted as a wildcard and therefore
	 * should not rule out any possibility for us)
	 * 
	 * @param	filterDouble	the double object used as a filter in the comparison
	 * @param	objectDouble	the double object being checked
	 * @return					true if filterDouble is >= objectDouble, false otherwise
	 */
	public static boolean compareDoubleLTE(double filterDouble, double objectDouble) {
	
		// filterDouble == -1 is interpreted as an invalid value and is a 
		// wildcard, so should return equal
		boolean result = true;
		if (filterDouble != -1)	{
			// With filter 2.5, the object 2.5 passes and 2.6 fails. A NaN object always passes,
			// because NaN is not less than anything.
			if (filterDouble < objectDouble)	{
				result = false;
			}
		}
		
		return result;
	} // End compareDoubleLTE method
	
} // End ComparableUtil class definition
