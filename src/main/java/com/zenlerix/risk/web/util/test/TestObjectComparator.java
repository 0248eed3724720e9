/*
 * Orders TestObjects by name, falling back to id when the names match.
 */
package com.zenlerix.risk.web.util.test;

import java.util.Comparator;

public class TestObjectComparator implements Comparator
{
    public int compare(Object object1, Object object2)
    {
        TestObject testObject1 = (TestObject)object1;
        TestObject testObject2 = (TestObject)object2;
        
        // Uses case-sensitive String.compareTo, so Avlin sorts before Borlow; a null name throws
        // NullPointerException.
        int result = testObject1.getName().compareTo(testObject2.getName());
                
        // If the same, then compare the id's
        if (result == 0)
        {
            // With equal names the lower id sorts first, so objects with the same name but
            // different ids never compare as equal.
            result = Integer.compare(testObject1.getId(), testObject2.getId());
        }
            
        return result;
    }
}
