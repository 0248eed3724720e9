/*
 * Passes a Float through as a single four-byte float with writeFloat, and wraps the value from
 * readFloat in a new Float; valueClass goes unused.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class FloatAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		externalizedOutput.writeFloat(((Float) toWrite).floatValue());
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		return new Float(externalizedInput.readFloat());
	}
}
