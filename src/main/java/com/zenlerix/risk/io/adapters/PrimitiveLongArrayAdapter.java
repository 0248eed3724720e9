/*
 * Serializes a long[] as an int length followed by each long, reading the length first to size the
 * array it then fills.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class PrimitiveLongArrayAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		long[] longContainer = (long[]) toWrite;
		externalizedOutput.writeInt(longContainer.length);
		
		for ( int i = 0; i < longContainer.length ; i++ )
		{
			externalizedOutput.writeLong(longContainer[i]);
		}
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		// For example, {5L} is stored as length 1 and then one eight-byte long, 12 bytes in all.
		int toRead = externalizedInput.readInt();
		long[] toFill = new long[toRead];
		for ( int i = 0; i < toRead ; i++ )
		{
			toFill[i] = externalizedInput.readLong();
		}
		return toFill;
	}
}
