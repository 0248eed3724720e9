package com.zenlerix.risk.phone;

public class CountryPhoneNumberValidatorFactory
{
    /**
     * This method returns CountryPhoneNumberValidator instances based on the 
     * country code specified for its parameter
     * @param String A country code
     * @return CountryPhoneNumberValidator an object defining the validatePhoneNumber 
     * interface, or null if the country code is not supported
     */
    public static CountryPhoneNumberValidator newInstance(String countryCode)
    {
        // Stays null for any unlisted code, and a null countryCode throws NullPointerException
        // from equals.
        CountryPhoneNumberValidator countryPhoneNumberValidator = null;
        
        // Each check is independent, so a later match would overwrite an earlier one; the codes
        // tested are disjoint, so at most one assignment happens.
        if(countryCode.equals("UK") || countryCode.equals("GB")) countryPhoneNumberValidator = new UKPhoneNumberValidator();
        if(countryCode.equals("US") || countryCode.equals("GC")) countryPhoneNumberValidator = new USPhoneNumberValidator();
        if(countryCode.equals("IN")) countryPhoneNumberValidator = new INPhoneNumberValidator();
        if(countryCode.equals("IR")) countryPhoneNumberValidator = new IRPhoneNumberValidator();
        
        return countryPhoneNumberValidator;
    }
}
