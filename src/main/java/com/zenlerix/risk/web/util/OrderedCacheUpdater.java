package com.zenlerix.risk.web.util;

import java.util.ArrayList;

/**
 * Interface for classes that update OrderedCaches.
 */
public interface OrderedCacheUpdater
{
  /**
   * Returns the full set of values used to build the cache.
   */
  public ArrayList getValues();
  public Object getValue(Object key);
}
