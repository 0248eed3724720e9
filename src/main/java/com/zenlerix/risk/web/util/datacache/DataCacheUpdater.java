package com.zenlerix.risk.web.util.datacache;

import java.util.List;

/**
 * Supplies the backing data that an OrderedCacheStore loads and refreshes.
 */
public interface DataCacheUpdater {

	/**
	 * gets a list of values to update the cache with once started
	 */
	public List getValues();
	
	/**
	 * supplies specific persistent object if found
	 */
	public Object getValue(Object object);
}
