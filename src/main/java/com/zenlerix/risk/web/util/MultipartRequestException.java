package com.zenlerix.risk.web.util;

/**
 * Signals that a multipart request could not be parsed or one of its uploads read.
 */
public class MultipartRequestException extends Exception {

	public MultipartRequestException(String message) {
		super(message);
	}

	/**
	 * Exception(Throwable) takes the cause's toString as the message.
	 */
	public MultipartRequestException(Throwable cause) {
		super(cause);
	}

}
