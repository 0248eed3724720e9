/*
 * Checked exception for a destination file that already exists, with an optional message.
 */
package com.zenlerix.risk.web.util;

public class FileAlreadyExistsException extends Exception {
	
	public FileAlreadyExistsException() {
	}

	public FileAlreadyExistsException(String e) {
		super(e);
	}
}
