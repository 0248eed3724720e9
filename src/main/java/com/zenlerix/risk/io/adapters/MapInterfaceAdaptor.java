/*
 * Externalizes any Map as an int entry count, followed by each key and value written as nested
 * objects. It reads one back into a new instance of the requested class. isAssignableFrom accepts
 * Map and every class implementing it.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapInterfaceAdaptor implements InterfaceExternalizationAdaptor
{
  //
  // OPERATIONS
  //
  
  public void write(ExternalizedOutput externalizedOutput, Object toWrite)
    throws IOException
  {
    Map object = (Map)toWrite;
    Set entrySet = object.entrySet();

    externalizedOutput.writeInt(entrySet.size());

		for (Iterator keySetIterator = entrySet.iterator(); keySetIterator.hasNext();)
		{
			Map.Entry entry = (Map.Entry) keySetIterator.next();
			externalizedOutput.writeObject(entry.getKey());
			externalizedOutput.writeObject(entry.getValue());
		}
  }

  public Object read(ExternalizedInput externalizedInput, Class valueClass)
    throws IOException
  {
    try
    {
      int length = externalizedInput.readInt();

      // valueClass must be a concrete Map with an accessible no-argument constructor; Map itself
      // or a hidden constructor ends in a RuntimeException.
      Map map = (Map)valueClass.newInstance();

      for (int i = 0; i < length; i++)
      {
        Object key = externalizedInput.readObject();
        Object value = externalizedInput.readObject();

        // If a key repeats in the stream, the later value replaces the earlier one.
        map.put(key, value);
      }

      return map;
    }
    catch (InstantiationException e)
    {
      throw new RuntimeException(e);
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
  }
  //
  // /OPERATIONS
  
  
  //
  // UTILITIES
  //
  public boolean isAssignableFrom(Class toCompare)
  {
    return Map.class.isAssignableFrom(toCompare);
  }
  
  //
  // /UTILITIES
  

}
