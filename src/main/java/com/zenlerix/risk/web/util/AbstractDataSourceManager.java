/*
 * Servlet context listener that, at startup, asks the subclass for the environment list and
 * publishes both that list and a DataSourceFactory built from it as application attributes. At
 * shutdown it cleans up that factory.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public abstract class AbstractDataSourceManager implements ServletContextListener {
    public void contextInitialized(ServletContextEvent sce) {
        try {
            LogFileFormatter.configureGlobalLogger();
            
            ServletContext application = sce.getServletContext();
            
            // retrieve the environments
            ArrayList environments = retrieveEnvironments(application);
            // The list is stored before the factory is built, so it stays available even if
            // factory creation throws.
            application.setAttribute("environments", environments);
            
            // and setup a DataSourceFactory for future use
            DataSourceFactory dsf = DataSourceFactory.newInstance(environments);
            application.setAttribute("DataSourceFactory", dsf);
        } catch (Exception e) {
            // Any failure is only printed, so the context still starts; the "DataSourceFactory"
            // attribute may then be missing, which contextDestroyed allows for with its null
            // check.
            e.printStackTrace();
        }
    }
    
    /**
     * Subclasses supply the environment list; anything this throws is caught by
     * contextInitialized.
     */
    public abstract ArrayList retrieveEnvironments(ServletContext application) throws Exception;
    
    public void contextDestroyed(ServletContextEvent sce) {
        ServletContext application = sce.getServletContext();
        String contextName = application.getServletContextName();
        
        // If the datasource factory exists, run the cleanup code
        DataSourceFactory dsf = (DataSourceFactory)application.getAttribute("DataSourceFactory");
        if (dsf != null) {
            dsf.cleanup();
            Logger.global.log(Level.INFO, "DataSourceFactory: " + contextName + ": DataSourceFactory " + "closed due to context removal");
        }
    }
}
