/*
 * Formats log records as the bare message text, and sets up the global logger to print through
 * this formatter on the console.
 */
package com.zenlerix.risk.web.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class PlainLogFileFormatter extends Formatter
{
  
  public PlainLogFileFormatter()
  {
    super();
  }
  
	public String format(LogRecord record)
	{
    String result = null;
    
    if(record != null)
    {
      // Emits no level, time or source, only the message plus a newline; a null record yields
      // null.
      result = record.getMessage() + "\n";
    }
    
    return result;
  }
  
  /**
   * Configures the java.util.logging logger named "global" to write to the
   * console using this formatter.
   */
  public static void configureGlobalLogger()
  {
    Logger logger = Logger.getLogger("global");
    // Stops records from also reaching the parent logger's handlers, which would print them twice.
    logger.setUseParentHandlers(false);
    logger.setLevel(Level.INFO);

    // Adding the handler only when none exists keeps repeated calls from duplicating output.
    if(logger.getHandlers().length == 0)
    {
      PlainLogFileFormatter formatter = new PlainLogFileFormatter();
      
      ConsoleHandler consoleHandler = new ConsoleHandler();
      consoleHandler.setFormatter(formatter);
      // The handler passes every level, so the logger's INFO setting alone decides what is
      // printed.
      consoleHandler.setLevel(Level.FINEST);
      
      logger.addHandler(consoleHandler);
      logger.log(Level.INFO, "Logger initialised");
    }
    else
    {
      logger.log(Level.FINE, "Logger already initialised");
    }
  }
}
