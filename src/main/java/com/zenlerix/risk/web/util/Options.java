/*
 * Holds named boolean flags in a map; names never set read as false, and setting a name again
 * replaces its value.
 */
package com.zenlerix.risk.web.util;

import java.util.HashMap;
import java.util.Set;

public class Options 
{
	protected HashMap options = null;
	
	public Options()
	{
		this.options = new HashMap();
	}
	
	public void setOption(String optionName, boolean include)
	{
		this.options.put(optionName, new Boolean(include));
	}
	
	public boolean getOption(String optionName)
	{
		boolean result = false;
		
		if(this.options.get(optionName) != null)
		{
			Boolean bInclude = (Boolean)this.options.get(optionName);
			
			result = bInclude.booleanValue();
		}
		
		return( result );
	}
	
	public Set getOptionNames()
	{
		// Returns the map's live key view, so it reflects later setOption calls.
		return( this.options.keySet() );
	}
}
