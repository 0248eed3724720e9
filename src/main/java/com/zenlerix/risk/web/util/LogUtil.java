/*
 * Logs an exception's full stack trace as one message. The shorter overloads default to the global
 * logger and WARNING level, and all of them call the four-argument form.
 */
package com.zenlerix.risk.web.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtil {

    public static void logException(Exception e) {
        logException(Logger.global, Level.WARNING, e);
    }

    public static void logException(Logger logger, Exception e) {
        logException(logger, Level.WARNING, e);
    }

    public static void logException(Level level, Exception e) {
        logException(Logger.global, level, e);
    }

    public static void logException(Logger logger, Level level, Exception e) {
        StringWriter stringWriter = new StringWriter();
        // The trace is rendered into a StringWriter, so the whole text, causes included, goes out
        // as the message of a single record.
        e.printStackTrace(new PrintWriter(stringWriter));
        String stackTrace = stringWriter.getBuffer().toString();
        logger.log(level, stackTrace);
    }
}
