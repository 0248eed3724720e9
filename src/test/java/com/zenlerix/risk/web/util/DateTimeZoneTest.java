/*
 * Checks DateTime parsing, arithmetic and formatting, zone conversion, calendar-invitation output
 * and SAS day numbers with the default zone fixed to London for each test. Weekly dates around the
 * spring clock changes check that each city changes on its own day. One test shares DateTime
 * values across eight threads to check the default toString under concurrent use.
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs in London's default zone, the application's own, whose 1970 offset differs from today's.
 */
public class DateTimeZoneTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TimeZone defaultZone;

	@Before
	public void setLondonDefault()
	{
		defaultZone = TimeZone.getDefault();
		// Set before each test and restored after it, so the zone change does not leak into other
		// test classes in the same JVM.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
	}

	@After
	public void restoreDefault()
	{
		TimeZone.setDefault(defaultZone);
	}

	@Test
	public void londonAfternoonInNewYorkAcrossDaylightSavingChanges()
	{
		String[] days = {"05-Mar-2007", "12-Mar-2007", "19-Mar-2007", "26-Mar-2007", "02-Apr-2007"};
		String[] newYork = {"09:00:00", "10:00:00", "10:00:00", "09:00:00", "09:00:00"};
		// New York changes its clocks before London: in the second and third weeks the gap is four
		// hours instead of five, so the London afternoon is ten o'clock in New York.
		long[] offsetHours = {-5, -4, -4, -5, -5};
		for (int i = 0; i < days.length; i++)
		{
			DateTime london = new DateTime(days[i] + " 14:00:00");
			String from = TimezoneUtil.getJavaTimezone("LON");
			String to = TimezoneUtil.getJavaTimezone("NY");
			assertEquals(days[i] + " " + newYork[i], TimezoneUtil.convertTime(from, to, london).getDateTimeStr());
			// The offset is in milliseconds, hours times MILLISTOHOURS, negative because New York
			// is behind London.
			assertEquals(offsetHours[i] * DateTime.MILLISTOHOURS, TimezoneUtil.getOffset("LON", "NY", london));
		}
		assertEquals("GMT", TimezoneUtil.getJavaTimezone("GMT"));
	}

	@Test
	public void clockChangeDaysKeepTheirWallClockTimes()
	{
		assertEquals("25-Mar-2007 14:00:00", new DateTime("25-Mar-2007 14:00:00").getDateTimeStr());
		assertEquals("28-Oct-2007 14:00:00", new DateTime("28-Oct-2007 14:00:00").getDateTimeStr());
		DateTime newYorkEvening = new DateTime("24-Mar-2007 22:00:00");
		// New York is already four hours behind UTC and London has just moved one hour ahead of
		// it, so the time converts five hours later, into the next day.
		assertEquals("25-Mar-2007 03:00:00", TimezoneUtil.convertTime("NY", "LON", newYorkEvening).getDateTimeStr());
	}

	@Test
	public void invitationCarriesUtcTimesWithSeconds() throws Exception
	{
		InternetCalendarStandard invitation = new InternetCalendarStandard();
		invitation.setTimezone("LON");
		invitation.setTimestamp(new DateTime("02-Jul-2007 09:15:30"));
		invitation.setCalendarStart(new DateTime("16-Jul-2007 14:00:00"));
		invitation.setCalendarEnd(new DateTime("16-Jul-2007 15:30:45"));
		invitation.setSummary("Risk review");
		invitation.setAttachmentPath(folder.getRoot().getPath());
		String path = invitation.generate();

		String ics = Files.readString(new File(path).toPath());
		assertTrue(ics.startsWith("BEGIN:VCALENDAR\n"));
		// Times are written in UTC with a Z suffix; London summer time is one hour ahead, so each
		// local time appears one hour earlier.
		assertTrue(ics.contains("\nDTSTAMP:20070702T081530Z\n"));
		assertTrue(ics.contains("\nDTSTART:20070716T130000Z\n"));
		assertTrue(ics.contains("\nDTEND:20070716T143045Z\n"));
		assertTrue(ics.contains("\nSUMMARY:Risk review\n"));
	}

	@Test
	public void parsesAddsFormatsAndComparesDates() throws Exception
	{
		DateTime tradeDate = new DateTime("30-Mar-2007 17:45:10");
		assertEquals(17, tradeDate.getHourOfDay());
		DateTime settlement = new DateTime(tradeDate).adjustDay(3);
		assertEquals("2007-04-02 17:45", settlement.toStringFormat("yyyy-MM-dd HH:mm"));
		assertTrue(settlement.after(tradeDate));
		// Three days from a Friday lands on a Monday, and the difference counts calendar days.
		assertEquals(3, settlement.getDayDiff(tradeDate));
		assertEquals(new DateTime("2007-04-02").getDate(), new DateTime("04/02/2007").getDate());
		// Four hours apart at hour precision prints as zero days and four hours.
		assertEquals("0 Day 4:00", new DateTime("30-Mar-2007 21:45:10").getTimeDiffAsString(tradeDate, "hour"));

		assertEquals(DayOfWeek.FRIDAY, DayOfWeek.createFromId(tradeDate.getDayOfWeek()));
		// getMonth counts from zero, hence the plus one for MonthOfYear.
		assertEquals("April", MonthOfYear.createFromId(settlement.getMonth() + 1).getName());
		assertEquals("2007-04-02T17:45:10A", settlement.toW3CDateTimeStringFormat());
		assertEquals("R", MilitaryTimeZoneLetter.createFromUtcOffset(-5).getAbbreviation());
		List newestFirst = new ArrayList(Arrays.asList(tradeDate, settlement));
		Collections.sort(newestFirst, new ReverseDateTimeComparator());
		assertSame(settlement, newestFirst.get(0));

		DateRange thisMonth = DateRange.createFromName("This Month");
		DateTime now = new DateTime();
		assertFalse(now.before(thisMonth.getStartDate()));
		assertTrue(now.before(thisMonth.getFinishDate()));
	}

	@Test
	public void sasDaysKeepTheLocalDay() throws Exception
	{
		DateTime summerDay = new DateTime("02-Jul-2007");
		// Converting the day number back must give the same calendar day in London summer time.
		assertEquals(17349, summerDay.getSasDate());
		assertEquals("02-Jul-2007", DateTime.createFromSasDate(summerDay.getSasDate()).toStringFormat("dd-MMM-yyyy"));
	}

	@Test
	public void printsDefaultFormatFromManyThreadsAtOnce() throws Exception
	{
		final AtomicInteger wrong = new AtomicInteger();
		Thread[] threads = new Thread[8];
		for (int i = 0; i < threads.length; i++)
		{
			// Days 400 apart give each thread a distinct expected string, computed before the
			// threads start, so any mixing between threads counts as a mismatch.
			final DateTime day = new DateTime(i * 400 * DateTime.MILLISTODAYS);
			final String expected = day.toString();
			threads[i] = new Thread(() -> {
				for (int j = 0; j < 20000; j++)
				{
					if (!expected.equals(day.toString())) wrong.incrementAndGet();
				}
			});
			threads[i].start();
		}
		for (Thread thread : threads)
		{
			thread.join();
		}
		assertEquals(0, wrong.get());
	}

	@Test
	public void rejectsUnknownPrecisionAndUnparsableText()
	{
		try
		{
			new DateTime().getTimeDiffAsString(new DateTime(), "weeks");
			fail("an unknown precision was accepted");
		}
		catch (InvalidInputsException e)
		{
			assertEquals("The Precision is out of scope", e.getMessage());
		}
		try
		{
			// No such day exists, so parsing must fail rather than roll over into March.
			new DateTime("31-Feb-2007");
			fail("31 February was parsed");
		}
		catch (DateTimeException e)
		{
			// expected
		}
	}
}
