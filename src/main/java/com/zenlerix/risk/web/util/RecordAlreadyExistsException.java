package com.zenlerix.risk.web.util;

/**
 * Signals that a record to be added already exists.
 */
public class RecordAlreadyExistsException extends SQLDataSetException {

	/**
	 * Callers catching SQLDataSetException also catch this, so a handler for this case must come
	 * first.
	 */
	public RecordAlreadyExistsException() {
		super();
	}

	public RecordAlreadyExistsException(String message) {
		super(message);
	}

}
