/*
 * Serializes a DateTime as its instant in milliseconds, then its time zone ID as UTF, and rebuilds
 * it from both.
 */
package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.io.ExternalizedInput;
import com.zenlerix.risk.io.ExternalizedOutput;
import com.zenlerix.risk.web.util.DateTime;

import java.io.IOException;

public class DateTimeAdapter implements ExternalizationAdapter
{
	public void write(ExternalizedOutput externalizedOutput, Object toWrite)
			throws IOException
	{
		DateTime dateTime = (DateTime) toWrite;
		externalizedOutput.writeLong(dateTime.getDate().getTime());
		externalizedOutput.writeUTF(dateTime.getTimeZone().getID());
	}

	public Object read(ExternalizedInput externalizedInput, Class valueClass)
			throws IOException
	{
		// Java evaluates arguments left to right, so the long is read before the zone ID, matching
		// write order.
		return new DateTime(externalizedInput.readLong(), externalizedInput
				.readUTF());
	}
}
