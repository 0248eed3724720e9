package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;

import java.io.IOException;

/**
 * Converts one type to and from the externalized stream. The read side must consume exactly the
 * bytes that write produced, in the same order.
 */
public interface ExternalizationAdapter
{

	/**
	 * Serialize an object to an output stream.
	 * 
	 * @param externalizedOutput The output stream
	 * @param toWrite The object to serialize
	 * 
	 * @exception IOException If an I/O operation failed.
	 */
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException;

	/**
	 * Read and deserialize an object from an input stream.
	 * 
	 * @param externalizedInput The input stream.
	 * @param valueClass The class of the value to read.
	 * 
	 * @return The object.
	 * 
	 * @exception IOException If an I/O operation failed.
	 */
	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException;

}
