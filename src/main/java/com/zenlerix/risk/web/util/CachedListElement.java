package com.zenlerix.risk.web.util;

/**
 * <p>The CachedListElement Interface is used to provide off-CachedList
 * facilities that match up with the functionality required by the actual 
 * classes it is used by.
 *
 */
public interface CachedListElement {

	/**
	 * Get the key of the list element represented by this CachedListElement
	 * 
	 * @return		the key of the CachedListElement
	 */
	public String getKey();
	
	/**
	 * Get the description of the list element represented by this CachedListElement
	 * 
	 * @return		the description of the CachedListElement
	 */
	public String getDescription();
	
} // End CachedListElement Interface Definition
