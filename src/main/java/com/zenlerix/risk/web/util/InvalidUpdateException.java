/*
 * SQLDataSetException subtype for a rejected update, with an optional message.
 */
package com.zenlerix.risk.web.util;

public class InvalidUpdateException extends SQLDataSetException {

	public InvalidUpdateException() {
		super();
	}

	public InvalidUpdateException(String message) {
		super(message);
	}
	
}
