package com.zenlerix.risk.io;

import java.io.DataInput;
import java.io.IOException;

/**
 * DataInput extended with object and class reads that mirror ExternalizedOutput.
 */
public interface ExternalizedInput extends DataInput
{

	/**
	 * Reads a serialized object.
	 * 
	 * @return The object.
	 * @exception IOException If an I/O error occurs.
	 * 
	 */
	public Object readObject()
			throws IOException;

	/**
	 * Reads a serialized Class.
	 * 
	 * 
	 * @return The class.
	 * @exception IOException If an I/O error occurs.
	 * 
	 */
	public Class readClass()
			throws IOException;

}
