/*
 * Signals invalid inputs as a SQLDataSetException, optionally carrying an error list.
 */
package com.zenlerix.risk.web.util;

import java.util.List;

public class InvalidInputsException extends SQLDataSetException {

	private List errorList;
	
	public InvalidInputsException() {
		super();
	}

	public InvalidInputsException(String message) {
		super(message);
	}
	
	public InvalidInputsException(List errorList) {
		// errorList must be non-null; its toString() becomes the message.
		super(errorList.toString());
		this.errorList = errorList;
	}

	public List getErrorList() {return errorList;}
	
}
