package com.zenlerix.risk.phone;

/**
 * Unchecked, so callers of validatePhoneNumber are not forced to catch it; the message is shown as
 * the validation error.
 */
public class PhoneNumberValidationException extends RuntimeException
{
	
    /** Creates a new instance of PhoneNumberValidationException */
	public PhoneNumberValidationException(String exception)
	{
		super(exception);
	}
}
