/*
 * Holds fixed XML fragments as string constants for building XML response documents, plus one
 * helper that renders an optional row-limit element.
 */
package com.zenlerix.risk.web.util;

public class XMLTags 
{
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>";
	public static final String METADATA_OPENTAG = "<Metadata>";
	public static final String METADATA_CLOSETAG = "</Metadata>";
	public static final String SUCCESSFUL_TAG = "<Success>1</Success>";
	public static final String FAILURE_TAG = "<Success>0</Success>";
	
	
	public static final String SPRING_DTD_DEFINITION = "<!DOCTYPE beans PUBLIC \"-//SPRING//DTD BEAN//EN\" \"http://www.springframework.org/dtd/spring-beans.dtd\">";
	
	public static final String RESULTS_OPENTAG = "<Results>";
	public static final String RESULTS_CLOSETAG = "</Results>";
	public static final String PARAMETERS_OPENTAG = "<Parameters>";
	public static final String PARAMETERS_CLOSETAG = "</Parameters>";
	public static final String MESSAGE_OPENTAG = "<Message>";
	public static final String MESSAGE_CLOSETAG = "</Message>";
	/**
	 * Built by joining the message tags, so its value is fixed when the class loads as
	 * <Message>Query completed successfully</Message>.
	 */
	public static final String SUCCESS_MESSAGE_TAG = MESSAGE_OPENTAG + "Query completed successfully" + MESSAGE_CLOSETAG;

	public static String outputMaxRows( int maxrows ) 
	{
		// Zero means no limit is written, so the result is an empty string. Any other value,
		// including a negative one, is emitted as is; for example, 50 gives <MaxRows>50</MaxRows>.
		if ( maxrows == 0 )
		{
			return "";
		}
		return new StringBuffer().append("<MaxRows>").append(maxrows).append("</MaxRows>").toString();
	}	
	

}
