package com.zenlerix.risk.web.util;

/**
a condition that decides whether the given object is of the desired type
*/
public interface ICondition 
{
  
    /**
     * Returns true when the given object meets the condition.
     */
    public boolean isTrue ( Object containerObject);
}
