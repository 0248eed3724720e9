/*
 * Timer task that refreshes one cache key across every environment: each run fetches the
 * WebAppDataCache stored in the servlet context under "webAppDataCache" and calls updateEntry with
 * its key.
 */
package com.zenlerix.risk.web.util;

import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

public class WebAppDataCacheUpdateTask extends TimerTask {

    private ServletContext application = null;
    private String key = null;

    public WebAppDataCacheUpdateTask(ServletContext application, String key) {
        this.application = application;
        this.key = key;
    }

    public void run() {
        // A missing cache only logs a warning, so the task may be scheduled before the cache is
        // put in the context and starts refreshing once the cache is there.
        if (application.getAttribute("webAppDataCache") == null) {
            Logger.global.log(Level.WARNING, "webAppDataCache not in ServletContext");
        }
        else {
            WebAppDataCache webAppDataCache = (WebAppDataCache) application.getAttribute("webAppDataCache");
            // A failure is logged, so the timer thread lives on for the next run and other tasks.
            try {
                webAppDataCache.updateEntry(application, key);
            }
            catch (RuntimeException e) {
                Logger.global.log(Level.WARNING, "webAppDataCache update of " + key + " failed", e);
            }
        }
    }

}
