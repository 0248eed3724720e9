/*
 * Servlet context listener that creates a daemon Timer at startup, lets setupTasks schedule work
 * on it, publishes it as the "applicationTimer" attribute and cancels it when the context is
 * destroyed. The default setupTasks runs a TestConnectionsTask at a fixed rate, with start time
 * and period supplied by the subclass.
 */
package com.zenlerix.risk.web.util;

import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public abstract class AbstractTimerManager implements ServletContextListener {
    Timer applicationTimer = null;
    
    public void contextInitialized(ServletContextEvent sce) {
        try {
            ServletContext application = sce.getServletContext();

            // If another listener already published a timer, nothing is created here, so this
            // instance's field stays null and its contextDestroyed cancels nothing.
            if (application.getAttribute("applicationTimer") == null) {
                applicationTimer = new Timer(true);
                setupTasks(applicationTimer, application);
                // The attribute is set only after scheduling succeeds, but the field is already
                // assigned, so a timer whose setup threw is still cancelled at shutdown.
                application.setAttribute("applicationTimer", applicationTimer);

                Logger.global.log(Level.INFO,
                        "ApplicationTimer: " + application.getServletContextName() + ": Setup completed");
            }
        } catch (Exception e) {
            Logger.global.log(Level.SEVERE, "SetupApplicationTimer Exception - " + e.toString());
        }
    }
    
    public void setupTasks(Timer applicationTimer, ServletContext application) throws Exception {
        TestConnectionsTask testConnTask = new TestConnectionsTask(application);

        int frequency = getFrequency();
        DateTime startTime = getNextTime(frequency);
        // The same frequency serves as the period in milliseconds, so 60000 repeats the task every
        // minute from the start date.
        applicationTimer.scheduleAtFixedRate(testConnTask, startTime.getDate(), frequency);
    }
    
    /**
     * To be implemented by the subclass, should return a date formatted DateTime
     */
    public abstract DateTime getNextTime(int frequency) throws Exception;
    
    /**
     * To be implemented by the subclass, should return a the frequency in milliseconds
     */
    public abstract int getFrequency();

    public void contextDestroyed(ServletContextEvent sce) {
        ServletContext application = sce.getServletContext();
        String contextName = application.getServletContextName();

        if (applicationTimer != null) {
            applicationTimer.cancel();
            Logger.global.log(Level.INFO, "ApplicationTimer: " + contextName + ": Tasks cancelled due to context removal");
        }
    }
}
