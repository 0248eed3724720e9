/*
 * Writes one boxed Short as a single short and reads it back into a new Short. The value class
 * passed to read is not used.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

public class ShortAdapter
implements ExternalizationAdapter
{
	
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
	throws IOException
	{
		
		externalizedOutput.writeShort(((Short)toWrite).shortValue());
	}
	 
	 
	 public Object read(ExternalizedInput externalizedInput, Class valueClass)
	 throws IOException{
		return new Short(externalizedInput.readShort());
	 }
		

}
