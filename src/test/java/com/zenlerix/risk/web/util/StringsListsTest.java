/*
 * Pins the behaviour of the string, number, list and CSV helpers with literal inputs and expected
 * outputs, one group of assertions per helper family. Most cases pair a normal input with an edge
 * case such as null, empty, unparseable, over-limit or past-the-end input, so each assertion
 * records what a caller gets back in that case. The list group passes one list through several
 * calls in turn, so the later batch checks depend on an item having been removed earlier.
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class StringsListsTest
{
	@Test
	public void parsesRequestValues()
	{
		assertTrue(ParamUtil.parseBoolean("true"));
		// Matching is case-sensitive: "TRUE" gives false even with a default of true, while null
		// gives the default.
		assertFalse(ParamUtil.parseBoolean("TRUE", true));
		assertTrue(ParamUtil.parseBoolean(null, true));
		assertNull(ParamUtil.parseBooleanObject("-1"));
		assertEquals(Boolean.FALSE, ParamUtil.parseBooleanObjectYesNo("no"));

		// A k suffix multiplies by a thousand and M or m by a million, so 1.5M becomes 1,500,000.
		assertEquals(15000.0, ParamUtil.parseDouble("15k"), 0.0);
		assertEquals(2000000.0, ParamUtil.parseDouble("2M"), 0.0);
		assertEquals(1500000.0, ParamUtil.parseDouble("1.5M"), 0.0);
		// The grouping comma is dropped and the third argument scales by two decimal places, so
		// 1234 becomes 12.34.
		assertEquals(12.34, ParamUtil.parseDouble("1,234", 0.0, 2), 1e-9);
		assertEquals(7.0, ParamUtil.parseDouble("n/a", 7.0), 0.0);
		assertEquals(3000000, ParamUtil.parseInteger("3m"));
		// B is not an accepted suffix, so the default 5 comes back.
		assertEquals(5, ParamUtil.parseInteger("3B", 5));

		// Zero and unparseable text fall back to 30, and 9,000 is capped at 5000; for null, the
		// three-argument form returns its third argument.
		assertEquals(30, ParamUtil.validateMaxRows("0"));
		assertEquals(5000, ParamUtil.validateMaxRows("9,000"));
		assertEquals(30, ParamUtil.validateMaxRows("lots"));
		assertEquals(10, ParamUtil.validateMaxRows(null, 30, 10));

		assertNull(ParamUtil.cleanString(" null "));
		assertEquals("x", ParamUtil.cleanString(" x "));
		// Semicolons become commas, empty entries and surrounding spaces are removed, and a
		// display name with its angle-bracket address is kept.
		assertEquals("a@bank-a.example,Bob <b@bank-b.example>", ParamUtil.parseEmailList(" a@bank-a.example; Bob <b@bank-b.example>;; "));

		assertEquals(new DateTime("01-Dec-2007").getDate(), ParamUtil.parseShareRegistryApiDate("2007-12-01").getDate());
		assertEquals(new DateTime("16-Dec-2010").getDate(), ParamUtil.parseNtasStatmentDate("Dec 16, 2010").getDate());
		assertNull(ParamUtil.parseDateTime("not a date"));
	}

	@Test
	public void formatsNumbers()
	{
		assertEquals("1,234.50", StringUtil.formatNumber("1234.5", 2));
		assertEquals("1234.50", StringUtil.formatNumber("1234.5", 2, true));
		// Empty and unparseable text format as zero, but null gives an empty string.
		assertEquals("0.00", StringUtil.formatNumber("", 2));
		assertEquals("0.00", StringUtil.formatNumber("n/a", 2));
		assertEquals("", StringUtil.formatNumber(null, 2));
		assertEquals("1,234.5", StringUtil.formatNumber(1234.5));
		assertEquals("100", StringUtil.formatNumber(100.0));
		// The double nearest 2.675 lies just below it, so the expected 2.68 shows that the
		// rounding does not work on the raw binary value.
		assertEquals("2.68", StringUtil.formatNumber(2.675, 2));
		assertEquals(3.14, NumberUtil.round(3.14159, 2), 0.0);
		try
		{
			NumberUtil.round(1.0, -1);
			fail("a negative precision was accepted");
		}
		catch (IllegalArgumentException e)
		{
			// expected
		}
	}

	/**
	 * The timeout turns any call that never returns, such as a replace with an empty search
	 * string, into a failure instead of a hung run.
	 */
	@Test(timeout = 10000)
	public void encodesSearchesAndCompares() throws Exception
	{
		assertEquals("&lt;b class=&quot;x&quot;&gt;R&amp;D &#233;t&#233;&lt;/b&gt;", StringUtil.encodeXML("<b class=\"x\">R&D \u00e9t\u00e9</b>"));
		assertEquals("a+b%26c", StringUtil.encodeURL("a b&c"));
		// Character 146 takes the place of the right single quote and is expected to become a
		// plain apostrophe.
		assertEquals("it's", StringUtil.removeInvalidCharacters("it\u2019s".replace('\u2019', (char) 146)));
		assertEquals("a+b+c", StringUtil.searchReplace("a-b-c", "-", "+"));
		assertEquals("a+b-c", StringUtil.searchReplaceFirst("a-b-c", "-", "+"));
		assertEquals("abc", StringUtil.searchReplace("abc", "", "+"));
		assertEquals("bc", StringUtil.substring("abc", 1, 5));
		assertEquals("7", StringUtil.removeLeadingZeros("007"));
		// Leading zeros are removed, but one zero is kept before a decimal point.
		assertEquals("0.5", StringUtil.removeLeadingZeros("00.5"));
		assertEquals(Arrays.asList("1", "2", "3"), StringUtil.createArrayListFromString("[1, 2,3]"));
		// Without the brackets the text stays one element, commas and all.
		assertEquals(Arrays.asList("1,2"), StringUtil.createArrayListFromString("1,2"));
		assertTrue(StringUtil.isEmpty("  "));
		assertTrue(StringUtil.validateNumberFromString("0123"));
		assertFalse(StringUtil.validateNumberFromString("12a"));
		assertTrue(StringUtil.validateEmailAddress("ops-desk@bank.example"));
		// An address surrounded by other words fails, so the whole string must be the address.
		assertFalse(StringUtil.validateEmailAddress("x jane@risk.example y"));

		assertTrue(ObjectUtil.isEqual(null, null));
		// Null sorts before any value.
		assertTrue(ObjectUtil.compare(null, "a") < 0);
		assertTrue(ObjectUtil.compare("b", "a") > 0);
		assertTrue(ComparableUtil.compareStringFragmentIgnoreCase("bond", "Global BOND Fund"));
		assertTrue(ComparableUtil.compareStringFragment("", "anything"));
		assertFalse(ComparableUtil.compareStringFragment("Bond", null));

		Options options = new Options();
		options.setOption("showClosed", true);
		options.setOption("showDeleted", false);
		assertTrue(options.getOption("showClosed"));
		assertFalse(options.getOption("showDeleted"));
		assertFalse(options.getOption("neverSet"));
	}

	@Test
	public void filtersBatchesAndSplitsLines()
	{
		List ids = new ArrayList(Arrays.asList("1", null, "2", "3", null, "4", "5"));
		List clean = ListUtil.removeNulls(ids);
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), clean);
		assertEquals(Arrays.asList("3"), ListUtil.filterList(clean, "3"));
		Collection batches = ListUtil.subList(clean, 2);
		assertEquals("[[1, 2], [3, 4], [5]]", batches.toString());
		assertEquals(3, ListUtil.lastIndexOf(clean, "4"));
		// removeLastItem returns what it removed and shrinks the list to 1 through 4, which is why
		// three-item batches give [1, 2, 3] and then [4].
		assertEquals("5", ListUtil.removeLastItem(clean));

		BatchIterator batchIterator = new BatchIterator(clean, 3);
		assertEquals(Arrays.asList("1", "2", "3"), batchIterator.nextBatch());
		assertEquals(Arrays.asList("4"), batchIterator.nextBatch());
		assertFalse(batchIterator.hasNext());
		try
		{
			batchIterator.nextBatch();
			fail("a batch past the end was returned");
		}
		catch (RuntimeException e)
		{
			assertEquals("No more batch exception", e.getMessage());
		}

		// Quoted fields keep their quotes and inner commas, an empty field between values stays,
		// and trailing empty fields are dropped.
		assertArrayEquals(new String[] {"Hello", "\"Hi, there, buddy!\"", "Exit", "\"Sure thing\"", "", "62"},
				CsvUtil.split("Hello,\"Hi, there, buddy!\",Exit,\"Sure thing\",,62,,,"));
		assertArrayEquals(new String[0], CsvUtil.split(",,,"));
		assertArrayEquals(new String[] {"", "b"}, CsvUtil.split(",b"));
		// Doubled quotes inside a quoted field are left doubled, not unescaped.
		assertArrayEquals(new String[] {"\"He said, \"\"hi\"\"\"", "x"}, CsvUtil.split("\"He said, \"\"hi\"\"\",x"));
	}
}
