/*
 * Writes a boolean[] as an int length followed by one boolean per element, and reads the same
 * layout back into a new array.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class PrimitiveBooleanArrayAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		boolean[] booleanArray = (boolean[]) toWrite;
		
		externalizedOutput.writeInt(booleanArray.length);
		for ( int i = 0; i < booleanArray.length ; i++ )
		{
			externalizedOutput.writeBoolean(booleanArray[i]);
		}
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		// The length prefix sizes the array. Zero yields an empty array, and a negative value
		// throws NegativeArraySizeException.
		boolean[] booleanArray = new boolean[externalizedInput.readInt()];
		
		for ( int i = 0; i < booleanArray.length ; i++ )
		{
			booleanArray[i] = externalizedInput.readBoolean();
		}
		
		return booleanArray;
	}
}
