/*
 * Keeps a map of named OrderedCacheStore instances and routes each call, by its key string, to the
 * matching store. A store is registered with addEntry, which builds it at once and so loads its
 * initial values from the given DataCacheUpdater. Every later call for that key hands listing,
 * range, filter, lookup and change work to that store. A call for a key that was never registered
 * fails with a RuntimeException, and updateAll reloads every registered store.
 */
package com.zenlerix.risk.web.util.datacache;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DataCache {

	
	/**
	 * Maps each key string to its OrderedCacheStore; registering the same key again replaces the
	 * earlier store.
	 */
	private final ConcurrentHashMap orderedCacheMap = new ConcurrentHashMap();

	
	/**
	 * Registers a store that sorts by natural ordering, since the comparator passed on is null.
	 */
	public void addEntry(String key, DataCacheUpdater dataCacheUpdater) throws Exception {
		addEntry(key, dataCacheUpdater, null);
	}
	
	public void addEntry(String key, DataCacheUpdater dataCacheUpdater, Comparator comparator){

		// The store constructor calls the updater's getValues straight away, so registering a
		// store also does its first load.
		OrderedCacheStore orderedCacheStore = new OrderedCacheStore(dataCacheUpdater, comparator);
		orderedCacheMap.put(key, orderedCacheStore);
	}
	
	public List getList(String key){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.getList();
	}
	
	public List getFilteredList(String key, Comparable filterObject){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.getFilteredList(filterObject);
	}
	
	public List getList(String key, Object fromKey, Object toKey){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.getList(fromKey, toKey);
	}
	
	public List getList(String key, Object fromKey, Object toKey, int maxSize){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.getList(fromKey, toKey, maxSize);
	}
	
	public List getList(String key, Object fromKey){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.getList(fromKey);
	}
	
	public List getList(String key, Object fromKey, int maxSize){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.getList(fromKey, maxSize);
	}
	
	
	public List getFilteredList(String key, Object fromKey, Comparable filterObject, int maxSize){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.getFilteredList(fromKey, filterObject, maxSize);
	}
	
	public List getFilteredList(String key, Object fromKey, Comparable filterObject){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.getFilteredList(fromKey, filterObject);
	}

	
	public Object get(String key, Object data){
		
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		return orderedCacheStore.get(data);
	}
	
	public OrderedCacheStore getOrderedCache(String key){
		return retrieveOrderedCache(key);
	}

	public void add(String key, Object data){
		// Here data is handed to the store's updater as a lookup value, and the updater's result
		// is what gets inserted, so a store built without an updater throws.
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		orderedCacheStore.add(data);		
	}	
	
	
	public void update(String key, Object data){
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		orderedCacheStore.update(data);		
	}

	
	public void remove(String key, Object data){
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		orderedCacheStore.remove(data);		
	}	

	
	public void addOrUpdateObject(String key, Object data){
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		// Existence is checked with an equality lookup in the store. A missing object is inserted
		// exactly as given, while an existing one is fetched again through the updater by update,
		// which throws if the store has no updater.
		if(orderedCacheStore.get(data) == null){
			orderedCacheStore.addObject(data);
		}else{
			orderedCacheStore.update(data);
		}
	}
	
	/**
	 * Drops the matching cached object directly without asking the updater; the store's
	 * removeObject and remove do the same work.
	 */
	public void removeObject(String key, Object data){
		OrderedCacheStore orderedCacheStore = retrieveOrderedCache(key);
		orderedCacheStore.removeObject(data);		
	}
	
	private OrderedCacheStore retrieveOrderedCache(String key){
		
		OrderedCacheStore orderedCacheStore = (OrderedCacheStore)this.orderedCacheMap.get(key);
		
		if(orderedCacheStore == null){
			// An unregistered key fails fast here, so no public method ever works on a null store.
			throw new RuntimeException("OrderedCache not found for "+key);
		}else{
			return orderedCacheStore;
		}
		
	}

	public void updateAll() {
		
		Set keySet = orderedCacheMap.keySet();
		Iterator kIter = keySet.iterator();
		
		String keyCode;
		
		OrderedCacheStore orderedCacheStore;
		
		// Walks the live key set; ConcurrentHashMap iterators do not throw
		// ConcurrentModificationException if entries are added during the loop.
		while(kIter.hasNext()){

			keyCode = (String)kIter.next();
			orderedCacheStore = (OrderedCacheStore)orderedCacheMap.get(keyCode);
			// Each store fetches its values from its updater again and replaces all of its
			// contents.
			orderedCacheStore.updateAll();
		}
	}
	
	
	

}
