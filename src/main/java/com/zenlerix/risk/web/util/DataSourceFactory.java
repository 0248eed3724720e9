package com.zenlerix.risk.web.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One pooled ExtendedDataSource for each DBDefinition of each BaseEnvironment, looked up by the
 * environment's code and the definition's code.
 */
public class DataSourceFactory {

    private Map dataSources = new HashMap();

    /**
     * A pool is created for every definition up front. The list must hold only BaseEnvironment
     * objects.
     */
    public static DataSourceFactory newInstance(ArrayList environments) {
        DataSourceFactory dsf = new DataSourceFactory();
        Iterator eIter = environments.iterator();
        while (eIter.hasNext()) {
            BaseEnvironment environment = (BaseEnvironment) eIter.next();
            Iterator dIter = environment.getDBDefinitions().iterator();
            while (dIter.hasNext()) {
                DBDefinition dbd = (DBDefinition) dIter.next();
                // When two definitions share a key, the later pool takes it. Codes containing "/"
                // can collide: "A/B" with "C" and "A" with "B/C" both give "A/B/C".
                dsf.dataSources.put(key(environment.getCode(), dbd.getCode()), ExtendedDataSource.newInstance(dbd));
            }
        }
        return dsf;
    }

    private static String key(String environmentCode, String dbDefinitionCode) {
        // Example: environment "PROD" with definition "RISK" gives "PROD/RISK".
        return environmentCode + "/" + dbDefinitionCode;
    }

    /**
     * Null when the environment has no definition of that code.
     */
    public ExtendedDataSource getDataSource(String environmentCode, String dbDefinitionCode) {
        return (ExtendedDataSource) dataSources.get(key(environmentCode, dbDefinitionCode));
    }

    /**
     * Closes every pool; a failure is logged and the others are still closed.
     */
    public void cleanup() {
        Iterator iter = dataSources.values().iterator();
        while (iter.hasNext()) {
            ExtendedDataSource dataSource = (ExtendedDataSource) iter.next();
            try {
                // A failure on one pool is logged and the loop moves on, so one bad pool does not
                // leave the others open.
                dataSource.close();
            } catch (SQLException e) {
                Logger.global.log(Level.WARNING, "DataSourceFactory cleanup: " + e.toString());
            }
        }
    }
}
