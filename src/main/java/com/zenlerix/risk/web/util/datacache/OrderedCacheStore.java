/*
 * Caches objects in two maps kept in step: a hash map for equality lookups, and a TreeMap that
 * keeps them sorted by natural ordering or by a supplied Comparator for full, range, tail and
 * filtered listings. Each object is stored as both key and value. Contents come from the optional
 * DataCacheUpdater: init loads getValues at construction and again on updateAll, while add and
 * update fetch single objects with getValue. Writes and listings synchronize on the instance, but
 * get reads the hash map without the lock.
 */
package com.zenlerix.risk.web.util.datacache;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class OrderedCacheStore {

	/**
	 * Keyed by the object itself, so lookups depend on equals and hashCode; get, updateObject and
	 * remove use it to find the stored instance.
	 */
	private ConcurrentHashMap mainMap = null;

	/**
	 * Without a comparator, every element must be Comparable, or TreeMap.put throws
	 * ClassCastException.
	 */
	private TreeMap orderedMap = null;

	private DataCacheUpdater dataCacheUpdater = null;
	
	private Comparator comparator = null;

	public OrderedCacheStore() {
		this(null, null);
	}

	public OrderedCacheStore(DataCacheUpdater dataCacheUpdater) {
		this(dataCacheUpdater, null);
	}

	public OrderedCacheStore(DataCacheUpdater dataCacheUpdater, Comparator comparator) {
		this.dataCacheUpdater = dataCacheUpdater;
		this.comparator = comparator;
		init();		
	}

	private void init() {
		
		List values = new ArrayList();
		
		// getValues runs inside the lock, so the methods that synchronize on this store wait until
		// the reload has finished.
		synchronized(this){
			if (dataCacheUpdater != null){
				values = dataCacheUpdater.getValues();
			}
	
			init(values);
		}
	}

	/**
	 * Replaces both maps instead of clearing them. Equal values collapse into a single entry, and
	 * a null element makes ConcurrentHashMap.put throw NullPointerException.
	 */
	private void init(List values) {

		mainMap = new ConcurrentHashMap();

		if (comparator == null){
			orderedMap = new TreeMap();
		}else{
			orderedMap = new TreeMap(comparator);
		}
		
		Iterator iter = values.iterator();

		Object object;

		while (iter.hasNext()) {

			object = iter.next();

			mainMap.put(object, object);
			orderedMap.put(object, object);
		}

	}

	public Object get(Object key) {

		Object result = null;
		
		// A null key returns null without reaching ConcurrentHashMap, which rejects null keys.
		if(key != null){
			result = mainMap.get(key);
		}

		return result;

	}

	public ArrayList getList() {

		ArrayList results = new ArrayList();

		synchronized (this) {
			// Keys are copied into a fresh list under the lock, so the caller can walk the result
			// without holding the lock.
			Set keyValues = orderedMap.keySet();
			results.addAll(keyValues);
		}

		return results;
	}
	
	public ArrayList getFilteredList(Comparable filterObject) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			
			
			
			Set keyValues = orderedMap.keySet();

			Iterator keyIter = keyValues.iterator();
			Object object;
			
			while(keyIter.hasNext()){
				object = keyIter.next();
				// Keeps each object for which filterObject.compareTo returns 0. Every element is
				// scanned, and the filter's own compareTo decides what matches, separate from the
				// map's ordering.
				if(filterObject.compareTo(object) == 0){
					results.add(object);
				}
			}
		}

		return results;
	}	

	public ArrayList getList(Object fromKey, Object toKey) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			
			// subMap runs from fromKey inclusive to toKey exclusive; if fromKey sorts after toKey,
			// TreeMap throws IllegalArgumentException.
			SortedMap subMap = orderedMap.subMap(fromKey, toKey);
			Set keyValues = subMap.keySet();
			results.addAll(keyValues);
		}

		return results;

	}

	public ArrayList getList(Object fromKey, Object toKey, int maxSize) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			
			SortedMap subMap = orderedMap.subMap(fromKey, toKey);
	
			Set keyValues = subMap.keySet();
		
			Iterator keyIter = keyValues.iterator();
			int currentSize = 0;
			
			while(keyIter.hasNext()){
				results.add(keyIter.next());
				currentSize++;
	
				// The count is checked only after it is incremented, so a maxSize of zero or less
				// never matches and the whole range is returned. For example, maxSize 3 over keys
				// 1 to 10 gives 1, 2, 3.
				if (currentSize == maxSize) {
					break;
				}
			}

			return results;

		}
	}
	
	public ArrayList getFilteredList(Object fromKey, Object toKey, Comparable filterObject) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			
			SortedMap subMap = orderedMap.subMap(fromKey, toKey);
			Set keyValues = subMap.keySet();

			Iterator keyIter = keyValues.iterator();
			Object object;
			
			while(keyIter.hasNext()){
				object = keyIter.next();
				if(filterObject.compareTo(object) == 0){
					results.add(object);
				}
			}
		}

		return results;
	}
	
	public ArrayList getFilteredList(Object fromKey, Object toKey, Comparable filterObject, int maxSize) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			
			SortedMap subMap = orderedMap.subMap(fromKey, toKey);
	
			Set keyValues = subMap.keySet();
		
			int currentSize = 0;
			Iterator keyIter = keyValues.iterator();
			Object object;
			
			while(keyIter.hasNext()){
				object = keyIter.next();
				
				if(filterObject.compareTo(object) == 0){
	
					results.add(object);
					currentSize++;
		
					// Only objects that pass the filter count toward maxSize.
					if (currentSize == maxSize) {
						break;
					}
				}
				
			}

			return results;

		}
	}	

	public ArrayList getList(Object fromKey) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			// tailMap includes fromKey itself, if present, and every key after it.
			SortedMap subMap = orderedMap.tailMap(fromKey);
			Set keyValues = subMap.keySet();
			results.addAll(keyValues);
		}

		return results;

	}

	public ArrayList getList(Object fromKey, int maxSize) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			SortedMap subMap = orderedMap.tailMap(fromKey);
	
			Set keyValues = subMap.keySet();
		
			Iterator keyIter = keyValues.iterator();
			int currentSize = 0;
			
			while(keyIter.hasNext()){
	
				results.add(keyIter.next());
				currentSize++;
	
				if (currentSize == maxSize) {
					break;
				}
			}
			
			return results;

		}
	}
	
	
	public ArrayList getFilteredList(Object fromKey, Comparable filterObject) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			SortedMap subMap = orderedMap.tailMap(fromKey);
			Set keyValues = subMap.keySet();

			Iterator keyIter = keyValues.iterator();
			Object object;
			
			while(keyIter.hasNext()){
				object = keyIter.next();
				if(filterObject.compareTo(object) == 0){
					results.add(object);
				}
			}
			
		}

		return results;

	}

	public ArrayList getFilteredList(Object fromKey, Comparable filterObject, int maxSize) {

		ArrayList results = new ArrayList();

		synchronized (this) {
			SortedMap subMap = orderedMap.tailMap(fromKey);
	
			Set keyValues = subMap.keySet();
		
			int currentSize = 0;
			Iterator keyIter = keyValues.iterator();
			Object object;
			
			while(keyIter.hasNext()){
				object = keyIter.next();
				
				if(filterObject.compareTo(object) == 0){
	
					results.add(object);
					currentSize++;
		
					if (currentSize == maxSize) {
						break;
					}
				}
				
			}
			return results;

		}
	}
	
	
	public void addObject(Object object) {

		synchronized (this) {
			mainMap.put(object, object);
			orderedMap.put(object, object);
		}
	}

	/**
	 * Removing before adding matters because TreeMap.put on a key that compares equal keeps the
	 * old key object, and listings return keys; the new instance becomes visible only once the old
	 * one is gone.
	 */
	public void updateObject(Object object) {

		// find corresponding object and remove
		Object currentObject = mainMap.get(object);

		if (currentObject == null) {
			// add if currently dropped
			addObject(object);

		} else {

			// Java monitors are reentrant, so the nested locks in remove and addObject do not
			// block. Holding the lock across both calls keeps synchronized readers from seeing the
			// object missing.
			synchronized (this) {
				remove(currentObject);
				addObject(object);
			}
		}
	}

	public void removeObject(Object object) {

		remove(object);
	}

	public void add(Object key){
		
		if (dataCacheUpdater == null){
			throw new RuntimeException("Cache is not configured to retrieve data from a persistent store");
		}		
		
		// If the updater returns null, nothing is added.
		Object object = dataCacheUpdater.getValue(key);
		if (object != null){
			addObject(object);
		}
	}
	
	
	public void update(Object key){
		
		if (dataCacheUpdater == null){
			throw new RuntimeException("Cache is not configured to retrieve data from a persistent store");
		}		
		
		//assume key = object for update
		Object object = dataCacheUpdater.getValue(key);
		// updateObject also inserts the result when no equal object is cached yet.
		if (object != null){
			updateObject(object);
		}
	}	
	
	public void updateAll(){
		
		// With no updater, the store ends up empty.
		init();
	}
	

	public void remove(Object key) {

		synchronized (this) {
			// Fetches the stored instance first and removes that instance from both maps; an
			// unknown key does nothing, and a null key makes ConcurrentHashMap.get throw
			// NullPointerException.
			Object currentObject = mainMap.get(key);

			if (currentObject != null) {
				mainMap.remove(currentObject);
				orderedMap.remove(currentObject);
			}
		}
	}

	public void removeAll() {

		List values = new ArrayList();
		synchronized (this) {

			// Rebuilds from an empty list without calling the updater, so the store stays empty
			// until updateAll or a single add.
			init(values);
		}
	}



}
