package com.zenlerix.risk.phone;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Runs the library's own JUnit 3 suite under Surefire, with the cases for the rules it misses.
 */
public class PhoneNumberValidatorTest extends PhoneNumberValidatorTestSuite
{
    public PhoneNumberValidatorTest(String name)
    {
        super(name);
    }

    /**
     * The suite's own cases and those below; the inherited suite() would run only the former.
     */
    public static Test suite()
    {
        return new TestSuite(PhoneNumberValidatorTest.class);
    }

    /**
     * Only the "(0)" after the country code is dropped; the later 440 in the local number must
     * stay.
     */
    public void testOnlyLeading440IsReplaced()
    {
        assertEquals("+44 7440 123 456", PhoneNumberValidator.validatePhoneNumber("+44 (0)7440 123456", "UK"));
    }

    /**
     * A trailing space must not change which extension digits map onto the NYC number.
     */
    public void testExtensionIsTrimmedBeforeItIsCut() throws Exception
    {
        assertEquals("+1 646 555 2345", PhoneNumberValidator.getFullPhoneNumberFromExt("12345 ", "NYC", "US"));
    }

    public void testUnsupportedCountryHasNoValidator()
    {
        assertNull(CountryPhoneNumberValidatorFactory.newInstance("FR"));
    }
}
