/*
 * Adapter that also reports whether it handles a given class.
 */
package com.zenlerix.risk.io.adapters;

public interface InterfaceExternalizationAdaptor extends ExternalizationAdapter
{
	public boolean isAssignableFrom(Class toCompare);
}
