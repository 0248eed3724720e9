package com.zenlerix.risk.phone;

import com.zenlerix.risk.web.util.StringUtil;

public class PhoneNumberValidator
{   
    /**
     * This method will validate a phone number based on country based validation
     * rules.  
     * @param String This is the phone number which will be validated.  Embedded spaces
     * and embedded hypens are allowed, but forward slashes are not allowed and an exception
     * is thrown.
     * @param String A string containing the country code which will determine the phone
     * number validation that is executed.
     * @return String If the phone number supplied passes validation then a space delimited string
     * containing the phone number is returned.  Otherwise a PhoneNumberValidationException is thrown.
     * 
     */    
    public static String validatePhoneNumber(String phoneNumber, String countryCode)
    {
        //get an instance of the appropriate CountryPhoneNumberValidator object
        CountryPhoneNumberValidator countryPhoneNumberValidator = CountryPhoneNumberValidatorFactory.newInstance(countryCode);
        
        //invoke country based phone number validation
        return countryPhoneNumberValidator.validatePhoneNumber(phoneNumber);
    }
    
    /**
     * Strips spaces, dashes, '+', brackets and periods anywhere in the string, not only at the
     * ends; a slash is left in place so the validators can reject it.
     */
    public static String removeFormattingCharacters(String phoneNumber)
    {
        //remove the spaces
        phoneNumber = StringUtil.searchReplace(phoneNumber, " ", "");			
        
        //remove the dash
        phoneNumber = StringUtil.searchReplace(phoneNumber, "-", "");
        
        //remove any leading foreign indicator
        phoneNumber = StringUtil.searchReplace(phoneNumber, "+", "");
        
        //remove any left brackets
        phoneNumber = StringUtil.searchReplace(phoneNumber, "(", "");
        
        //remove any right brackets
        phoneNumber = StringUtil.searchReplace(phoneNumber, ")", "");
        
        //remove any periods
        phoneNumber = StringUtil.searchReplace(phoneNumber, ".", "");			
        
        return phoneNumber;
    }
    
    /**
     * @param String phoneNumber - 4 digits of direct dial extension
     * @param String officeCode - 3 character office code
     * @param String location - country code used to validate the number
     * @return String - Returns complete best phone number if match.
     */
    public static String getFullPhoneNumberFromExt(String phoneNumber, String officeCode, String location) throws Exception
    {
        // Each office prefix lacks only the extension digits, so prefix plus a 4 digit extension
        // makes a full number for the country validator.
        final String MALAD1_PREFIX = "+91 22 5550";
        final String MALAD2_PREFIX = "+91 22 5551";
        final String LONDON_PREFIX = "+44 20 7946";
        final String NEW_YORK_CITY_PREFIX = "+1 646 555";
        final String HARRISON_PREFIX = "+1 914 555";
        final String HARTFORD_PREFIX = "+1 860 555";
        final String CAYMAN_PREFIX = "+1 345 555";
        final String DUBLIN_PREFIX = "+353 1 555";
        final String BANDRA_PREFIX = "+91 22 5552";
        // Same prefix as Harrison, so these two office codes yield the same number.
        final String YORKTOWN_PREFIX = "+1 914 555";
        
        String fullTelephoneNumber = null;
        
        try
        {
            if(phoneNumber != null && phoneNumber.trim().length() > 0)
            {
                //keep only the last 4 characters of the extension
                if(phoneNumber.trim().length() > 4) phoneNumber = phoneNumber.trim().substring(phoneNumber.trim().length()-4);                
                //make sure we have valid parms
                if(officeCode != null && officeCode.trim().length() > 0 && location != null && location.trim().length() > 0)
                {
                    if(officeCode.equals("ML1")) phoneNumber = MALAD1_PREFIX+phoneNumber;
                    if(officeCode.equals("ML2")) phoneNumber = MALAD2_PREFIX+phoneNumber;
                    if(officeCode.equals("LON")) phoneNumber = LONDON_PREFIX+phoneNumber;                
                    if(officeCode.equals("NYC")) phoneNumber = NEW_YORK_CITY_PREFIX+phoneNumber;
                    if(officeCode.equals("HAR")) phoneNumber = HARRISON_PREFIX+phoneNumber;
                    if(officeCode.equals("HRT")) phoneNumber = HARTFORD_PREFIX+phoneNumber;
                    if(officeCode.equals("CAY")) phoneNumber = CAYMAN_PREFIX+phoneNumber;
                    if(officeCode.equals("DUB")) phoneNumber = DUBLIN_PREFIX+phoneNumber;
                    if(officeCode.equals("BKC") || officeCode.equals("BKN")) phoneNumber = BANDRA_PREFIX+phoneNumber;
                    if(officeCode.equals("YKT")) phoneNumber = YORKTOWN_PREFIX+phoneNumber;

                    // An unknown officeCode leaves only the extension, which the country validator
                    // then rejects for its length.
                    fullTelephoneNumber = PhoneNumberValidator.validatePhoneNumber(phoneNumber,location);
                }
            }
        }
        catch(Exception e)
        {
           throw e;
        }
        
        return fullTelephoneNumber;
    }
}
