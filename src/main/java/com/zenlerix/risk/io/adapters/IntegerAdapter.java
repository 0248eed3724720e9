/*
 * Externalizes an Integer as one four-byte int; read returns a new Integer whatever valueClass is,
 * and write throws ClassCastException for any other type.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class IntegerAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		externalizedOutput.writeInt(((Integer) toWrite).intValue());
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		return new Integer(externalizedInput.readInt());
	}
}
