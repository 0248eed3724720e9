/*
 * Converts a Double to and from one eight-byte double through writeDouble and readDouble; read
 * ignores the requested class and returns a Double.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class DoubleAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		externalizedOutput.writeDouble(((Double) toWrite).doubleValue());
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		return new Double(externalizedInput.readDouble());
	}
}
