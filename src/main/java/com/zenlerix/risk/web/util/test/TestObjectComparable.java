/*
 * Compares a TestObject's name against a fixed rule rather than against another value.
 */
package com.zenlerix.risk.web.util.test;

public class TestObjectComparable implements Comparable
{
    public TestObjectComparable()
    {
    }

    public int compareTo(Object obj)
    {
        TestObject testObject = (TestObject)obj;
        
        if(testObject.getName().toUpperCase().indexOf("I") == -1)
        {
            return -1;
        }
        
        return 0;
    }
}
