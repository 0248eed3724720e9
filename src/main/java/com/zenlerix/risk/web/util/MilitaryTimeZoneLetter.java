/*
 * Models the twenty-five military time zone letters as a fixed set of constants, each pairing a
 * whole-hour UTC offset from -12 to +12 with a one-letter abbreviation and a description. getList
 * gathers the constants into a list, and createFromUtcOffset scans that list to map an offset back
 * to its constant. Equality and hashing use only the offset, so two instances compare equal
 * exactly when their offsets match, whatever their letters or descriptions.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MilitaryTimeZoneLetter {

    /**
     * Zulu is the zero-offset zone; the letters Y through N that follow run west, from -12 up to
     * -1 hours.
     */
    public static MilitaryTimeZoneLetter ZULU = new MilitaryTimeZoneLetter(0, "Z", "Zulu Time Zone");
    public static MilitaryTimeZoneLetter YANKEE = new MilitaryTimeZoneLetter(-12, "Y", "Yankee Time Zone");
    public static MilitaryTimeZoneLetter XRAY = new MilitaryTimeZoneLetter(-11, "X", "X-ray Time Zone");
    public static MilitaryTimeZoneLetter WHISKEY = new MilitaryTimeZoneLetter(-10, "W", "Whiskey Time Zone");
    public static MilitaryTimeZoneLetter VICTOR = new MilitaryTimeZoneLetter(-9, "V", "Victor Time Zone");
    public static MilitaryTimeZoneLetter UNIFORM = new MilitaryTimeZoneLetter(-8, "U", "Uniform Time Zone");
    public static MilitaryTimeZoneLetter TANGO = new MilitaryTimeZoneLetter(-7, "T", "Tango Time Zone");
    public static MilitaryTimeZoneLetter SEIRRA = new MilitaryTimeZoneLetter(-6, "S", "Sierra Time Zone");
    public static MilitaryTimeZoneLetter ROMEO = new MilitaryTimeZoneLetter(-5, "R", "Romeo Time Zone");
    public static MilitaryTimeZoneLetter QUEBEC = new MilitaryTimeZoneLetter(-4, "Q", "Quebec Time Zone");
    public static MilitaryTimeZoneLetter PAPA = new MilitaryTimeZoneLetter(-3, "P", "Papa Time Zone");
    public static MilitaryTimeZoneLetter OSCAR = new MilitaryTimeZoneLetter(-2, "O", "Oscar Time Zone");
    public static MilitaryTimeZoneLetter NOVEMBER = new MilitaryTimeZoneLetter(-1, "N", "November Time Zone");

    /**
     * A through M run east from +1 to +12 hours; together with the block above, each offset in
     * -12..12 appears once.
     */
    public static MilitaryTimeZoneLetter ALPHA = new MilitaryTimeZoneLetter(1, "A", "Alpha Time Zone");
    public static MilitaryTimeZoneLetter BRAVO = new MilitaryTimeZoneLetter(2, "B", "Bravo Time Zone");
    public static MilitaryTimeZoneLetter CHARLIE = new MilitaryTimeZoneLetter(3, "C", "Charlie Time Zone");
    public static MilitaryTimeZoneLetter DELTA = new MilitaryTimeZoneLetter(4, "D", "Delta Time Zone");
    public static MilitaryTimeZoneLetter ECHO = new MilitaryTimeZoneLetter(5, "E", "Echo Time Zone");
    public static MilitaryTimeZoneLetter FOXTROT = new MilitaryTimeZoneLetter(6, "F", "Foxtrot Time Zone");
    public static MilitaryTimeZoneLetter GOLF = new MilitaryTimeZoneLetter(7, "G", "Golf Time Zone");
    public static MilitaryTimeZoneLetter HOTEL = new MilitaryTimeZoneLetter(8, "H", "Hotel Time Zone");
    public static MilitaryTimeZoneLetter INDIA = new MilitaryTimeZoneLetter(9, "I", "India Time Zone");
    public static MilitaryTimeZoneLetter KILO = new MilitaryTimeZoneLetter(10, "K", "Kilo Time Zone");
    public static MilitaryTimeZoneLetter LIMA = new MilitaryTimeZoneLetter(11, "L", "Lima Time Zone");
    public static MilitaryTimeZoneLetter MIKE = new MilitaryTimeZoneLetter(12, "M", "Mike Time Zone");

    /**
     * Set once in the private constructor and only read afterwards; the offset alone drives
     * equals, hashCode and lookup.
     */
    private final int utcOffset;
    private final String abbreviation;
    private final String description;

    private MilitaryTimeZoneLetter(int utcOffset, String abbreviation, String description) {
        this.utcOffset = utcOffset;
        this.abbreviation = abbreviation;
        this.description = description;
    }

    /*
     * @returns the military time zone's whole-hour UTC offset
     */
    public int getUtcOffset() {
        return this.utcOffset;
    }

    /*
     * @returns the military time zones abbreviation
     */
    public String getAbbreviation() {
        return this.abbreviation;
    }

    /*
     * @returns the military time zones description name
     */
    public String getDescription() {
        return this.description;
    }

    /*
     * @returns a new list of all military time zones
     */
    public static List getList() {
    
        // A fresh ArrayList is built on each call, so a caller can sort or change the result
        // without touching other callers; entries come in the order Z, then Y down to N (-12 to
        // -1), then A to M (+1 to +12).
        final ArrayList list = new ArrayList();
    
        list.add( ZULU );
        list.add( YANKEE );
        list.add( XRAY );
        list.add( WHISKEY );
        list.add( VICTOR );
        list.add( UNIFORM );
        list.add( TANGO );
        list.add( SEIRRA );
        list.add( ROMEO );
        list.add( QUEBEC );
        list.add( PAPA );
        list.add( OSCAR );
        list.add( NOVEMBER );
        list.add( ALPHA );
        list.add( BRAVO );
        list.add( CHARLIE );
        list.add( DELTA );
        list.add( ECHO );
        list.add( FOXTROT );
        list.add( GOLF );
        list.add( HOTEL );
        list.add( INDIA );
        list.add( KILO );
        list.add( LIMA );
        list.add( MIKE );

        return (list);
    }
    
    /*
     * @param the UTC offset to search for
     * @returns the militaryTimeZoneLetter created from the UTC offest, null if not found
     */
    public static MilitaryTimeZoneLetter createFromUtcOffset(int utcOffset) {
        // Stays null unless some constant's offset equals the argument, so out-of-range input such
        // as 13 or -13 returns null.
        MilitaryTimeZoneLetter result = null;

        final Iterator timeZoneLetterIter = getList().iterator();

        // The null check stops the scan at the first match; for -5 the loop checks Z, Y, X, W, V,
        // U, T, S and stops on ROMEO, the ninth entry.
        while (timeZoneLetterIter.hasNext() && (result == null)) {
            final MilitaryTimeZoneLetter militaryTimeZoneLetter = (MilitaryTimeZoneLetter) timeZoneLetterIter.next();

            if (militaryTimeZoneLetter.getUtcOffset() == utcOffset) {
                result = militaryTimeZoneLetter;
            }
        }
        return (result);
    }

    public int hashCode() {
        // Derived from the offset only, matching equals; for example ROMEO gives 29 * -5 = -145
        // and ZULU gives 0.
        return 29 * this.getUtcOffset();
    }

    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null) {
            // A cast failure means obj is not of this type, and the empty catch leaves result
            // false; a null obj skips the cast and is also unequal.
            try {
                MilitaryTimeZoneLetter militaryTimeZoneLetter = (MilitaryTimeZoneLetter) obj;

                result = (this.getUtcOffset() == militaryTimeZoneLetter.getUtcOffset());
            } catch (ClassCastException cce) {
            }
        }
        return (result);
    }
}
