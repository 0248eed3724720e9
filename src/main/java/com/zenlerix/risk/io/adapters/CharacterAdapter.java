/*
 * Externalizes a Character as one two-byte char through writeChar and readChar, ignoring the
 * requested class.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class CharacterAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		externalizedOutput.writeChar(((Character) toWrite).charValue());
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		return new Character(externalizedInput.readChar());
	}
  
  /**
   * Standalone demo that copies the first char of "Z" into a one-element array and prints it; the
   * adapter methods do not use it.
   */
  public static void main(String[] args)
  {
    String charS = "Z";
    char[] charArray = new char[1];
    charS.getChars(0, 1, charArray, 0);
    System.out.print(charArray[0]);
  }
}
