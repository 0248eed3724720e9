/*
 * Builds an OrderedCache from OrderedCacheTestUpdater and TestObjectComparator, then logs the
 * cached list before and after adding one object and updating another. Each step is followed by
 * outputValues, so the log shows the list order at every stage.
 */
package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.LogFileFormatter;
import com.zenlerix.risk.web.util.OrderedCache;
import com.zenlerix.risk.web.util.OrderedCacheUpdater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Test Harness for ordered cache
 */

public class OrderedCacheTestHarness
{

    public static void main(String[] args)
    {
        // Configure the logger
        LogFileFormatter.configureGlobalLogger();
        
        OrderedCacheUpdater updater = new OrderedCacheTestUpdater();
        
        // TestObjectComparator orders by name and then by id, so the printed list follows that
        // order rather than the order of the updater's values.
        OrderedCache cache = new OrderedCache(updater, new TestObjectComparator());
        
        outputValues(cache);
        
        // Add a new object
        Logger.global.log(Level.INFO, "Adding object 9, Ab Tirani");
        cache.addObject(new TestObject(9, "Ab Tirani"));        
        
        outputValues(cache);

        
        // Update an object
        Logger.global.log(Level.INFO, "Update object 7");
        // The object passed in carries only id 7 and no name; TestObject equality and hash code
        // use the id alone, so it equals the cached object with id 7.
        cache.update(new TestObject(7));
 
        outputValues(cache);
        
        Logger.global.log(Level.INFO, "Test subMap capability");
        
        Logger.global.log(Level.INFO, "Test subMap capability with a Comparable");        
        
        Logger.global.log(Level.INFO, "Test subMap capability with a Comparable");        
    }
    
    public static void outputValues(OrderedCache cache)
    {
        ArrayList list = cache.getList();
        
        outputValues(list);
    }
    
    /**
     * Every element is cast to TestObject, so a list holding anything else throws
     * ClassCastException.
     */
    public static void outputValues(ArrayList list)
    {
        // Output the contents of the cache
        Iterator iterator = list.iterator();
        
        while(iterator.hasNext())
        {
            TestObject testObject = (TestObject)iterator.next();
            
            Logger.global.log(Level.INFO, testObject.getId() + " - " + testObject.getName());
        }        
    }
}
