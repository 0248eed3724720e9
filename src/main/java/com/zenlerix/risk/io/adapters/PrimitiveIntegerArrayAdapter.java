/*
 * Encodes an int[] as an int count followed by the elements, each also an int, and reads them back
 * into a new array.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class PrimitiveIntegerArrayAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		int[] intContainer = (int[]) toWrite;
		externalizedOutput.writeInt(intContainer.length);
		
		for ( int i = 0; i < intContainer.length ; i++ )
		{
			externalizedOutput.writeInt(intContainer[i]);
		}
	}

	public Object read(ExternalizedInput input, Class valueClass)
			throws IOException
	{
		// A count of 0 skips the loop and returns an empty array; each element read consumes four
		// bytes.
		int toRead = input.readInt();
		int[] toFill = new int[toRead];
		for ( int i = 0; i < toRead ; i++ )
		{
			toFill[i] = input.readInt();
		}
		return toFill;
	}
}
