/*
 * Stores a Byte as one byte with writeByte and rebuilds it with readByte, so write and read must
 * sit at the same place in stream order.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class ByteAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		externalizedOutput.writeByte(((Byte) toWrite).byteValue());
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		return new Byte(externalizedInput.readByte());
	}
}
