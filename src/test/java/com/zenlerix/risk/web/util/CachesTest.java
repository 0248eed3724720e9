/*
 * Exercises three caches over small in-memory stores. OrderedCache loads from FundStore and
 * returns values in sorted order; WebAppDataCache keeps one cache per environment in the servlet
 * context and loads it through EnvironmentFunds, whose counter reveals the order and number of
 * loads; DataCache holds named entries over FundStore. The stores change between calls so the
 * tests can tell cached values from reloaded ones.
 */
package com.zenlerix.risk.web.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletContext;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

import com.zenlerix.risk.web.util.datacache.DataCache;
import com.zenlerix.risk.web.util.datacache.DataCacheUpdater;
import com.zenlerix.risk.web.util.test.TestObject;

public class CachesTest
{
	/** A persistent store of fund names that the tests change between loads. */
	static class FundStore implements OrderedCacheUpdater, DataCacheUpdater
	{
		List funds = new ArrayList(Arrays.asList("Delta", "Alpha", "Charlie"));

		public ArrayList getValues()
		{
			return new ArrayList(funds);
		}

		public Object getValue(Object key)
		{
			return funds.contains(key) ? key : null;
		}
	}

	@Test
	public void orderedCacheReadsRangesFiltersAndUpdates()
	{
		FundStore store = new FundStore();
		OrderedCache cache = new OrderedCache(store);
		assertEquals(Arrays.asList("Alpha", "Charlie", "Delta"), cache.getList());
		// Delta sorts after D, so it falls outside the range.
		assertEquals(Arrays.asList("Alpha", "Charlie"), cache.getList("A", "D"));
		// Starting from B and taking one value gives Charlie, the first value sorting at or after
		// B.
		assertEquals(Arrays.asList("Charlie"), cache.getList("B", 1));
		assertEquals(Arrays.asList("Delta"), cache.getFilteredList("Delta"));
		assertEquals("Charlie", cache.get("Charlie"));
		assertTrue(TestObject.MAX_VALUE.compareTo(new TestObject("Avlin")) > 0);

		store.funds.add("Bravo");
		cache.add("Bravo");
		// Echo is not in the store, so adding it leaves the list unchanged: the value is looked up
		// through getValue, which returns null for unknown keys.
		cache.add("Echo");
		assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), cache.getList());
		cache.remove("Alpha");
		assertNull(cache.get("Alpha"));
		store.funds.remove("Delta");
		// Reloading restores Alpha, removed only from the cache, and drops Delta, removed only
		// from the store.
		cache.updateAll();
		assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), cache.getList());
		try
		{
			new OrderedCache().add("Alpha");
			fail("a cache without a store loaded a value");
		}
		catch (RuntimeException e)
		{
			assertTrue(e.getMessage().startsWith("Cache is not configured"));
		}
	}

	static class EnvironmentFunds implements WebAppDataCacheUpdater
	{
		/**
		 * Counts loads across all environments, so each loaded value carries its load number.
		 */
		int loads = 0;

		public ArrayList getValues(ServletContext application, BaseEnvironment env)
		{
			loads++;
			return new ArrayList(Arrays.asList(env.getCode() + "-fund-" + loads));
		}

		public Object getValue(ServletContext application, BaseEnvironment env, Object key)
		{
			return key;
		}
	}

	@Test
	public void timerTaskRefreshesEachEnvironmentsCache() throws Exception
	{
		BaseEnvironment prod = new BaseEnvironment();
		prod.setCode("PROD");
		BaseEnvironment uat = new BaseEnvironment();
		uat.setCode("UAT");
		ServletContext application = new ServletContextHandler().getServletContext();
		application.setAttribute("environments", new ArrayList(Arrays.asList(prod, uat)));
		WebAppDataCache webAppDataCache = new WebAppDataCache();
		EnvironmentFunds updater = new EnvironmentFunds();
		webAppDataCache.addEntry(application, "funds", updater);
		application.setAttribute("webAppDataCache", webAppDataCache);
		// Registration loads the environments in list order, PROD then UAT, as loads one and two;
		// the task's run reloads both as three and four.
		assertEquals(Arrays.asList("PROD-fund-1"), webAppDataCache.getList(prod, "funds"));
		assertEquals(Arrays.asList("UAT-fund-2"), webAppDataCache.getList(uat, "funds"));

		new WebAppDataCacheUpdateTask(application, "funds").run();
		assertEquals(Arrays.asList("PROD-fund-3"), webAppDataCache.getList(prod, "funds"));
		assertEquals(Arrays.asList("UAT-fund-4"), webAppDataCache.getList(uat, "funds"));
		webAppDataCache.add(uat, "funds", "UAT-extra");
		// The added value is merged in sorted order ahead of the reloaded one.
		assertEquals(Arrays.asList("UAT-extra", "UAT-fund-4"), webAppDataCache.getList(uat, "funds"));
		try
		{
			webAppDataCache.getList(prod, "prices");
			fail("an unregistered cache was found");
		}
		catch (RuntimeException e)
		{
			assertEquals("OrderedCache not found for PROD/prices", e.getMessage());
		}

		// An environment added after the registration has no cache; the timer's task survives it
		BaseEnvironment dev = new BaseEnvironment();
		dev.setCode("DEV");
		((ArrayList) application.getAttribute("environments")).add(0, dev);
		// The new environment sits at index zero, ahead of those with caches, so the run meets the
		// missing cache first.
		new WebAppDataCacheUpdateTask(application, "funds").run();
	}

	@Test
	public void dataCacheStoresAddOrUpdateAndReload() throws Exception
	{
		FundStore store = new FundStore();
		DataCache dataCache = new DataCache();
		dataCache.addEntry("funds", store);
		assertEquals(Arrays.asList("Alpha", "Charlie"), dataCache.getList("funds", "A", "D"));
		dataCache.addOrUpdateObject("funds", "Bravo");
		assertEquals("Bravo", dataCache.get("funds", "Bravo"));
		dataCache.removeObject("funds", "Delta");
		assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), dataCache.getList("funds"));
		dataCache.updateAll();
		// Reload drops Bravo, which was only added to the cache, and restores Delta, still in the
		// store.
		assertEquals(Arrays.asList("Alpha", "Charlie", "Delta"), dataCache.getList("funds"));
	}
}
