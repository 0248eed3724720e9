/*
 * Captures formatted log output in an in-memory byte buffer instead of a file, so callers can read
 * the text back with getHistory, check its size and clear it with reset. Records arrive through
 * the inherited StreamHandler writer; write and log add text straight to the same buffer. The
 * static test method shows the intended use: attach the handler to a logger, log, read the
 * history, then reset.
 */
package com.zenlerix.risk.web.util;

import java.io.IOException;
import java.util.logging.ErrorManager;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 	Log stream handler to simply export logged messages to a string instead of a file
*/

public class HistoryStreamHandler extends java.util.logging.StreamHandler 
{
	private java.io.ByteArrayOutputStream outputStream = null;
	private java.io.OutputStreamWriter outputStreamWriter = null;
	
	public HistoryStreamHandler() 
	{
		// Log output failures go to this ErrorManager instead of being thrown to the code that
		// logged.
		setErrorManager ( new ErrorManager ( ));	
		outputStream = new java.io.ByteArrayOutputStream();
		// This writer buffers on its own, so write flushes it after each message.
		outputStreamWriter = new java.io.OutputStreamWriter ( outputStream );
		setOutputStream ( outputStream );
	}	
	
	/**
	 * Bytes are decoded with the platform default charset, which matches what the writers in this
	 * class use.
	 */
	public String getHistory ( )
	{
		return outputStream.toString ( );
	}
	
	public void reset ( )
	{
		// Only clears the captured bytes. The handler and its writers keep writing into the same,
		// now empty, buffer.
		outputStream.reset ( );
	}
	
	public int getSize ( )
	{
		return outputStream.size ( );
	}
	
    public void write(String message)
    {
    	try
    	{
    		outputStreamWriter.write ( message );
    		outputStreamWriter.flush ( );
    	}
    	catch ( Exception e )
    	{
    		e.printStackTrace ( );
    	}
    }
	
	public void publish(LogRecord logRecord)
	{
		super.publish ( logRecord );		
		// StreamHandler buffers formatted records in its own writer, so without this flush
		// getHistory could miss the latest message.
		flush ( );
	}	
	
	public void log ( String logMessage ) throws IOException
	{
		// Bypasses the formatter and level filter, appending raw bytes in the default charset.
		outputStream.write ( logMessage.getBytes());		
	}
	
	public static void test ( )
	{
		LogFileFormatter.configureGlobalLogger ( );
		Logger.global.log ( Level.INFO, "Starting test" );
		
		// Test a specific package
		
		Logger logger = Logger.getLogger ( "com.zenlerix.risk.web.util" );
		// Turning off parent handlers keeps these test records out of the global logger's output,
		// so only the history buffer receives them.
		logger.setUseParentHandlers ( false );
		logger.setLevel ( Level.FINEST );
		
		PlainLogFileFormatter formatter = new PlainLogFileFormatter ( );
		HistoryStreamHandler handler = new HistoryStreamHandler ( );
		handler.setLevel ( Level.FINEST );
		handler.setFormatter ( formatter );

		logger.addHandler ( handler );
		logger.log ( Level.INFO, "Test to see if it is working" );		
		logger.log ( Level.INFO, "Line 2" );		
		logger.log ( Level.INFO, "Line 3" );		
		
		System.out.println ( handler.getHistory());
		// After the reset, the second printout shows only the three lines logged below.
		handler.reset();
		
		logger.log ( Level.INFO, "Test to see if it is working" );		
		logger.log ( Level.INFO, "Line 2" );		
		logger.log ( Level.INFO, "Line 3" );		
		
		System.out.println ( handler.getHistory());
		handler.reset();
		
		Logger.global.log ( Level.INFO, "Completed test" );	
	}
	
	public static void main ( String[] args )
	{
		try
		{
			HistoryStreamHandler.test ( );			
		}
		catch ( Exception e )
		{
			e.printStackTrace ( );
		}
	}
	
}
