/*
 * Holds a before-and-after pair of string values that cannot change after construction, with a
 * text form for display and a test for whether either side has any content.
 */
package com.zenlerix.risk.web.util;

public class DiffResult
{
    private final String previousValue;
    private final String currentValue;

    public DiffResult(String previousValue, String currentValue)
    {
        this.previousValue = previousValue;
        this.currentValue = currentValue;
    }

    public String getPreviousValue()
    {
        return previousValue;
    }

    public String getCurrentValue()
    {
        return currentValue;
    }

    public String toString()
    {
        return new StringBuffer().append("Previous Value: ")
                .append(getPreviousValue()).append("\nCurrent Value: ")
                .append(getCurrentValue()).toString();
    }

    /**
     * True when either value holds non-blank text, so ("  ", null) gives false while ("a", "a")
     * gives true.
     */
    public boolean isDifference()
    {
        return (getPreviousValue() != null && getPreviousValue().trim().length() > 0) ||
                (getCurrentValue() != null && getCurrentValue().trim().length() > 0);
    }

}
