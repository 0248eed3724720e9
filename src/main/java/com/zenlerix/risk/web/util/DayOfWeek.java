/*
 * Models the seven days of the week as a fixed set of shared instances, each pairing a numeric id
 * from 1 (Sunday) to 7 (Saturday) with a display name. The constructor is private, so callers
 * reach days only through the constants or through createFromId, which maps an id back to its
 * constant. Equality and hashing rest on the id alone.
 */
package com.zenlerix.risk.web.util;

/**
 * DayOfWeek manages information about days of the week.
 * 
 */

public class DayOfWeek
{
    private int id = -1;
    private String name = null;

    public static DayOfWeek SUNDAY = new DayOfWeek(1, "Sunday");
    public static DayOfWeek MONDAY = new DayOfWeek(2, "Monday");
    public static DayOfWeek TUESDAY = new DayOfWeek(3, "Tuesday");
    public static DayOfWeek WEDNESDAY = new DayOfWeek(4, "Wednesday");
    public static DayOfWeek THURSDAY = new DayOfWeek(5, "Thursday");
    public static DayOfWeek FRIDAY = new DayOfWeek(6, "Friday");
    public static DayOfWeek SATURDAY = new DayOfWeek(7, "Saturday");

    private DayOfWeek(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int                  getId()         { return id; }
    public String               getName()       { return name; }

    /**
     * Returns null for any id outside 1 to 7, such as 0 or 8, so callers must check the result
     * before using it.
     */
    public static DayOfWeek createFromId(int id)
    {
        DayOfWeek day = null;

        if (id == 1)
            day = SUNDAY;
        else if(id == 2)
            day = MONDAY;
        else if(id == 3)
            day = TUESDAY;
        else if(id == 4)
            day = WEDNESDAY;
        else if(id == 5)
            day = THURSDAY;
        else if(id == 6)
            day = FRIDAY;
        else if(id == 7)
            day = SATURDAY;

        return day;
    }

    public int hashCode() { return id; }

    public boolean equals (Object obj)
    {
        boolean result = false;
        if (obj instanceof DayOfWeek)
        {
            DayOfWeek dayOfWeek = (DayOfWeek)obj;

            if (dayOfWeek.getId() == id)
            {
                result = true;
            }
        }
        return result;
    }
}
