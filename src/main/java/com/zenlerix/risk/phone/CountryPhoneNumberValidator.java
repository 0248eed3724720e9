package com.zenlerix.risk.phone;

/**
 * Contract shared by the per-country validators; each implementation strips formatting itself and
 * returns "" for a null or blank number rather than throwing.
 */
public interface CountryPhoneNumberValidator
{
 /**
     * This method will validate a phone number based on country based validation
     * rules.  The format of the response is a space delimited number
     * prefixed by a '+'.  If no area code is supplied a PhoneNumberValidationException
     * is thrown.
     * @param String This is the phone number which will be validated
     * @return String If the phone number supplied passes validation then a space delimited
     * string containing the phone number is returned.  Otherwise a 
     * PhoneNumberValidationException is thrown.
     */
    public String validatePhoneNumber(String phoneNumber);
}
