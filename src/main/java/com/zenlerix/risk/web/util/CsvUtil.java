package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Utility class used to split lines of CSV data.
 *
 */



public class CsvUtil
{
	/**
	 * Method to split a string of values ( from CSV file) into a string array.
	 * This is needed to honour the rules of the CSV standard where strings containing
	 * commas are enclosed in quotation marks.  Such quoted strings are kept as one
	 * field, with their quotation marks left in place.  Trailing empty fields are dropped.
	 * 
	 * @param	str		a line of CSV data
	 * @return			a string array holding the fields of the line
	 */
	public static String[] split(String str)
	{
		// Commas come back as their own tokens, so empty fields can be found; StringTokenizer
		// alone would merge ",,".
		StringTokenizer st = new StringTokenizer(str, ",", true);	// true returns commas too
		List wrkList = new ArrayList();
		List finalStrList = new ArrayList();
		boolean openQuote = false;
		StringBuffer sb = new StringBuffer();

		// get tokens, joining the tokens of a quoted string into one
		while (st.hasMoreTokens())
		{
			String s = st.nextToken();
			// Every token goes into the buffer, which is only flushed into wrkList when a field is
			// finished; while a quote is open, tokens and commas keep adding up.
			sb.append(s);

			int firstQuotePos = s.indexOf("\"");

			if (firstQuotePos != -1)	// quote found in token
			{
				// An odd number of quotes in a token either opens or closes a quoted field. "\"Hi"
				// opens one; " buddy!\"" closes it and keeps the inner commas. An even number, such
				// as an escaped "" pair, leaves the field as it was.
				if ((s.length() - s.replace("\"", "").length()) % 2 == 1)
				{
					// if we already have an open quote then we have reached the end of the enclosed string
					if (openQuote)
					{
						openQuote = false;
						wrkList.add(sb.toString());
						sb.setLength(0);
					}
					else
					{
						openQuote = true;
					}
				}
				else
				{	// Case where full enclosed string is within the token.  In this case we add the token
					// with its quotation marks intact
					if (!openQuote)
					{
						wrkList.add(sb.toString());
						sb.setLength(0);
					}
				}
			}
			else	// no quote in token
			{
				if (!openQuote)	// outside a quoted string the token is added to the list on its own
				{
					wrkList.add(sb.toString());
					sb.setLength(0);	
				}
			}
		}
		// A quote still open at the end of the line keeps the rest of the line as its field
		if (sb.length() > 0) wrkList.add(sb.toString());
		
		// drop the comma tokens, registering a blank field between
		// two consecutive commas, or before a comma that starts the line
		boolean commaEncountered = true;
		
		Iterator strIter = wrkList.iterator();
		while (strIter.hasNext())
		{
			String s = (String)strIter.next();	
			if (s.equals(","))
			{
				// A comma that directly follows another comma, or starts the line, marks an empty
				// field.
				if (commaEncountered) finalStrList.add("");	// register blank as field separated by two consecutive commas
				commaEncountered = true;
			}
			else
			{
				finalStrList.add(s);
				commaEncountered = false;
			}
		}

		// from original tokenised list discard all trailing "" fields
		// search backwards until we find a valid field
		boolean validValueFound = false;
		int listIndex = finalStrList.size();
		
		// Searches back from the end for the last non-empty field, so "a,,b,," gives [a, "", b].
		while (!validValueFound && listIndex > 0)
		{
			listIndex--;
			if (!finalStrList.get(listIndex).equals("")) validValueFound = true;
		}

		// its possible that all fields are empty so check if there is a valid field
		// or if we have to invalidate the string array
		if (validValueFound)
		{
			// subList returns a view of the working list, which is only used to build the array
			// below.
			finalStrList = finalStrList.subList(0,listIndex + 1);		
		}
		else
		{
			// A line with no non-empty field gives an empty array.
			finalStrList.clear();
		}
		
		return (String[])finalStrList.toArray(new String[0]);

	}

	
	public static void main(String[] args)
	{
		// Test case 1: test a string containing quoted and un-quoted fields, empty fields and trailing commas
		String testStr = "Hello,\"Hi, there, buddy!\",Exit,\"Sure thing\",,62,,,";
		System.out.println("Test string: " + testStr);
		String[] retStrArray = split(testStr);
		for (int i = 0; i < retStrArray.length; i++)
		{
			String s = retStrArray[i];
			System.out.println("Field: " + s);
		}

	}
}
