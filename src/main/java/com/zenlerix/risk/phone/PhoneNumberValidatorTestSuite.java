/*
 * JUnit 3 test case that drives PhoneNumberValidator.validatePhoneNumber for each supported
 * country code and checks that differently punctuated inputs come back as one "+"-prefixed,
 * space-delimited form. Empty and null input must return "" for every country, and one US case
 * checks that a number with letters throws PhoneNumberValidationException.
 */
package com.zenlerix.risk.phone;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PhoneNumberValidatorTestSuite extends TestCase
{
    /**
     * Constructor for PhoneNumberValidatorTestSuite.
     * @param name
     */
    public PhoneNumberValidatorTestSuite(String name)
    {
        super(name);
    }

    /**
     * This method tests UK phone numbers
     */
    public void testUKPhoneNumbers()
    {
        //Test Phone numbers input in different formats e.g. 020 or 44 or +44
        assertEquals("+44 7775 123 456", PhoneNumberValidator.validatePhoneNumber("(07775) 123456","GB"));
        // After stripping, "02079460000" loses its leading zero to ten digits, gains "44", and its
        // third character '2' selects the London spacing at indexes 2, 4 and 8.
        assertEquals("+44 20 7946 0000",  PhoneNumberValidator.validatePhoneNumber("(0207) 946 0000","UK"));
        assertEquals("+44 7775 123 456", PhoneNumberValidator.validatePhoneNumber("+44 7775 123 456","UK"));        
        assertEquals("+44 20 7946 0000", PhoneNumberValidator.validatePhoneNumber("+44 20 7946 0000","UK"));
        // "00447700900123" drops its leading zeros to twelve digits; the third character is '7',
        // so the mobile spacing at indexes 2, 6 and 9 applies.
        assertEquals("+44 7700 900 123", PhoneNumberValidator.validatePhoneNumber("0044-7700900123","UK"));
        assertEquals("", PhoneNumberValidator.validatePhoneNumber("","UK"));
        // The blank check runs after formatting is removed, so null must reach it and return ""
        // rather than throw.
        assertEquals("", PhoneNumberValidator.validatePhoneNumber(null,"UK"));


    }
    
    /**
     * This method tests IR phone numbers
     */
    public void testIRPhoneNumbers()
    {        
      // Nine digits after the leading zero, so "353" is prepended, giving twelve digits spaced at
      // indexes 3, 5 and 8.
      assertEquals("+353 87 555 0123", PhoneNumberValidator.validatePhoneNumber("087 5550123", "IR"));
      assertEquals("+353 86 555 0456", PhoneNumberValidator.validatePhoneNumber("00353865550456", "IR"));
      assertEquals("+353 87 555 0789", PhoneNumberValidator.validatePhoneNumber("+353-87-555-0789", "IR"));
      // Eleven digits selects the one-digit area code layout, spaced at indexes 3, 4 and 7.
      assertEquals("+353 1 555 0142", PhoneNumberValidator.validatePhoneNumber("+353-1-555-0142", "IR"));
      assertEquals("+353 87 555 0123", PhoneNumberValidator.validatePhoneNumber("+353 87 555 0123", "IR"));
      assertEquals("+353 1 555 0142", PhoneNumberValidator.validatePhoneNumber("+353 1 555 0142", "IR"));
      assertEquals("+353 87 555 0345", PhoneNumberValidator.validatePhoneNumber("+353.87.555.0345", "IR"));
      assertEquals("+353 1 555 0178", PhoneNumberValidator.validatePhoneNumber("+353 1 555 0178", "IR"));
      assertEquals("",PhoneNumberValidator.validatePhoneNumber("", "IR"));
      assertEquals("",PhoneNumberValidator.validatePhoneNumber(null, "IR"));
    }
    
    /**
     * This method tests IN phone numbers
     */    
    public void testINPhoneNumbers()
    {        
      assertEquals("+91 98 5550 1234", PhoneNumberValidator.validatePhoneNumber("(91)-98555 01234","IN"));
      assertEquals("+91 22 5550 9876", PhoneNumberValidator.validatePhoneNumber("(91-22) 55509876","IN"));
      assertEquals("+91 98 5550 2468", PhoneNumberValidator.validatePhoneNumber("00919855502468","IN"));
      // "952505550135" is twelve digits starting "95", so the prefix is cut to ten digits and "91"
      // is added back.
      assertEquals("+91 25 0555 0135", PhoneNumberValidator.validatePhoneNumber("95250-5550135","IN"));
      assertEquals("+91 25 0555 0135", PhoneNumberValidator.validatePhoneNumber("+91 25 0555 0135","IN"));
      // After the leading zero goes, thirteen digits start "910"; the "0" is dropped to give
      // "912255504321".
      assertEquals("+91 22 5550 4321", PhoneNumberValidator.validatePhoneNumber("091 022 55504321","IN"));
      // Fourteen digits starting "9195" reduce to "91" plus the last ten digits, matching the
      // result of the plain "95" form.
      assertEquals("+91 25 0555 0135", PhoneNumberValidator.validatePhoneNumber("+91-95250-5550135","IN"));

      assertEquals("",PhoneNumberValidator.validatePhoneNumber("", "IN"));
      assertEquals("",PhoneNumberValidator.validatePhoneNumber(null, "IN"));
    }
    
    /**
     * This method tests US phone numbers
     */  
    public void testUSPhoneNumbers()
    {
        //USA phone numbers
        assertEquals("+1 914 555 0198", PhoneNumberValidator.validatePhoneNumber("(914) 555-0198", "US"));
        assertEquals("+1 914 555 0167", PhoneNumberValidator.validatePhoneNumber("914.555.0167", "US"));
        assertEquals("+1 646 555 0109", PhoneNumberValidator.validatePhoneNumber("646.555.0109", "US"));
        
        // Already eleven digits, so no "1" is added; spaces go at indexes 1, 4 and 7.
        assertEquals("+1 345 555 0145", PhoneNumberValidator.validatePhoneNumber("1345-555-0145", "US"));        
        assertEquals("+1 646 555 0109", PhoneNumberValidator.validatePhoneNumber("+1 646 555 0109", "US"));
        assertEquals("+1 345 555 0145", PhoneNumberValidator.validatePhoneNumber("+1 345 555 0145", "US"));

        
        assertEquals("",PhoneNumberValidator.validatePhoneNumber("", "US"));
        assertEquals("",PhoneNumberValidator.validatePhoneNumber(null, "US"));
        
        //test bogus values in parms
        boolean exception=false;
        
        try
        {          
            // The letters must fail the numeric check, so reaching the next line means the
            // expected exception was raised.
            PhoneNumberValidator.validatePhoneNumber("914xxx3067", "US");
        }
        catch(PhoneNumberValidationException e)
        {
            exception = true;
        }
        
        assertTrue(exception);
    }

    /**
     * @return "All tests" of this test case
     */
    public static Test suite()
    {
        // TestSuite collects every public test method of this class by reflection.
        return new TestSuite(PhoneNumberValidatorTestSuite.class);
    }


}
