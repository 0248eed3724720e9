/*
 * Source of the data that fills an environment's cache: the full list of values, or one value for
 * a given key.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;

import javax.servlet.ServletContext;

public interface WebAppDataCacheUpdater {

    public ArrayList getValues(ServletContext application, BaseEnvironment env);
    public Object getValue(ServletContext application, BaseEnvironment env, Object key);

}
