package com.zenlerix.risk.phone;

import com.zenlerix.risk.web.util.StringUtil;

public class INPhoneNumberValidator implements CountryPhoneNumberValidator
{
    /**
     * Returns "" for null or blank input; otherwise the result is "+91 " then the number grouped
     * 2-4-4, e.g. "912255509876" becomes "+91 22 5550 9876".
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
        
        //remove any leading 0 in number
        if(phoneNumber.startsWith("0")) phoneNumber = StringUtil.removeLeadingZeros(phoneNumber);
        
         //strip the 95, 9195 and 910 prefixes, numbers without an area code are rejected
        if(phoneNumber.length() == 12 && phoneNumber.startsWith("95")) phoneNumber = phoneNumber.substring(2);
        // A "95" trunk prefix after the 91 country code is dropped, e.g. "919525..." (14 digits)
        // becomes "9125..." (12 digits).
        if(phoneNumber.length() == 14 && phoneNumber.startsWith("9195")) phoneNumber = "91" + phoneNumber.substring(4);
        // Order matters: leading zeros were stripped before this, so "0091022..." arrives as
        // "91022..." and loses the zero after 91.
        if(phoneNumber.length() == 13 && phoneNumber.startsWith("910")) phoneNumber = "91" + phoneNumber.substring(3);
        // A 7 or 8 digit number has no area code and is rejected here, before the 10-digit rule
        // below could prefix 91.
        if(phoneNumber.length() == 7 || phoneNumber.length() == 8) throw new PhoneNumberValidationException("Enter area code,  e.g. +91 22 1234 1234 or +91 25 1234 5678");
        
        //check for 10 digits telephone number
        if(phoneNumber.length() == 10) phoneNumber = "91" + phoneNumber;
        // Only exactly 12 digits can be formatted, since the loop below puts spaces at fixed
        // indexes 2, 4 and 8.
        if(phoneNumber.length() != 12) throw new PhoneNumberValidationException("Phone Number is not 12 digits,  e.g. +91 22 1234 1234 or +91 98 1234 5678");
        
       
        /*FORMAT THE 12 CHARACTER STRING
                 EXAMPLE: of strings
                 MUMBAI 91 22 xxxx xxxx
                 NEW DELHI 91 11 xxxx xxxx
                 MADRAS 91 44 xxxx xxxx
                 ALL CELL PHONES RANGE FROM 917xx to 919xx
        */
        char [] character = phoneNumber.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();
        
        //INSERT SPACES
        for(int i=0; i<character.length; i++)
        {
            // A space before indexes 2, 4 and 8 gives 91 XX XXXX XXXX.
            if(i ==2 || i==4 || i ==8)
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
