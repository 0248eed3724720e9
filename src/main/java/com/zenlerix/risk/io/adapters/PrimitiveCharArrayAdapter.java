/*
 * Serializes a char[] as an int count followed by each character as a char, and rebuilds a new
 * array of that count.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class PrimitiveCharArrayAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		char[] charContainer = (char[]) toWrite;
		externalizedOutput.writeInt(charContainer.length);
		
		for ( int i = 0; i < charContainer.length ; i++ )
		{
			externalizedOutput.writeChar(charContainer[i]);
		}
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		// Under the DataOutput encoding, {'a','b'} takes 4 bytes of length plus 2 × 2 bytes of
		// chars, 8 in all, and reading consumes exactly those 8.
		int toRead = externalizedInput.readInt();
		char[] toFill = new char[toRead];
		for ( int i = 0; i < toRead ; i++ )
		{
			toFill[i] = externalizedInput.readChar();
		}
		return toFill;
	}
}
