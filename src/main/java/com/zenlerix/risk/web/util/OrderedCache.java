/*
 * Keeps a set of objects both in a hash map, for lookup by an equal key, and in a sorted tree, for
 * ordered lists, ranges and filtered slices. Each object is stored as its own key and value in
 * both maps. Every change runs under a lock on this instance, so the two maps stay in step. An
 * optional updater supplies the full set at construction and on updateAll, and single objects for
 * add and update; without one the cache starts empty and only the object-based methods work. Every
 * list method returns a new ArrayList filled under the lock.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class OrderedCache
{

  /**
   * Hash index of each object to itself; get reads it without taking the lock.
   */
  private ConcurrentHashMap mainMap = null;
  /**
   * Same objects sorted by the comparator, or by their natural ordering when none is given; the
   * lock is held for every read and write.
   */
  private TreeMap orderedMap = null;
  private OrderedCacheUpdater updater = null;
  private Comparator comparator = null;
  
  public OrderedCache()
  {
    this(null, null);
  }

  public OrderedCache(OrderedCacheUpdater updater)
  {
    this(updater, null);
  }

  public OrderedCache(OrderedCacheUpdater updater, Comparator comparator)
  {
    this.updater = updater;
    this.comparator = comparator;
    this.init();
  }

  /**
   * Loads the updater's values under the lock, or uses an empty list when there is no updater,
   * then rebuilds both maps from them.
   */
  private void init()
  {
    ArrayList values = new ArrayList();
    synchronized(this)
    {
      if(this.updater != null)
        values = this.updater.getValues();
      this.init(values);
    }
  }

  private void init(ArrayList values)
  {
    // Fresh maps replace the old ones, so a reload drops objects the updater no longer returns
    // instead of merging with them.
    this.mainMap = new ConcurrentHashMap();
    if(this.comparator == null)
      this.orderedMap = new TreeMap();
    else
      this.orderedMap = new TreeMap(this.comparator);                

    Iterator iter = values.iterator();
    while(iter.hasNext())
    {
      Object object = iter.next();
      this.mainMap.put(object, object);      
      this.orderedMap.put(object, object);
    }
  }

  public Object get(Object key)
  {
    Object result = null;
    // ConcurrentHashMap rejects null keys, so a null key returns null instead of throwing.
    if(key != null)
    {
      result = this.mainMap.get(key);
    }
    return result;
  }
  
  public ArrayList getList()
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      Set keyValues = this.orderedMap.keySet();
      results.addAll(keyValues);
    }
    return results;
  }

  public ArrayList getFilteredList(Comparable comparable)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      Set keyValues = this.orderedMap.keySet();
      Iterator keyIter = keyValues.iterator();
      while(keyIter.hasNext())
      {
        Object object = keyIter.next();
        // The comparable acts as a match test: an object is kept only when compareTo returns zero,
        // so a probe that compares one field matches every object equal in that field.
        if(comparable.compareTo(object) == 0)
          results.add(object);
      }
    }
    return results;
  }
  
  public ArrayList getList(Object fromKey, Object toKey)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      // TreeMap ranges include fromKey and exclude toKey; a fromKey that sorts above toKey throws
      // IllegalArgumentException.
      SortedMap subMap = this.orderedMap.subMap(fromKey, toKey);
      Set keyValues = subMap.keySet();
      results.addAll(keyValues);
    }
    return results;
  }
  
  public ArrayList getList(Object fromKey, Object toKey, int maxSize)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      SortedMap subMap = this.orderedMap.subMap(fromKey, toKey);
      Set keyValues = subMap.keySet();
      Iterator keyIter = keyValues.iterator();
      int currentSize = 0;
      while(keyIter.hasNext())
      {
        results.add(keyIter.next());
        currentSize++;
        // The limit is checked after each add, so maxSize 3 over five keys returns the first
        // three, while a maxSize of 0 or below is never reached and returns all keys.
        if(currentSize == maxSize)
          break;
      }
    }
    return results;
  }
  
  public ArrayList getFilteredList(Object fromKey, Object toKey, Comparable comparable)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      SortedMap subMap = this.orderedMap.subMap(fromKey, toKey);
      Set keyValues = subMap.keySet();
      Iterator keyIter = keyValues.iterator();
      while(keyIter.hasNext())
      {
        Object object = keyIter.next();
        if(comparable.compareTo(object) == 0)
          results.add(object);
      }
    }
    return results;
  }
  
  public ArrayList getFilteredList(Object fromKey, Object toKey, Comparable comparable, int maxSize)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      SortedMap subMap = this.orderedMap.subMap(fromKey, toKey);
      Set keyValues = subMap.keySet();
      int currentSize = 0;
      Iterator keyIter = keyValues.iterator();
      while(keyIter.hasNext())
      {
        Object object = keyIter.next();
        if(comparable.compareTo(object) == 0)
        {
          results.add(object);
          currentSize++;
          // Only matches count toward maxSize, so skipped keys do not use up the limit.
          if(currentSize == maxSize)
            break;
        }
      }
    }
    return results;
  }

  public ArrayList getList(Object fromKey)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      // tailMap includes fromKey itself and every key sorted after it.
      SortedMap subMap = this.orderedMap.tailMap(fromKey);
      Set keyValues = subMap.keySet();
      results.addAll(keyValues);
    }
    return results;
  }
  
  public ArrayList getList(Object fromKey, int maxSize)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      SortedMap subMap = this.orderedMap.tailMap(fromKey);
      Set keyValues = subMap.keySet();
      Iterator keyIter = keyValues.iterator();
      int currentSize = 0;
      while(keyIter.hasNext())
      {
        results.add(keyIter.next());
        currentSize++;
        if(currentSize == maxSize)
          break;
      }
    }
    return results;
  }
  
  public ArrayList getFilteredList(Object fromKey, Comparable comparable)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      SortedMap subMap = this.orderedMap.tailMap(fromKey);
      Set keyValues = subMap.keySet();
      Iterator keyIter = keyValues.iterator();
      while(keyIter.hasNext())
      {
        Object object = keyIter.next();
        if(comparable.compareTo(object) == 0)
          results.add(object);
      }
    }
    return results;
  }
  
  public ArrayList getFilteredList(Object fromKey, Comparable comparable, int maxSize)
  {
    ArrayList results = new ArrayList();
    synchronized(this)
    {
      SortedMap subMap = this.orderedMap.tailMap(fromKey);
      Set keyValues = subMap.keySet();
      int currentSize = 0;
      Iterator keyIter = keyValues.iterator();
      while(keyIter.hasNext())
      {
        Object object = keyIter.next();
        if(comparable.compareTo(object) == 0)
        {
          results.add(object);
          currentSize++;
          if(currentSize == maxSize)
            break;
        }
      }
    }
    return results;
  }
  
  public void addObject(Object object)
  {
    synchronized(this)
    {
      // If an equal object is already present, the tree keeps its old instance as the key, because
      // TreeMap put replaces only the value.
      this.mainMap.put(object, object);
      this.orderedMap.put(object, object);
    }
  }
  
  /**
   * Removes the stored equal instance before adding, so the new instance becomes the tree key that
   * the list methods return. The first lookup runs without the lock, and an object not yet present
   * is simply added.
   */
  public void updateObject(Object object)
  {
    Object currentObject = this.mainMap.get(object);
    if(currentObject == null)
    {
      this.addObject(object);
    }
    else
    {
      synchronized(this)
      {
        this.remove(currentObject);
        this.addObject(object);
      }
    }
  }
  
  public void removeObject(Object object)
  {
    this.remove(object);
  }
  
  public void add(Object key)
  {
    // Loading by key needs the updater, so a cache built without one throws here.
    if(this.updater == null)
    {
      throw new RuntimeException("Cache is not configured to retrieve data from a persistent store");
    }
    else
    {
      Object object = this.updater.getValue(key);
      // A null from the updater leaves the cache unchanged.
      if(object != null)
        this.addObject(object);
    }    
  }
  
  /**
   * Updates the cache by removing the object from the cache 
   * and then populating it again with an object from the cache's persistence store.
   * 
   * @param key - The key of the new object to get the object from the cache's persistence store.
   */
  public void update(Object key)
  {
    if(this.updater == null)
    {
      throw new RuntimeException("Cache is not configured to retrieve data from a persistent store");
    }
    else
    {
      Object object = this.updater.getValue(key);
      if(object != null)
        this.updateObject(object);
    }    
  }
  
  /**
   * Updates the cache with the set of objects currently in the cache's persistence store.
   */
  public void updateAll()
  {
    // Rebuilds both maps from updater.getValues(); with no updater this empties the cache.
    this.init();
  }

  public void remove(Object key)
  {
    synchronized(this)
    {
      // The stored instance is found by equals and hashCode, then removed from the tree by
      // comparison order; an absent key is ignored.
      Object currentObject = this.mainMap.get(key);
      if(currentObject != null)
      {
        this.mainMap.remove(currentObject);
        this.orderedMap.remove(currentObject);
      }
    }
  }

  public void removeAll()
  {
    ArrayList values = new ArrayList();
    synchronized(this)
    {
      // An empty list leaves both maps new and empty while keeping the updater and comparator.
      this.init(values);
    }
  }  
}
