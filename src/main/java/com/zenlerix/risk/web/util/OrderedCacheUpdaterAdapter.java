/*
 * Lets an OrderedCache load through a WebAppDataCacheUpdater by passing the ServletContext and
 * BaseEnvironment given at construction on every getValues and getValue call, with the key passed
 * through unchanged.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;

import javax.servlet.ServletContext;

public class OrderedCacheUpdaterAdapter implements OrderedCacheUpdater
{
  private WebAppDataCacheUpdater webUpdater = null;
  private ServletContext application = null;
  private BaseEnvironment environment = null;
  
  public OrderedCacheUpdaterAdapter(WebAppDataCacheUpdater webUpdater, ServletContext application, BaseEnvironment environment)
  {
    this.webUpdater = webUpdater;
    this.application = application;
    this.environment = environment;
  }
  
  public ArrayList getValues()
  {
    return this.webUpdater.getValues(this.application, this.environment);
  }
  
  public Object getValue(Object key)
  {
    return this.webUpdater.getValue(this.application, this.environment, key);
  }
}
