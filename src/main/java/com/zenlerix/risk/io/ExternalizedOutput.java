package com.zenlerix.risk.io;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Provides methods for serializing primitive data types, objects and classes
 * to an output stream.
 * 
 */
public interface ExternalizedOutput extends DataOutput
{

	/**
	 * This must be read back with ExternalizedInput.readObject in the same order it was written.
	 */
	public void writeObject(Object object)
			throws IOException;

	/**
	 * Pairs with ExternalizedInput.readClass.
	 */
	public void writeClass(Class clas)
			throws IOException;

}
