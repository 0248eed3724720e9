/*
 * Formats java.util.logging records as one line holding the time, level and message, followed by
 * any stack trace, and installs that format on the global logger. Both configure methods turn off
 * parent handlers and set INFO level. They add a handler only when the global logger has none, so
 * repeated calls keep the first setup. One sends output to the console and the other to a
 * RotatingFileHandler in a given directory.
 */
package com.zenlerix.risk.web.util;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LogFileFormatter extends Formatter {
	
	public LogFileFormatter() {
    }

    public String format(LogRecord record) {
		// Returns null for a null record; otherwise the output is day-month-year, then 24-hour
		// time with milliseconds, the level name and the message, then a newline.
		if (record == null) return null;
		DateTime logDateTime = new DateTime(record.getMillis());
		StringBuffer buffer = new StringBuffer();
		buffer.append(logDateTime.toStringFormat("dd-MMM-yyyy HH:mm:ss.SSS") + ": ");
		buffer.append(record.getLevel().getName() + ": ");
		buffer.append(record.getMessage());
		buffer.append("\n");
		if ( record.getThrown() != null ) {
			buffer.append(StringUtil.extractStackTrace(record.getThrown()));
		}

        return buffer.toString();
    }

	/**
	 * Configures logger with this formatter
	 */
	public static void configureGlobalLogger() {
		Logger logger = Logger.global;
		logger.setUseParentHandlers(false);
		logger.setLevel(Level.INFO);
		if ( logger.getHandlers().length == 0) {
			LogFileFormatter formatter = new LogFileFormatter();
			ConsoleHandler consoleHandler = new ConsoleHandler();
			consoleHandler.setFormatter(formatter);
			// The handler accepts every level, so the logger's own level decides what reaches it.
			consoleHandler.setLevel(Level.FINEST);
			logger.addHandler(consoleHandler);
			logger.log(Level.INFO,"Logger initialised");
		}
		else {
			logger.log(Level.FINE,"Logger already initialised");
		}
	}

	/**
	 * Configures logger with this formatter
	 */
	public static void configureRotatingGlobalLogger(String directory,String logFilePrefix) {
		Logger logger = Logger.global;
		logger.setUseParentHandlers(false);
		logger.setLevel(Level.INFO);
		if ( logger.getHandlers().length == 0) {
			LogFileFormatter formatter = new LogFileFormatter();
			RotatingFileHandler rotatingFileHandler = null;
            try {
                rotatingFileHandler = new RotatingFileHandler(directory,logFilePrefix,formatter,true);
            } catch (IOException e) {
                // The logger is left without a handler, so a later call tries again.
                e.printStackTrace();
            }
            if (rotatingFileHandler != null) {
                rotatingFileHandler.setLevel(Level.FINEST);
                logger.addHandler(rotatingFileHandler);
            }
			// This message is logged even when the handler could not be created, but with parent
			// handlers off it then goes nowhere.
			logger.log(Level.INFO,"Logger initialised");
		}
		else {
			logger.log(Level.FINE,"Logger already initialised");
		}
	}

	public static void main (String[] args) {
		try {
			LogFileFormatter.configureGlobalLogger();
			// Lowering the level to FINE after setup means the FINEST and FINER calls are dropped
			// and the other four reach the console.
			Logger.global.setLevel(Level.FINE);
			Logger.global.log(Level.FINEST,"Logging FINEST");
			Logger.global.log(Level.FINER,"Logging FINER");
			Logger.global.log(Level.FINE,"Logging FINE");
			Logger.global.log(Level.INFO,"Logging INFO");
			Logger.global.log(Level.WARNING,"Logging WARNING");
			Logger.global.log(Level.SEVERE,"Logging SEVERE");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }


} // LogFileFormatter
