/*
 * Writes a String with the output's writeUTF and returns the result of readUTF, so a string is
 * restored only if reads follow writes in the same order.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class StringAdapter
implements ExternalizationAdapter
{
	 public void write(ExternalizedOutput externalizedOutput, Object toWrite)
	 throws IOException
	 {
 		externalizedOutput.writeUTF((String)toWrite);
	 }
	 
	 
	 public Object read(ExternalizedInput externalizedInput, Class valueClass)
	 throws IOException{
		 return externalizedInput.readUTF();
	 }
		 

}
