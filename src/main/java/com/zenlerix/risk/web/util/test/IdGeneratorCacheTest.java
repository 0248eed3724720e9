/*
 * Builds an IdGeneratorCache over a data source read from an XML config file, then draws ids one
 * at a time and logs each. The global logger is set up and lowered to FINE first, so detailed
 * messages from the cache are also written.
 */
package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.DBUtil;
import com.zenlerix.risk.web.util.IdGeneratorCache;
import com.zenlerix.risk.web.util.LogFileFormatter;

import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Used to test the Id Generator Cache
 */

public class IdGeneratorCacheTest
{
    public static void main(String[] args)
    {
        try
        {
            LogFileFormatter.configureGlobalLogger();
            java.util.logging.Logger.global.setLevel(Level.FINE);
            
            // The path is relative and uses backslashes, so it resolves against the working
            // directory in Windows-style path form.
            DataSource dataSource = DBUtil.createDataSourceFromXMLFile("conf\\dbconfig-sybdevel.xml");
            
            IdGeneratorCache idGeneratorCache = new IdGeneratorCache(dataSource, "TestTable", 5);
            
            // Requests 28 ids in a row, which is more than the 5 passed to the constructor above.
            for (int rowNumber = 1; rowNumber <= 28; rowNumber++)
            {
                int currentId = idGeneratorCache.generateNextId();
                
                java.util.logging.Logger.global.log(Level.INFO, "Current Id = " + currentId);
            }
        }
        catch (Exception exception)
        {
            // Any failure, including loading the config or reaching the database, ends the run
            // here with a stack trace.
            exception.printStackTrace();
        }
    }
}
