package com.zenlerix.risk.web.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
*	Utility functions for working with String
*
*/
public class StringUtil {
	
	protected static final String MAX_VALUE = "zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz";
	
	public static final char EOF = (char)0x1A;  // chr(26)
	public static final byte EOFB = (byte)0x1A; // chr(26)
	
	// Special characters in their encoded representation
	protected static final String ASTERIX = new String (new char[]{'·'});
	protected static final String QUOTATION_MARK = new String (new char[]{'"'});
	protected static final String GRAVE_ACCENT = new String (new char[]{'`'});
	protected static final String ACCUTE_ACCENT = new String (new char[]{'´'});
	protected static final String LEFT_SINGLE_QUOTATION = new String (new char[]{(char)145});
	protected static final String RIGHT_SINGLE_QUOTATION = new String (new char[]{(char)146});
	protected static final String LEFT_DOUBLE_QUOTATION = new String (new char[]{(char)147});
	protected static final String RIGHT_DOUBLE_QUOTATION = new String (new char[]{(char)148});
	
	protected static final String LEFT_SINGLE_QUOTATION_REFERENCE = "&#8216;";
	protected static final String RIGHT_SINGLE_QUOTATION_REFERENCE = "&#8217;";
	protected static final String LEFT_DOUBLE_QUOTATION_REFERENCE = "&#8220;";
	protected static final String RIGHT_DOUBLE_QUOTATION_REFERENCE = "&#8221;";
	public static final String SINGLE_QUOTE_HTML_CODE = "%27";
	public static final String DOUBLE_QUOTE_HTML_CODE = "%22";
	
	public static final String EMPTY_STRING = "";
	public static final String SINGLE_SPACE = " ";

	private static final char CARRIAGE_RETURN = '\r';
	public static final char LINE_FEED = '\n';
	
	
	
	/**
	 * Creates an ArrayList from iString
	 * 
	 * iString = "[1,2,3]"
	 * 
	 * Creates the ArrayList (1,2,3)
	 * 
	 * 
	 *@param  iString  The value to put into the ArrayList
	 *@return         An Array of the values of iString separated by a comma
	 */
	static public ArrayList createArrayListFromString( String iString ) {
		
		ArrayList aList = new ArrayList();

		if ( iString == null ) return aList;
		
		if ( iString.equals("") ) return aList;
		
		// Input not starting with '[' is returned whole as one element, even if it contains
		// commas.
		if ( !iString.substring( 0, 1 ).equals( "[" ) ) {
			aList.add( iString );
			return aList;
		}
		
		char squareBracket1 = '[';
		char squareBracket2 = ']';
		char comma = ',';
		
		StringCharacterIterator scIter = new StringCharacterIterator( iString );
		
		StringBuffer sb = null;
		
		for ( char c = scIter.first(); c != StringCharacterIterator.DONE; c = scIter.next() ) {
			
			if ( ( c == squareBracket1 ) || 
				 ( c == comma ) || 
				 ( c == squareBracket2 ) ) {
			
				// sb is null only before the first bracket, so text before it is never collected.
				// Each bracket or comma closes the current element, so "[1,,2]" yields "1", "",
				// "2" (empty inner elements are kept).
				if ( sb != null ) {
					String s = sb.toString().trim();
					aList.add( s );
				}
				
				sb = new StringBuffer();
				
			} else {
				
				sb.append( c );
			}
		}
	
		// Collects text after the last delimiter, as in "[1,2" giving "1","2"; here an empty
		// remainder is dropped, unlike the elements inside the loop.
		if ( sb != null ) {
			
			String s = sb.toString().trim();
			
			if ( s.length() > 0 ) {
				aList.add( s );
			}
		}
	
		return aList;
	}
	

	/**
	* 
	* Right trims iString removing any trailing blanks
	* 
	* @param iString the String to right trim
	* 
	* @return the right trimmed String
	* 
	*/
	static public String rightTrim( String iString ) {
		
		if (iString == null) {
			return null;
		}
		
		int newLength = 0;
		int currentPosition = 0;
		
		char space = ' ';
		
		StringCharacterIterator scIter = new StringCharacterIterator( iString );
		
		// newLength ends at the position of the last non-space char, so an all-space string
		// becomes "". Only ' ' is removed, not tabs or other whitespace.
		for ( char c = scIter.first(); c != StringCharacterIterator.DONE; c = scIter.next() ) {
			currentPosition++;
			
			if ( c != space ) {
				newLength = currentPosition;	
			}
		}
		
		return iString.substring( 0, newLength );
	}
	
	
	/**
	*
	*	Searches inputString for searchString and replaces it with replaceString
	*
	*	@param  inputString  The string to find and replace
	*	@param  searchString  The string to search for
	*	@param  replaceString  The string to replace searchString with
	*
	*       @return         The result of the find and replace
	*/
	static public String searchReplace( String inputString, String searchString, String replaceString ) {
		
		if (inputString == null) return inputString;
		
		// An empty search string in an empty input yields the replacement; in any other input it
		// finds nothing to replace.
		if (searchString.equals("") && inputString.equals("")) return replaceString;
		if (searchString.equals("")) return inputString;
		
		char [] toSearch = new char [inputString.length()];
		inputString.getChars(0, inputString.length(), toSearch, 0);
	
		char [] toFind = new char [searchString.length()];
		searchString.getChars(0, searchString.length(), toFind, 0);
	
		int selectEnd = compareCharArray(0, toSearch, toFind);
		// A match at the very end cannot happen, because a match needs toFind.length chars left;
		// so the length here always means no match.
		if (selectEnd == inputString.length() || selectEnd < 0)
			return inputString;
	
		StringBuffer result = new StringBuffer();
	
		int selectStart = 0;
		while(selectEnd < inputString.length() && selectEnd >= 0){
			result.append (toSearch, selectStart, selectEnd - selectStart);
			result.append (replaceString);
			// Scanning resumes after the replaced text, so matches never overlap: "aaa" with "aa"
			// replaced by "b" gives "ba".
			selectStart = selectEnd + toFind.length;
			selectEnd = compareCharArray(selectEnd + toFind.length, toSearch, toFind);
		}
	
		// Both branches append the unmatched tail after the last match, so this test only matters
		// when nothing is left to copy.
		if (selectEnd == (inputString.length()) && selectEnd > selectStart)
			result.append (toSearch, selectStart, toSearch.length - selectStart);
		else if (selectStart < inputString.length())
			result.append (toSearch, selectStart, toSearch.length - selectStart);
	
		return result.toString();
	}
	
	/**
	 * Returns the index of the first match of toFind at or after offset; toSearch.length when
	 * toFind cannot fit in the remaining chars; -1 when it fits but is never found. Callers treat
	 * both the length and -1 as "no more matches".
	 */
	private static int compareCharArray(int offset, char [] toSearch, char [] toFind) {
		boolean matchedCharacter = true;
		StringBuffer searching = new StringBuffer();
	
		// The copy in searching is built but never read; only the char arrays are compared.
		searching.append (toSearch, offset, toSearch.length - offset);
	
		if (toFind.length > toSearch.length - offset)
			return toSearch.length;
		while (offset + toFind.length <= toSearch.length) {
			matchedCharacter = true;
			int i;
			for (i = 0; i < toFind.length && matchedCharacter; i++)
				matchedCharacter = (toFind[i] == toSearch [i + offset]);
			if (matchedCharacter)
				return offset;
			else
				offset ++;
		}
		// After a failed scan, offset has stepped one past the last start position that fits, so
		// offset + toFind.length exceeds the length by one and this test does not hold; the method
		// then returns -1.
		if (offset + toFind.length == toSearch.length)
			return toSearch.length;
		else if (!matchedCharacter && offset != toSearch.length)
			return -1;
		else
			return offset;
	}
	
	/**
	 * Replaces the first occurrence of searchStr in sourceStr with replaceStr. If searchStr is not included
	 * in sourceStr, the original sourceStr is returned.
	 * 
	 * @param sourceStr
	 * @param searchStr
	 * @param replaceStr
	 * @return
	 */
	static public String searchReplaceFirst(String sourceStr, String searchStr, String replaceStr) {
		
		// A null sourceStr or searchStr throws NullPointerException; only the first occurrence is
		// replaced.
		int i = sourceStr.indexOf(searchStr);
		if (i == -1 )return sourceStr;
		String r = "";
		r +=	sourceStr.substring(0, i) + replaceStr;
		if (i + searchStr.length() < sourceStr.length())
			r+= sourceStr.substring(i + searchStr.length());
		return r;	
		
		
	}
	
	/**
	*
	*	Searches inputStringBuffer for searchString and replaces it with replaceString
	*
	*	@param  inputStringBuffer  The string to find and replace - (must be a StringBuffer.).
	*	@param  searchString  The string to search for.
	*	@param  replaceString  The string to replace searchString with.
	*
	*	(Inputs are returned without change if inputStringBuffer is null or searchString is null or an empty string.)
	*
	*   @return  The result of the find and replace.
	*/
	static public StringBuffer searchReplace( StringBuffer inputStringBuffer, String searchString, String replaceString ) {
		
		if (inputStringBuffer == null || searchString == null || searchString.equals("")) return inputStringBuffer;
		
		if (replaceString == null)
			replaceString = EMPTY_STRING;
		
		// Recurses on the rest of the buffer after each match, so the depth of the call stack
		// grows with the number of matches.
		int i = inputStringBuffer.indexOf(searchString);
		if (i == -1 ) return inputStringBuffer;
		StringBuffer buffer = new StringBuffer();

		buffer.append(new StringBuffer().append(inputStringBuffer.substring(0, i)).append(replaceString).toString());
		if (i + searchString.length() < inputStringBuffer.length())
			buffer.append(searchReplace(inputStringBuffer.substring(i + searchString.length()), searchString, replaceString));
		return buffer;
	}
	
	/**
	*
	*	Concatenate two strings with a space between.
	*
	*	@param string1 The first string.
	*	@param string2 The second string.
	*/
	public static String concatenateWithSpace(String string1, String string2) {
		
		String concatenatedString = null;
				
		// Returns null unless both parts are non-empty after trimming; there is no fallback to the
		// single non-empty part.
		string1 = StringUtil.trim(string1);
		string2 = StringUtil.trim(string2);

		if ((StringUtil.isNotEmpty(string1))&&(StringUtil.isNotEmpty(string2)))
			concatenatedString = new StringBuffer().append(string1).append(" ").append(string2).toString();
		return concatenatedString;
		
	}
	
	
	/**
	*
	*
	*	Sets the precision of a number. The resulting number will contain number of decimal places equal to the parameter dp.
	*/
	public static String formatNumber(double iNumber, int dp) {
		return formatNumber(iNumber, dp, false);
	}
	
	/**
	*
	*
	*	Sets the precision of a number. The resulting number will contain number of decimal places equal to the parameter dp.
	*/	
	public static String formatNumber(double iNumber, int dp, boolean plainFormat) {
		String formatString = null;
		
		// Small adjustment below the displayed precision to counter binary rounding errors
		double adjustNumber = Math.pow(10, new Double(-dp-2));
		
		if (dp == 0) {
			formatString = (plainFormat) ? "###0" : "#,##0"; 
		}
		else {
			
			formatString = (plainFormat) ? "###0." : "#,##0.";

			// One '0' per decimal place forces that many digits, so dp = 3 gives "#,##0.000".
			for (int dpPos = 1; dpPos <= dp; dpPos++) {formatString += "0";}

		}
		
		DecimalFormat dFormat = new DecimalFormat(formatString);
		// The adjustment takes the number's sign, so negatives round like positives.
		Double totalNumber = new Double(iNumber + Math.copySign(adjustNumber, iNumber));
		return dFormat.format(totalNumber);

	}
	
	
	
	/**
	*
	* 	Uses the default 10 dp to format a number then removes trailing zeros and
	*	the decimal point if all digits after the decimal point are 0.
	*
	*	@param  The value to format
	*
	*   @return          The formatted number without trailing zeros after the decimal point.
	*/
	public static String formatNumber(double iNumber) {
		
		// Formats to 10 places with grouping commas, then trims. For example 1.5 becomes
		// "1.5000000000" and then "1.5", and 3.0 becomes "3".
		String formatString = formatNumber(iNumber, 10);
			
		int fsLength = formatString.length();
		int removeChars = 0;
			
		// Scans from the right and counts zeros until the first other char. A '.' is dropped with
		// them, and any digit stops the scan, so integer zeros such as in "100" are kept.
		for (int i = 0; i < fsLength; i++) { 
			String sub = formatString.substring(fsLength - i - 1, fsLength - i);
			// Remove trailing zeros on numbers
			if (sub.equals("0")) {removeChars++;}
			else {
				// If the digit is a decimal point (a comma in some locales) then remove it
				if (sub.equals(".") || sub.equals(",")) {removeChars++;}		
				break;
			}
		}
			
		formatString = formatString.substring(0, fsLength - removeChars);
			
		return formatString;
	
	}	
	
	
	
	/**
	*
	* 	Format a number passed in as a String using the default 10 dp
	*	parameter. Trailing zeros after the decimal point are removed,
	*	as is the decimal point if only zeros follow it.
	*
	*	@param  The value to format
	*
	*   @return         The formatted number
	*/
	public static String formatNumber(String sNumber) {
		double dNumber = ParamUtil.parseDouble(sNumber);
	
		return StringUtil.formatNumber(dNumber);
	}
	
	
	
	/**
	*
	* 	Format a number passed in as a String.
	*
	*	@param  The value to format
	*	@param  The number of decimal places
	*
	*   @return         The formatted number
	*/
	public static String formatNumber(String sNumber, int iDecimals) {
		return formatNumber(sNumber, iDecimals, false);
	}
	
	/**
	*
	* 	Format a number passed in as a String.
	*
	*	@param  The value to format
	*	@param  The number of decimal places
	*
	*   @return         The formatted number, or an empty string if the value is null
	*/
	public static String formatNumber(String sNumber, int iDecimals, boolean plainFormat) {
		double dNumber = 0d;
	
		if (sNumber == null) return EMPTY_STRING;
		
		dNumber = ParamUtil.parseDouble(sNumber);
	
		return formatNumber(dNumber, iDecimals, plainFormat);
	}
	
	
	/**
	*	Format an integer 
	* 
	* @param int an integer
	*
	*/
	public static String formatNumber( int iNumber ) {
			
		return new Integer( iNumber ).toString();
		
	}
	
		
	/**
	*	Format a long 
	* 
	* @param long a long
	* 
	*	@return         
	*/
	public static String formatNumber( long lNumber ) {
			
		return new Long( lNumber ).toString();
		
	}
	
	
	/**
	*  Format returns
	*
	*  @param  percentage
	* 	 	     The value of the return to format
	*  @param  decimalPlaces
	*         The number of decimal places to format to
	*
	*
	*/
	public static String formatReturn(double percentage, int decimalPlaces) {
		// Input is a growth factor: 1.05 becomes 5.0, formatted as "5.00" for 2 decimal places.
		percentage = (percentage - 1.0)*100.0;
		return formatNumber(percentage, decimalPlaces);
	}
	
	
	/**
	*  Format returnPercentage
	*
	*  @param  percentage
	* 	 	     The value of the return to format / percentage
	*  @param  decimalPlaces
	*             The number of decimal places to format to
	*
	*/
	public static String formatReturnPercentage(double percentage, int decimalPlaces) {
		// Subtracts 1 only; formatPercentage then multiplies by 100, so 1.05 gives "5.00%".
		percentage = percentage - 1.0;
		return formatPercentage(percentage, decimalPlaces);
	}
	
	
	/**
	*  Format percentage
	*
	*  @param  percentage
	* 	 	     The value of the percentage to format
	*  @param  decimalPlaces
	*              The number of decimal places to format to
	*
	*/
	public static String formatPercentage(double percentage, int decimalPlaces) {
		percentage = percentage * 100.0;
		return formatNumber(percentage, decimalPlaces) + "%";
	}
	
	
	/**
	 * Strips leading '0' chars but keeps one directly before a decimal point: "007" gives "7",
	 * "00.5" gives "0.5", and "000" gives "0". Strings of length 0 or 1 are returned unchanged.
	 */
	public static String removeLeadingZeros( String number ) {
	
		if ( number != null && number.length() > 1 ) {

			StringBuffer numberBuffer = new StringBuffer( number );

			int position = 0;

			// Stop at a zero that is directly followed by the decimal point
			while ( position < numberBuffer.length() - 1 && numberBuffer.charAt(position) == '0' ) {	
				if ( numberBuffer.length() > position + 1 && numberBuffer.charAt( position + 1 ) == '.' ) {
					break;
				}
				position++;
			}

			if ( position > 0 ) {
				number = numberBuffer.substring( position );
			}
		}
		
		return number;
	}

	
	/**
	 * Encodes a string to url format, and replaces non supported chars with supportable chars
	 * 
	 * @param url The string to encode into url format
	 * @return the url encoded string
	 * @throws UnsupportedEncodingException 
	 */
	public static String encodeURL( String url ) throws UnsupportedEncodingException {
		
		if ( url == null ) {
			
			//Consider returning ""
			return null;
		}
		
		// Encoding runs first, so the replacements below apply to the encoded text. Non-ASCII
		// chars are already percent-escaped by then, and only '`' and chars left literal by the
		// encoder can still match.
		url = URLEncoder.encode( url, "UTF-8" );
		
		// replaceAll takes a regex pattern; these single-char patterns contain no regex
		// metacharacters.
		url = url.replaceAll( GRAVE_ACCENT, SINGLE_QUOTE_HTML_CODE );
		url = url.replaceAll( ACCUTE_ACCENT, "'" );
		url = url.replaceAll( LEFT_SINGLE_QUOTATION, LEFT_SINGLE_QUOTATION_REFERENCE );
		url = url.replaceAll( RIGHT_SINGLE_QUOTATION, RIGHT_SINGLE_QUOTATION_REFERENCE );
		url = url.replaceAll( LEFT_DOUBLE_QUOTATION, DOUBLE_QUOTE_HTML_CODE );
		url = url.replaceAll( RIGHT_DOUBLE_QUOTATION, DOUBLE_QUOTE_HTML_CODE );

		return url;
	}
	
	/**
	 * Encodes a string value to be used for a parameter in a JSP
	 * 
	 * @param param The string to encode into JSP parameter format
	 * @return the url encoded string
	 * @throws UnsupportedEncodingException 
	 */
	public static String encodeJSPParam( String param ) throws UnsupportedEncodingException {
		
		String result = param;
		
		// The output depends on the JVM working directory. Encoding happens only when it contains
		// "tomcat-4.0"; elsewhere null becomes "" and other values pass unchanged. If user.dir is
		// unset, the input is returned as is, even when null.
		String userDir = System.getProperty( "user.dir" );
		
		if ( userDir != null ) {
			
			if ( userDir.indexOf( "tomcat-4.0" ) != -1 ) {
				
				if ( param != null ) {
					result = StringUtil.encodeURL( param );
				}
				
			} else {
				
				if ( param == null ) {
					result = "";
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Removes characters that are non cross browser supported and fixes chars
	 * so they are supported
	 * 
	 * @param string The String to remove any invalid chars from
	 * @return the string with invalid char removed
	 */
	public static String removeInvalidCharacters( String string ) {
		
		// Null or blank input returns "", so a whitespace-only string loses its spaces as well.
		StringBuffer buffer = new StringBuffer();
		
		if ( isNotEmpty( string ) ) {
			
			StringCharacterIterator charIter = new StringCharacterIterator( string );
			
			char currentChar = charIter.current();
	
			while ( currentChar != StringCharacterIterator.DONE ) {
				
		     	if ( currentChar == '`' ) {
		     		// We get data feeds with invalid char with the value 96 - change the to ' char
		     		buffer.append( "'" );
		     		
		     	} else if ( currentChar == (char)145 ) {
		     		// '
		     		buffer.append( "'" );
		     		
		     	} else if ( currentChar == (char)146 ) {
		     		// '
		     		buffer.append( "'" );
		     		
		     	} else if ( currentChar == (char)147 ) {
		     		// "
		     		buffer.append( "\"" );
		     		
		     	} else if ( currentChar == (char)148 ) {
		     		// "
		     		buffer.append( "\"" );
		     		
		     	} else if ( currentChar == (char)160 ) {
		     		// Space
		     		buffer.append( " " );
		     		
		     	} else if ( currentChar == (char)183 ) {
		     		// *
		     		buffer.append( "*" );
		     		
		     	} else if ( currentChar == (char)180 ) {
		     		// '
		     		buffer.append( "'" );
		     		
		     	} else if ( currentChar == (char)8211 ) {
		     		// -
		     		buffer.append( "-" );
		     		
		     	} else if ( currentChar == (char)8220 ) {
		     		// "
		     		buffer.append( "\"" );
		     		
		     	} else if ( currentChar == (char)8221 ) {
		     		// "
		     		buffer.append( "\"" );
		     		
		     	} else if ( currentChar == (char)65533 ) {
		     		// Space
		     		buffer.append( " " );
		     		
		     	} else {
		     		buffer.append( currentChar );
		    	}
		     	
		     	currentChar = charIter.next();
			}
		}
		
		return ( buffer.toString() );
	}
	
	
	public static String encodeHTML( String html ) {
	
		StringBuffer buffer = new StringBuffer();
		
		// Remove invalid chars first
		html = removeInvalidCharacters( html );
		
		if ( html != null ) {
			
			StringCharacterIterator charIter = new StringCharacterIterator( html );
						
			char currentChar = charIter.current();
	
			while ( currentChar != StringCharacterIterator.DONE ) {
				
		     	if ( currentChar == '"' ) {
		     		buffer.append( "&quot;" );
		     	} else if ( currentChar == '&' ) {
		     		buffer.append( "&amp;" );
		     	} else if ( currentChar == '<' ) {
		     		buffer.append( "&lt;" );
		     	} else if ( currentChar == '>' ) {
		     		buffer.append( "&gt;" );
		     	} else if ( currentChar >= 192 && currentChar < 255 ) {
		     		// This covers international characters
		     		buffer.append( new StringBuffer().append( "&#" ).append( String.valueOf( (int)currentChar ) ).append( ";" ).toString() );
		     	} else {
		     		buffer.append( currentChar );
		    	}
		     	
		     	currentChar = charIter.next();
			}
		}
		
		return buffer.toString();	
	}
	
	
	public static String encodeXML( String xml ) {
		return encodeHTML( xml );
	}
	
	
	public static String encodeToolTipText( String toolTipText ) {
		
		if ( toolTipText != null ) {
			toolTipText = encodeHTML( toolTipText );

			// "\r\n" must be replaced before the single "\n" or "\r", otherwise one line break
			// would give two <br> tags.
			toolTipText = searchReplace( toolTipText, "\r\n", "<br>" );
			toolTipText = searchReplace( toolTipText, "\n", "<br>" );
			toolTipText = searchReplace( toolTipText, "\r", "" );
		}
			
		return toolTipText;
	}
	
	
	/**
	 * Keeps only the listed characters and drops every other one silently; a null input returns
	 * "".
	 */
	public static String encodeSWIFT( String swiftMessage ) {
	
		StringBuffer buffer = new StringBuffer();
		
		if ( swiftMessage != null ) {
			
			StringCharacterIterator charIter = new StringCharacterIterator( swiftMessage );
						
			char currentChar = charIter.current();
	
			while ( currentChar != StringCharacterIterator.DONE ) {
				
		     	if ( currentChar >= 'a' && currentChar <= 'z' ) {
		     		buffer.append( currentChar );
		     	} else if ( currentChar >= 'A' && currentChar <= 'Z' ) {
		     		buffer.append( currentChar );
		     	} else if ( currentChar >= '0' && currentChar <= '9' ) {
		     		buffer.append( currentChar );
		     	} else if ( currentChar == '/' ||
		     				currentChar == '-' ||
		     				currentChar == '?' ||
		     				currentChar == ':' ||
		     				currentChar == '(' ||
		     				currentChar == ')' ||
		     				currentChar == '.' ||
		     				currentChar == ',' ||
		     				currentChar == '\'' ||
		     				currentChar == '+' ||
		     				currentChar == '{' ||
		     				currentChar == '}' ||
		     				currentChar == '\n' ||
		     				currentChar == '\r' ||
		     				currentChar == ' ' ) {
		     		buffer.append( currentChar );
		    	}
		     	
		     	currentChar = charIter.next();
			}
		}
		
		return buffer.toString();
	}
		
	/**
	 * HTML encodes a parameter to be sent to SAS
	 * at the moment only encodes quotes to "quote quote"
	 * 
	 * @param param The string to encode
	 * @return the HTML encoded string
	 */
	public static String sasEncode( String param ) {

		String result = null;
		if ( param != null ) {
			// replaceAll treats "\"" as a regex that matches a literal quote, so each '"' becomes
			// two.
			result = param.replaceAll( "\"", "\"\"" );
		}
		
		return result;
	}
	
	/**
	 * A null string sorts as "", so null and "" compare equal.
	 */
	public static int compareNullableStrings( String string1, String string2 ) {
		
		if ( string1 == null ) {
			
			string1 = EMPTY_STRING;	
		}
		
		if ( string2 == null ) {
		
			string2 = EMPTY_STRING;
		}
		
		return string1.compareTo( string2 );
	}
	
	public static int compareNullableStringsIgnoreCase( String string1, String string2 ) {
		
		if ( string1 == null ) {
			
			string1 = EMPTY_STRING;	
		}
		
		if ( string2 == null ) {
		
			string2 = EMPTY_STRING;
		}
		
		return string1.compareToIgnoreCase( string2 );
	}
	
	/**
	 * Checks if the String fields is null or empty 
	 * 
	 * @param fieldValue The value to check
	 * @return true if the String is null or empty
	 */
	public static boolean isEmpty( String fieldValue ) {
		
		boolean result = false;
		
		if ( fieldValue == null ) {
			result = true;
		} else {
			// Whitespace-only strings also count as empty.
			result = fieldValue.trim().length() == 0;
		}
			
		return result;
	}
	
	/**
	 * Checks if the String field is not null and not empty 
	 * 
	 * @param fieldValue The value to check
	 * @return true if the String is not null or not empty
	 */
	public static boolean isNotEmpty( String fieldValue ) {

		return !isEmpty( fieldValue );
	}
	
	/**
	 * Trims the String value but makes sure null is not trimmed
	 * 
	 * @param fieldValue the value to trim
	 * @return null if fieldValue was null other wise trimmed value of fieldValue
	 */
	public static String trim( String fieldValue ) {
		
		return ( fieldValue != null ? fieldValue.trim() : fieldValue );
	}
	
	/**
	 * Encode the String for keyboard characters
	 * 
	 * @param value
	 * @return
	 */
	public static String encodeKeyboardCharacters( String value ) {
		
		if ( isNotEmpty( value ) ) {
			StringBuffer stringBuffer = new StringBuffer();
			
			for ( int i = 0; i < value.length(); i++ ) {
				
				// Keeps printable ASCII 32 to 126 only, dropping tabs, newlines and non-ASCII,
				// then trims. Blank input is returned unchanged, not trimmed.
				if ( value.charAt( i ) >= 32 && value.charAt( i ) <= 126 ) {
					stringBuffer.append( value.charAt( i ) );
				}
			}
	    
			value = stringBuffer.toString().trim();
	    }
			
		return value;
	}
	
	/**
	 * Returns a String with the stack trace included from a Throwable object
	 * 
	 * @param t the Throwable
	 * @return the stack trace
	 */
	public static String extractStackTrace( final Throwable t ) {
	
		StringWriter stringWriter = new StringWriter();
		
		t.printStackTrace( new PrintWriter( stringWriter ) );
		
		return stringWriter.getBuffer().toString();
	}
	
	/**
	 * Returns the Carriage Return Line Feed string to use when compiling strings for screen display. 
	 * A &lt;BR> will be referenced if parsing through a browser.
	 * 
	 * @return Carriage Return Line Feed string
	 */
	public static String getCarriageReturnLineFeed() {
		
		return new StringBuffer().append( String.valueOf( CARRIAGE_RETURN ) ).append( String.valueOf( LINE_FEED ) ).toString();		
	}
	
	/*
	 * Takes a string and returns another string where any character that's not 
	 * with 0-9 or a-z or A-Z is removed. The spaces are preserved.
	 */
	public static String encodeAlphaNumeric (String string) {
		
		// A null string throws NullPointerException.
		char [] chars = string.toCharArray();
		String str = "";
		for (int i = 0; i < chars.length; i++) {
			
			char c = chars[i];
			if ((c >= '0' && c <= '9') || c >= 'a' && c <= 'z' ||  c >= 'A' && c <= 'Z' || c == " ".toCharArray()[0])
				str += c;
			};
			
		return str;
	}
	
	
	
	/**
	 * Returns the substring of string starting at 0th position and 
	 * ending at endIndex (exclusive).
	 * 
	 * This method is designed for use with database requests, 
	 * eg restricting a resultset to endIndex chars.
	 * 
	 * If the input string is empty or null, the empty string will 
	 * be returned.
	 * 
	 * @param string
	 * @param endIndex
	 * @return the substring
	 */
	public static String substring(String string, int endIndex) {
		
		return substring(string, 0, endIndex);
	}
	
	/**
	 * Returns the substring of string starting at beginIndex 
	 * and ending at endIndex.
	 * 
	 * If the input string is empty or null, the empty string will 
	 * be returned.
	 * 
	 * @param string
	 * @param beginIndex
	 * @param endIndex
	 * @return the substring
	 */
	public static String substring(String string, int beginIndex, int endIndex) {
		
		String substringValue = EMPTY_STRING;
		
		if (beginIndex < 0) {
			throw new StringIndexOutOfBoundsException(beginIndex);
		}
		
		if (beginIndex > endIndex) {
			throw new StringIndexOutOfBoundsException(endIndex - beginIndex);
		}
		
		// A blank string gives "". When the string is no longer than endIndex it is cut at
		// beginIndex only: substring("abc", 1, 5) gives "bc".
		if (isNotEmpty(string) && beginIndex < endIndex) {
			
			int stringLength = string.length();
			
			if (stringLength <= endIndex) {
				substringValue = string.substring(Math.min(beginIndex, stringLength));
			}
			else if (stringLength > endIndex) {
				substringValue = string.substring(beginIndex, endIndex);
			}
		}
		
		return substringValue;
	}
	
	/**
	 * Checks the string to see if it can be safely converted to a number 
	 * can only be used for int or long.
	 * 
	 * @param String
	 * @return true if this can safely converted to a number otherwise false
	 */
	public static boolean validateNumberFromString(String str) {
		
		boolean flag = false;
		
		// Empty input returns false. Signs, spaces and decimal points also give false, and digit
		// runs longer than the range of long still give true.
		StringCharacterIterator scIter = new StringCharacterIterator( str );
		
		for ( char c = scIter.first(); c != StringCharacterIterator.DONE; c = scIter.next() ) {

			if(c < '0' || c > '9') {
				flag = false;
				break;
			} else {
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * This method is used for validating email addresses
	 * 
	 * Example:
	 * aaa.bbb@b.com - True
	 * 
	 * @param emailAddress the email address that needs to be validated
	 * 
	 * @return Boolean value
	 */
	public static boolean validateEmailAddress(String emailAddress){

			boolean ret = false;
			// The whole text must match. A null address throws NullPointerException.
			Pattern p = Pattern.compile("([\\w+|\\.?-]*)\\w+@([\\w+|\\.?]+)\\.(\\w{2,8}\\w?)");
			Matcher m = p.matcher(emailAddress);
			if(m.matches()){
				ret = true;
			}else{
				ret = false;
			}
			return ret;
	}
	
	// Mask for Hex character table conversions
	private static final char[] hexLookup =
		{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * Converts a string to an unencrypted hash representation (hex string).
	 * 
	 * This method uses a simple character to byte conversion, unlike an md5 digest, which is more complex.
	 * 
	 * @param inputString the string to hash
	 * @return the hash representation of "inputString"
	 */
	public static String convertToHexString(String inputString) {
		
		// Uses the platform default charset, so the result for non-ASCII text varies between JVMs.
		byte [ ] inputBytes = inputString.getBytes();
		return convertToHexString(inputBytes);
	}
		
		
	/**
	 * Converts an array of bytes to an unencrypted hexadecimal string
	 * 
	 * @param a byte array
	 * @return the hexadecimal representation of the byte array
	 */
	public static String convertToHexString(byte[] inputBytes) {

		StringBuffer outputBuffer = new StringBuffer(inputBytes.length * 2);

		for (int i = 0; i < inputBytes.length; i ++)
			{
				// The & 0xf mask removes the bits copied in from the sign of a negative byte. For
				// (byte)0xAF the output is "AF".
				outputBuffer.append(hexLookup [(inputBytes[i] >>> 4) & 0xf ]);
				outputBuffer.append(hexLookup [inputBytes[i] & 0xf]);
			}

		return outputBuffer.toString();
	}
	
	/**
	 * test method to test the functionality of the encoding methods.
	 * 
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		try {
			
			LogFileFormatter.configureGlobalLogger();
			Logger.global.log( Level.INFO,
					 		   new StringBuffer().append( ">>>" ).append( StringUtil.validateNumberFromString( "777512 3456" ) ).toString() );
			System.out.println(StringUtil.validateEmailAddress("aaa.bbb@b.com"));
			
			Logger.global.log( Level.INFO,
					 		   new StringBuffer().append("test = ").append(StringUtil.convertToHexString("test")).toString() );
		}
		catch (Exception e) {e.printStackTrace();}	
		
	}
}
