package com.zenlerix.risk.web.util;

/**
 * DelegateableParser manages delegates.
 * <br>
 * Delegates are generally interfaces that need to mimic or expose the
 * public interface of a sub or parent object.
 *
 */
public interface DelegateableParser
{
	/**
	 * The meaning of the returned object is up to each implementation.
	 */
	public Object delegate();
}
