/*
 * Writes a float[] as its int length then each float, and reads the length first to allocate the
 * array it fills.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class PrimitiveFloatArrayAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		float[] floatArray = (float[]) toWrite;
		
		externalizedOutput.writeInt(floatArray.length);
		for ( int i = 0; i < floatArray.length ; i++ )
		{
			externalizedOutput.writeFloat(floatArray[i]);
		}
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		// For example, a two-element array takes 4 + 2 × 4 = 12 bytes under the DataOutput
		// encoding.
		float[] floatArray = new float[externalizedInput.readInt()];
		
		for ( int i = 0; i < floatArray.length ; i++ )
		{
			floatArray[i] = externalizedInput.readFloat();
		}
		
		return floatArray;
	}
}
