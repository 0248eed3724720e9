package com.zenlerix.risk.web.util;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Converts wall-clock times between time zones with their daylight-saving rules. A DateTime prints
 * its time in the JVM's default zone, so a DateTime here stands for the wall-clock time it prints.
 */
public class TimezoneUtil {

	/**
	 * The office codes callers pass, with their Java zone ids.
	 */
	private static final Map OFFICE_TIMEZONES = new HashMap();

	static {
		// Office codes are case-sensitive; only these two are mapped.
		OFFICE_TIMEZONES.put("LON", "Europe/London");
		OFFICE_TIMEZONES.put("NY", "America/New_York");
	}

	/**
	 * The Java zone id of an office code; anything else, such as "GMT", is taken as a zone id
	 * already. An id Java does not know counts as GMT, as in DateTime.
	 */
	public static String getJavaTimezone(String timezone) {
		String javaTimezone = (String) OFFICE_TIMEZONES.get(timezone);
		return (javaTimezone != null) ? javaTimezone : timezone;
	}

	/**
	 * The milliseconds to add to a wall-clock time in fromZone, at that date, to get the wall-clock
	 * time of the same instant in toZone.
	 */
	public static long getOffset(String fromZone, String toZone, DateTime dateTime) {
		// The instant is turned into the wall-clock time it prints in the JVM's zone. That is the
		// time taken to be in fromZone.
		LocalDateTime wallClock = LocalDateTime.ofInstant(Instant.ofEpochMilli(dateTime.getMILLISDate()), ZoneId.systemDefault());
		// Example: from "NY" to "LON" when both are on standard time, 09:00 becomes 14:00, giving
		// 18000000 ms (5 hours). In the weeks when only one of them has changed its clocks, the
		// result is 4 hours.
		return Duration.between(wallClock, convertWallClock(fromZone, toZone, wallClock)).toMillis();
	}

	/**
	 * A DateTime that prints, in the JVM's zone, the wall-clock time in toZone of the instant
	 * dateTime prints in fromZone.
	 */
	public static DateTime convertTime(String fromZone, String toZone, DateTime dateTime) {
		LocalDateTime wallClock = LocalDateTime.ofInstant(Instant.ofEpochMilli(dateTime.getMILLISDate()), ZoneId.systemDefault());
		LocalDateTime converted = convertWallClock(fromZone, toZone, wallClock);
		// A wall-clock time inside the JVM zone's spring gap moves forward by the gap. In the
		// autumn overlap, the earlier offset is used.
		return new DateTime(converted.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	private static LocalDateTime convertWallClock(String fromZone, String toZone, LocalDateTime wallClock) {
		// fromZone resolves gaps and overlaps the same way.
		return wallClock.atZone(zoneId(fromZone)).withZoneSameInstant(zoneId(toZone)).toLocalDateTime();
	}

	private static ZoneId zoneId(String timezone) {
		// TimeZone.getTimeZone is used because it falls back to GMT for an unknown id, where
		// ZoneId.of would throw.
		return TimeZone.getTimeZone(getJavaTimezone(timezone)).toZoneId();
	}
}
