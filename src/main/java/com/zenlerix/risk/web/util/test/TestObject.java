/*
 * Holds an id and a name, with equality, hashing and natural order all based on the id alone.
 */
package com.zenlerix.risk.web.util.test;

public class TestObject implements Comparable
{
    /**
     * Stays -1 when the name-only constructor is used.
     */
    private int id = -1;
    private String name = null;

    /**
     * Has the largest possible id, so it sorts after every other object under compareTo.
     */
    public static TestObject MAX_VALUE = new TestObject(Integer.MAX_VALUE, "zzzzzzzzzzzzzzz");
    
    public TestObject(int id)
    {
        this.id = id;
    }

    public TestObject(int id, String name)
    {
        this.id = id;
        this.name = name;
    }    
    
    public TestObject(String name)
    {
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }


    /**
     * Names are ignored: objects with id 7 and different names are equal, which matches hashCode
     * using only the id.
     */
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if(obj instanceof TestObject)
        {
            TestObject testObject = (TestObject)obj;
            
            if(testObject.getId() == id)
            {
                // They are the same
                result = true;
            }
        }
        
        return result;
    }


    public int hashCode() 
    { 
        return 17*id; 
    }    


    /**
     * Casts without checking, so a non-TestObject argument throws ClassCastException;
     * Integer.compare avoids the overflow a subtraction of ids could hit.
     */
    public int compareTo(Object obj)
    {
        TestObject testObject = (TestObject)obj;
        
        return Integer.compare(id, testObject.getId());
    }
}
