/*
 * Supplies fixed TestObject data to an OrderedCache through the OrderedCacheUpdater interface.
 */
package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.OrderedCacheUpdater;

import java.util.ArrayList;

public class OrderedCacheTestUpdater implements OrderedCacheUpdater
{
    private static ArrayList testObjects = null;
    
    public OrderedCacheTestUpdater()
    {
    }

    /**
     * Runs once per class load, so all instances share the same seven objects with ids 1 to 7.
     */
    static
    {
        testObjects = new ArrayList();
        
        testObjects.add(new TestObject(1, "Avlin"));
        testObjects.add(new TestObject(2, "Hostig"));
        testObjects.add(new TestObject(3, "Kestov"));
        testObjects.add(new TestObject(4, "Morrow"));
        testObjects.add(new TestObject(5, "Jarrow"));
        testObjects.add(new TestObject(6, "Mirfeld"));
        testObjects.add(new TestObject(7, "Borlow"));
    }

    /**
     * Returns the shared static list itself, so changes made by a caller are seen by every
     * instance.
     */
    public ArrayList getValues()
    {
        return testObjects;
    }
    
    /**
     * Ignores the key and always returns a new object with id 7 and the name Zilvan.
     */
    public Object getValue(Object key)
    {
        return new TestObject(7, "Zilvan");
    }
}
