/*
 * Encodes a double[] as an int length, then each element as a double, and decodes by allocating
 * that length and filling it in order.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class PrimitiveDoubleArrayAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		double[] doubleArray = (double[]) toWrite;
		
		externalizedOutput.writeInt(doubleArray.length);
		for ( int i = 0; i < doubleArray.length ; i++ )
		{
			externalizedOutput.writeDouble(doubleArray[i]);
		}
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		// A length of 3 allocates three slots and then reads exactly three doubles, eight bytes
		// each.
		double[] doubleArray = new double[externalizedInput.readInt()];
		
		for ( int i = 0; i < doubleArray.length ; i++ )
		{
			doubleArray[i] = externalizedInput.readDouble();
		}
		
		return doubleArray;
	}
}
