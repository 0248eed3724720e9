package com.zenlerix.risk.phone;

import com.zenlerix.risk.web.util.StringUtil;

public class USPhoneNumberValidator implements CountryPhoneNumberValidator
{
    /**
     * Returns "" for null or blank input; leading zeros are kept, unlike the other validators, so
     * a leading 0 changes the digit count.
     */
    public String validatePhoneNumber(String phoneNumber)
    {
        //remove the formatting characters
        phoneNumber = PhoneNumberValidator.removeFormattingCharacters(phoneNumber);
        
        //make sure phone number is not blank
        if(phoneNumber == null || phoneNumber.equals(""))
            return "";
        
        //make sure the number is not containing any alpha characters
        if(StringUtil.validateNumberFromString(phoneNumber) == false)
            throw new PhoneNumberValidationException("Phone number contains alphabetic characters");         
        
        //make sure we don't have forwardslash in our number
        if(phoneNumber.indexOf('/') > 0 || phoneNumber.indexOf("''") > 0) 
            throw new PhoneNumberValidationException("Phone number contains slashes"); 
       
        //check for 10 digits telephone number
        if(phoneNumber.length() == 10) phoneNumber = "1"+phoneNumber;
        // Only 11 digits can be grouped, since spaces go before fixed indexes 1, 4 and 7.
        if(phoneNumber.length() != 11) throw new PhoneNumberValidationException("Phone number is not 11 digits, e.g. +1 914 123 4567");
        
        /*FORMAT THE 11 CHARACTER STRING
                 EXAMPLE: 1xxxxxxxxxx becomes 1 xxx xxx xxxx
         */	
        char [] character = phoneNumber.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();
        
        //INSERT SPACES
        for(int i=0; i<character.length; i++)
        {
            // Spaces before indexes 1, 4 and 7 turn "19145550198" into "1 914 555 0198".
            if(i ==1 || i==4 || i ==7)
            {
                stringBuffer.append(" ");
                stringBuffer.append(character[i]);
            }
            else 
                stringBuffer.append(character[i]);				
        }
        
        phoneNumber = stringBuffer.toString();
        
        //ADD THE FOREIGN SYMBOL
        phoneNumber = "+" + phoneNumber;            
        return phoneNumber;
    }
}
