/*
 * Contract for objects that expose an identifying key through getKey().
 */
package com.zenlerix.risk.web.util;

public interface KeyAble {

	public Object getKey();
	
	
}
