/*
 * Keeps one ordered cache for each pair of environment and data key, in a concurrent map keyed by
 * the environment's code, a slash and the key. addEntry must run first for a key: it reads the
 * environment list stored in the servlet context under "environments" and gives each environment
 * its own OrderedCache, fed by the caller's updater through an adapter bound to that context and
 * environment. The other methods rebuild the same key code and delegate to the matching cache, and
 * fail with a runtime exception when none was added. The updateAll forms refresh one cache, one
 * key in every listed environment, or every cache in the map.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

public class WebAppDataCache {

    /**
     * Maps key codes built by generateKeyCode to OrderedCache instances, so every read needs a
     * cast. Its iterators never throw ConcurrentModificationException, so updateAll() can walk the
     * map while addEntry puts new entries.
     */
    private ConcurrentHashMap orderedCaches = new ConcurrentHashMap();

    public void addEntry(ServletContext application, String key, WebAppDataCacheUpdater webUpdater) throws Exception {
        // Same as the four-argument form, with a null comparator handed to each OrderedCache.
        addEntry(application, key, webUpdater, null);
    }

    /**
     * Creates a fresh cache for the key in every environment listed at call time. Calling it again
     * with the same key replaces each environment's cache, and environments added to the list
     * later get no cache until it is called again. For environments with codes A and B and key
     * rates, the map gains A/rates and B/rates.
     */
    public void addEntry(ServletContext application, String key, WebAppDataCacheUpdater webUpdater, Comparator comparator) throws Exception {
        try {
            // The attribute must be an ArrayList holding only BaseEnvironment objects; anything
            // else fails a cast, and that exception is also printed and rethrown.
            ArrayList environments = (ArrayList) application.getAttribute("environments");
            if (environments == null) {
                // The block below prints it and throws it on to the caller.
                throw new Exception("Environments not found in ServletContext - data cannot be added");
            }
            else {
                Iterator eIter = environments.iterator();
                while (eIter.hasNext()) {
                    BaseEnvironment env = (BaseEnvironment) eIter.next();
                    // Each environment gets its own adapter and cache instance, but all of them
                    // share the one updater.
                    OrderedCacheUpdaterAdapter adapter = new OrderedCacheUpdaterAdapter(webUpdater, application, env);
                    OrderedCache orderedCache = new OrderedCache(adapter, comparator);
                    String keyCode = generateKeyCode(env, key);
                    orderedCaches.put(keyCode, orderedCache);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    //*** Access methods for Ordered Cache ***

    //List methods
    public ArrayList getList(BaseEnvironment env, String key) {
        // Every accessor below follows this pattern: look the cache up by environment and key,
        // which throws if addEntry never ran for that key, then call the OrderedCache method of
        // the same shape.
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        return orderedCache.getList();
    }

    public ArrayList getFilteredList(BaseEnvironment env, String key, Comparable comparable) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        return orderedCache.getFilteredList(comparable);
    }

    public ArrayList getList(BaseEnvironment env, String key, Object fromKey, Object toKey) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        return orderedCache.getList(fromKey, toKey);
    }

    public ArrayList getList(BaseEnvironment env, String cacheKey, Object fromKey, Object toKey, int maxSize) {
        OrderedCache orderedCache = retrieveOrderedCache(env, cacheKey);
        return orderedCache.getList(fromKey, toKey, maxSize);
    }

    public ArrayList getFilteredList(BaseEnvironment env, String cacheKey, Object fromKey, Object toKey, Comparable comparable, int maxSize) {
        OrderedCache orderedCache = retrieveOrderedCache(env, cacheKey);
        return orderedCache.getFilteredList(fromKey, toKey, comparable, maxSize);
    }

    public ArrayList getFilteredList(BaseEnvironment env, String cacheKey, Object fromKey, Object toKey, Comparable comparable) {
        OrderedCache orderedCache = retrieveOrderedCache(env, cacheKey);
        return orderedCache.getFilteredList(fromKey, toKey, comparable);
    }

    public ArrayList getList(BaseEnvironment env, String key, Object fromKey) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        return orderedCache.getList(fromKey);
    }

    public ArrayList getList(BaseEnvironment env, String cacheKey, Object fromKey, int maxSize) {
        OrderedCache orderedCache = retrieveOrderedCache(env, cacheKey);
        return orderedCache.getList(fromKey, maxSize);
    }

    public ArrayList getFilteredList(BaseEnvironment env, String cacheKey, Object fromKey, Comparable comparable, int maxSize) {
        OrderedCache orderedCache = retrieveOrderedCache(env, cacheKey);
        return orderedCache.getFilteredList(fromKey, comparable, maxSize);
    }

    public ArrayList getFilteredList(BaseEnvironment env, String cacheKey, Object fromKey, Comparable comparable) {
        OrderedCache orderedCache = retrieveOrderedCache(env, cacheKey);
        return orderedCache.getFilteredList(fromKey, comparable);
    }

    //get methods
    public Object get(BaseEnvironment env, String key, Object item) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        return orderedCache.get(item);
    }

    //count methods
    public int getRowCount(BaseEnvironment env, String key, Comparable comparable) {
        // Counts by building the whole filtered list and taking its size, so the cost grows with
        // the number of matching rows.
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        ArrayList values = orderedCache.getFilteredList(comparable);
        return values.size();
    }

    //amend methods
    public OrderedCache getOrderedCache(BaseEnvironment env, String key) {
        // Returns the live cache, so changes made through it show up in every later call for this
        // environment and key.
        return retrieveOrderedCache(env, key);
    }

    /**
     * The add, update and remove methods, with and without the Object suffix, only locate the
     * cache and call the OrderedCache method of the same name.
     */
    public void add(BaseEnvironment env, String key, Object item) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        orderedCache.add(item);
    }

    public void update(BaseEnvironment env, String key, Object item) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        orderedCache.update(item);
    }

    public void remove(BaseEnvironment env, String key, Object item) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        orderedCache.remove(item);
    }

    public void addObject(BaseEnvironment env, String key, Object item) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        orderedCache.addObject(item);
    }

    public void updateObject(BaseEnvironment env, String key, Object item) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        orderedCache.updateObject(item);
    }

    public void removeObject(BaseEnvironment env, String key, Object item) {
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        orderedCache.removeObject(item);
    }

    //update methods
    public void updateAll(BaseEnvironment env, String key) {
        // Refreshes the cache of one environment; throws the not-found exception if the key was
        // never added.
        OrderedCache orderedCache = retrieveOrderedCache(env, key);
        orderedCache.updateAll();
    }

    /**
     * Refreshes the key in every environment listed in the context; a missing list is only logged,
     * unlike addEntry, which throws.
     */
    public void updateAll(ServletContext application, String key) {
        ArrayList environments = (ArrayList) application.getAttribute("environments");
        if (environments == null) {
            Logger.global.log(Level.WARNING, "Environments not found in ServletContext - data cannot be added");
        }
        else {
            // An environment lacking this key makes updateAll(env, key) throw, which ends the
            // loop, so environments later in the list are not refreshed on that call.
            Iterator eIter = environments.iterator();
            while (eIter.hasNext()) {
                BaseEnvironment env = (BaseEnvironment) eIter.next();
                updateAll(env, key);
            }
        }
    }

    public void updateAll() {
        // An exception from one cache stops the walk and leaves the remaining caches unrefreshed;
        // entries put by addEntry during the walk may or may not be visited.
        Set keys = orderedCaches.keySet();
        Iterator kIter = keys.iterator();
        while (kIter.hasNext()) {
            String keyCode = (String) kIter.next();
            OrderedCache orderedCache = (OrderedCache) orderedCaches.get(keyCode);
            orderedCache.updateAll();
        }
    }

    //*** Generic Methods ***
    private String generateKeyCode(BaseEnvironment env, String key) {
        // For an environment with code PROD and key clients this yields PROD/clients, the same
        // string addEntry stored the cache under.
        return new StringBuffer()
                .append(env.getCode())
                .append("/")
                .append(key)
                .toString();
    }

    private OrderedCache retrieveOrderedCache(BaseEnvironment env, String key) {
        // Turns a missing entry into a RuntimeException naming the key code, for example
        // "OrderedCache not found for PROD/clients", instead of returning null.
        String keyCode = generateKeyCode(env, key);
        OrderedCache orderedCache = (OrderedCache) orderedCaches.get(keyCode);
        if (orderedCache == null) {
            throw new RuntimeException(new StringBuffer().append("OrderedCache not found for ").append(keyCode).toString());
        }
        else {
            return orderedCache;
        }
    }

    //*** Delegating methods ***
    public void updateEntry(ServletContext application, String key) {
        // The timer task calls this form, which refreshes the key in every environment listed in
        // the context.
        updateAll(application, key);
    }

    public void updateEntry(ServletContext application, BaseEnvironment env, String key) {
        // The context argument is not used; only the one environment is refreshed.
        updateAll(env, key);
    }

    public void updateAll(ServletContext application) {
        // Ignores the context and refreshes every cache in the map.
        updateAll();
    }

    public ArrayList getValues(BaseEnvironment env, String key) {
        // The getValues and getValue forms are aliases of getList, getFilteredList and get.
        return getList(env, key);
    }

    public ArrayList getValues(BaseEnvironment env, String key, Comparable comparable) {
        return getFilteredList(env, key, comparable);
    }

    public Object getValue(BaseEnvironment env, String key, Object item) {
        return get(env, key, item);
    }

}
