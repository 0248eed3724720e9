package com.zenlerix.risk.web.util;

/**
 * DateTimeException is thrown when date time parsing or oriented errors occur.
 *
 */
public class DateTimeException extends RuntimeException
{
    /**
     * Construct a new DateTimeException.
     * 
     * @param   e           The exception string.
     */
    public DateTimeException(String e)
    {
        super(e);
    }
}
