/*
 * Checks every configured database on a timer. run reads the factory and the environment list from
 * the servlet context on each run, then for every definition asks testConnection to take one
 * connection and close it again. Because the attributes are read at run time, a run that comes
 * before the application stores them only logs a warning.
 */
package com.zenlerix.risk.web.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

/**
 * Takes a connection from each data source of the context's "DataSourceFactory", for the
 * environments in its "environments", and logs each one that fails. Nothing escapes a run, since
 * the task shares the application's one Timer.
 */
public class TestConnectionsTask extends TimerTask {

    private ServletContext application = null;

    public TestConnectionsTask(ServletContext application) {
        this.application = application;
    }

    public void run() {
        try {
            DataSourceFactory dsf = (DataSourceFactory) application.getAttribute("DataSourceFactory");
            ArrayList environments = (ArrayList) application.getAttribute("environments");
            // Either attribute missing ends the run early with a warning instead of an exception.
            if (dsf == null || environments == null) {
                Logger.global.log(Level.WARNING, "TestConnectionsTask: no DataSourceFactory or environments in the context");
                return;
            }
            Iterator eIter = environments.iterator();
            while (eIter.hasNext()) {
                BaseEnvironment environment = (BaseEnvironment) eIter.next();
                Iterator dIter = environment.getDBDefinitions().iterator();
                while (dIter.hasNext()) {
                    DBDefinition dbd = (DBDefinition) dIter.next();
                    testConnection(dsf, environment.getCode(), dbd.getCode());
                }
            }
        } catch (Exception e) {
            // This also covers a ClassCastException from an attribute of the wrong type; any
            // failure here skips the rest of that run's checks.
            Logger.global.log(Level.SEVERE, "TestConnectionsTask Exception - " + e.toString());
        }
    }

    private void testConnection(DataSourceFactory dsf, String environmentCode, String dbDefinitionCode) {
        Connection conn = null;
        try {
            // A definition the factory does not know gives a null data source, and the
            // NullPointerException that follows is logged like any other failed connection.
            conn = dsf.getDataSource(environmentCode, dbDefinitionCode).getConnection();
        } catch (Exception e) {
            Logger.global.log(Level.SEVERE, "TestConnectionsTask: " + environmentCode + "/" + dbDefinitionCode
                    + " connection failed - " + e.toString());
        } finally {
            // conn stays null when getConnection failed, and closeConnection ignores null.
            DBUtil.closeConnection(conn);
        }
    }
}
