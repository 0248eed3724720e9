/*
 * Stores a byte[] as its int length and then each byte written one at a time, mirroring that order
 * on read.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class PrimitiveByteArrayAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		byte[] byteArray = (byte[]) toWrite;
		
		externalizedOutput.writeInt(byteArray.length);
		for ( int i = 0; i < byteArray.length ; i++ )
		{
			externalizedOutput.writeByte(byteArray[i]);
		}
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		// An empty array writes only the length 0 and reads back as a zero-length array.
		byte[] byteArray = new byte[externalizedInput.readInt()];
		
		for ( int i = 0; i < byteArray.length ; i++ )
		{
			byteArray[i] = externalizedInput.readByte();
		}
		
		return byteArray;
	}
}
