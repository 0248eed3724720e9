/*
 * Externalizes a Boolean as a single boolean value and reads it back into a new Boolean object;
 * the valueClass argument passed to read is not used.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class BooleanAdapter implements ExternalizationAdapter
{

	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		externalizedOutput.writeBoolean(((Boolean) toWrite).booleanValue());
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		return new Boolean(externalizedInput.readBoolean());
	}
}
