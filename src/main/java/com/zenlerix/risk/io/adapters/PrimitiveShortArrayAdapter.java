package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

/**
 * This class writes a short[], this avoids us having to manually call
 * write() for each element of the array.
 *
 */
public class PrimitiveShortArrayAdapter
implements ExternalizationAdapter{

	/**
	 * Implementation of ExternalizationAdapter.write().
	 * This method writes the short[] to the "externalizedOutput".
	 */
	public void write(ExternalizedOutput externalizedOutput, Object toWrite) throws IOException{
		short[] shortContainer = (short[])toWrite;
		
		// The length is written before the elements so read() knows how many shorts follow; each
		// short takes two bytes after the four-byte int.
		externalizedOutput.writeInt(shortContainer.length);
		for (int i = 0; i < shortContainer.length; i++){
			externalizedOutput.writeShort(shortContainer[i]);
		}
	}
	
	
	/**
	 * Implementation of ExternalizationAdapter.read().
	 * This method reads the short[] from the externalizedInput.
	 */
	public Object read(ExternalizedInput externalizedInput, Class valueClass) throws IOException{
		int toRead = externalizedInput.readInt();
		
		// An empty array written as length 0 reads back as an empty array, not null.
		short[] toFill = new short[toRead];
		
		for (int i = 0; i < toRead; i++){
			toFill[i] = externalizedInput.readShort();
		}
		
		return toFill;
	}
	
}
