package com.zenlerix.risk.phone;

import com.zenlerix.risk.web.util.StringUtil;

public class IRPhoneNumberValidator implements CountryPhoneNumberValidator
{
    /**
     * Returns "" for null or blank input; otherwise "+353 " then the number grouped by area-code
     * length, 1-digit or 2-digit.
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
        
         //check for 8 or 9 digit numbers
        if(phoneNumber.length() == 8 || phoneNumber.length() == 9)
            phoneNumber = "353"+phoneNumber;
                    
        //make sure we have a valid telephone number
        if(phoneNumber.length() == 11 || phoneNumber.length() == 12) {/*CONTINUE*/}
        else throw new PhoneNumberValidationException("Phone number is not 11 or 12 digits, e.g. +353 1 234 5678 or +353 12 345 6789");
        
       
        /*
         * CHECK IF THE REMAINING STRING IS 11 CHARACTERS LONG AND FORMAT IT
         * NOTE -- THIS APPLIES TO NUMBERS WITH A ONE DIGIT AREA CODE
         * SUCH AS DUBLIN
         */
        if(phoneNumber.length() == 11)
        {
            // 11 digits means a one-digit area code: spaces before indexes 3, 4 and 7 turn
            // "353155501 42" style input "35315550142" into "353 1 555 0142".
            char [] cList1 = phoneNumber.toCharArray();
            StringBuffer sBuff1 = new StringBuffer();
            for(int i=0; i<cList1.length; i++)
            {
                if(i ==3 || i==4 || i ==7)
                {
                    sBuff1.append(" ");
                    sBuff1.append(cList1[i]);
                }
                else 
                    sBuff1.append(cList1[i]);
            }

            // The result now holds spaces, so its length is no longer 12 and the next block is
            // skipped.
            phoneNumber = sBuff1.toString();
        }

        /*
         * CHECK IF THE REMAINING STRING IS 12 CHARACTERS LONG AND FORMAT IT
         * NOTE -- THIS APPLIES TO NUMBERS WITH A TWO DIGIT AREA OR
         * MOBILE CODE
         */
        if(phoneNumber.length() == 12)
        {
            // 12 digits means a two-digit code: spaces before indexes 3, 5 and 8 turn
            // "353875550123" into "353 87 555 0123".
            char [] cList2 = phoneNumber.toCharArray();
            StringBuffer sBuff2 = new StringBuffer();
            for(int i=0; i<cList2.length; i++)
            {
                if(i ==3 || i==5 || i ==8)
                {
                    sBuff2.append(" ");
                    sBuff2.append(cList2[i]);
                }
                else 
                    sBuff2.append(cList2[i]);
            }

            phoneNumber = sBuff2.toString();
        }

        //ADD THE FOREIGN SYMBOL
        phoneNumber = "+" + phoneNumber;         
        return phoneNumber;
    }
}
