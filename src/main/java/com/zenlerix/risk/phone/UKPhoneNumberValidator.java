package com.zenlerix.risk.phone;

import com.zenlerix.risk.web.util.StringUtil;

public class UKPhoneNumberValidator implements CountryPhoneNumberValidator
{
    /**
     * Returns "" for null or blank input; otherwise "+44 " then a 2-4-4 grouping for a 2 after 44,
     * or a 4-3-3 grouping for anything else.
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
        
        //replace a 440 prefix with 44
        if(phoneNumber.length() == 13 && phoneNumber.startsWith("440"))
            phoneNumber = "44" + phoneNumber.substring(3);			
        
        //check for 10 digits telephone number, need to add leading 44
        if(phoneNumber.length() == 10)
            phoneNumber = "44"+phoneNumber;
        
        //check for length of telephone number, should be 12
        if(phoneNumber.length() != 12) throw new PhoneNumberValidationException("Phone number is not 12 digits, e.g. +44 7775 123 456 or +44 20 1234 4567");
        
        /*FORMAT THE 12 CHARACTER STRING
                0207 is the UK dialing code for offices in london, therefore we're
                going to check the third character, if it is a 2, then that means
                the number represents an office in the london area.  otherwise
                we're dealing with a cell phone.
             */
        char [] cList = phoneNumber.toCharArray();
        StringBuffer sBuff = new StringBuffer();
        
        // Index 2 is the first digit after 44, which decides between the two groupings.
        if(cList[2] == '2')
        {
            for(int i=0; i<cList.length; i++)
            {
                if(i ==2 || i==4 || i ==8)
                {
                    sBuff.append(" ");
                    sBuff.append(cList[i]);
                }
                else sBuff.append(cList[i]);				
            }
        }
        else
        {
            for(int i=0; i<cList.length; i++)
            {
                // Spaces before indexes 2, 6 and 9 turn "447775123456" into "44 7775 123 456".
                if(i ==2 || i==6 || i ==9)
                {
                    sBuff.append(" ");
                    sBuff.append(cList[i]);
                }
                else sBuff.append(cList[i]);				
            }
        }
        
        //now go back to string from string buffer
        phoneNumber = sBuff.toString();
        
        //ADD THE FOREIGN SYMBOL
        phoneNumber = "+" + phoneNumber;        
        return phoneNumber;
    }
}
