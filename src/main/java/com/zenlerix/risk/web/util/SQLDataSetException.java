package com.zenlerix.risk.web.util;

/**
 * The checked parent of the exceptions an SQLAuditDataSet throws.
 */
public class SQLDataSetException extends Exception {

	/**
	 * Checked, so every SQLAuditDataSet caller must catch or declare it.
	 */
	public SQLDataSetException() {
		super();
	}

	public SQLDataSetException(String message) {
		super(message);
	}

}
