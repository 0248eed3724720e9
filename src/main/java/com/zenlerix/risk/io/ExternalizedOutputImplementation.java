/*
 * Serializes objects to a DataOutput in the layout ExternalizedInputImplementation reads back.
 * writeObject writes the class name through writeClass, then either delegates to the adapter the
 * factory finds for that class or walks the fields from definitionFields and writes each value by
 * calling writeObject again. definitionFields is shared with the reader so both sides agree on
 * field order and fail the same way for an undefined class.
 */
package com.zenlerix.risk.io;

import com.zenlerix.risk.io.adapters.ExternalizationAdapter;
import com.zenlerix.risk.io.adapters.ExternalizationAdapterFactory;
import com.zenlerix.risk.io.xml.XMLDefinition;
import com.zenlerix.risk.io.xml.XMLElement;

import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes objects through their adapter or their XMLDefinition, and passes every DataOutput call
 * through to the wrapped stream.
 * <p>
 * An object is written as its class name ("" for null) followed by its value; a defined object's
 * value is each element's field, in element name order, written as an object.
 */
public class ExternalizedOutputImplementation implements ExternalizedOutput
{
	private DataOutput dataOutput = null;
	private Map definitionMap = null;
	private ExternalizationAdapterFactory externalizationAdapterFactory = null;

	public ExternalizedOutputImplementation(DataOutput dataOutput, Map definitionMap, ExternalizationAdapterFactory externalizationAdapterFactory)
	{
		this.dataOutput = dataOutput;
		this.definitionMap = definitionMap;
		this.externalizationAdapterFactory = externalizationAdapterFactory;
	}

	public void writeObject(Object object)
			throws IOException
	{
		// Null is written as an empty class name and nothing more; readClass turns that back into
		// null.
		Class clas = (object == null) ? null : object.getClass();
		writeClass(clas);
		if (object == null) return;

		// The lookup uses the runtime class, so a field declared as Map but holding a HashMap is
		// matched through the factory's interface adaptors.
		ExternalizationAdapter adapter = externalizationAdapterFactory.getAdapter(clas);
		if (adapter != null)
		{
			adapter.write(this, object);
			return;
		}
		// Field.get boxes primitives, so an int field goes out as a java.lang.Integer record and
		// is read back through the Integer adapter.
		Field[] fields = definitionFields(definitionMap, clas);
		try
		{
			for (int i = 0; i < fields.length; i++)
			{
				// Each field becomes a full record (class name plus value), so a null field costs
				// only the empty name.
				writeObject(fields[i].get(object));
			}
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void writeClass(Class clas)
			throws IOException
	{
		// writeUTF limits a name to 65535 encoded bytes; the empty string is kept for null.
		dataOutput.writeUTF((clas == null) ? "" : clas.getName());
	}

	/**
	 * The fields named by the class's XMLDefinition, in element name order, which both the writer
	 * and the reader follow.
	 */
	static Field[] definitionFields(Map definitionMap, Class clas)
			throws IOException
	{
		// Keyed by Class, so the exact runtime class must have its own entry; a subclass of a
		// defined class is rejected.
		XMLDefinition xmlDefinition = (XMLDefinition) definitionMap.get(clas);
		if (xmlDefinition == null)
		{
			throw new IOException("No adapter or XMLDefinition for " + clas.getName());
		}
		// Sorting by element name makes the order independent of how the definition lists its
		// elements: elements y then x give fields x then y. A repeated name yields one field.
		TreeMap fieldsByName = new TreeMap();
		for (Iterator it = xmlDefinition.iterator(); it.hasNext();)
		{
			String name = ((XMLElement) it.next()).getName();
			fieldsByName.put(name, findField(clas, name));
		}
		return (Field[]) fieldsByName.values().toArray(new Field[fieldsByName.size()]);
	}

	private static Field findField(Class clas, String name)
			throws IOException
	{
		// Walks up the superclass chain so inherited fields can be named; when a name is shadowed,
		// the nearest declaration wins.
		for (Class current = clas; current != null; current = current.getSuperclass())
		{
			try
			{
				Field field = current.getDeclaredField(name);
				// Needed because defined fields are usually private.
				field.setAccessible(true);
				return field;
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new IOException("No field " + name + " in " + clas.getName());
	}

	public void write(int b) throws IOException { dataOutput.write(b); }
	public void write(byte[] b) throws IOException { dataOutput.write(b); }
	public void write(byte[] b, int off, int len) throws IOException { dataOutput.write(b, off, len); }
	public void writeBoolean(boolean v) throws IOException { dataOutput.writeBoolean(v); }
	public void writeByte(int v) throws IOException { dataOutput.writeByte(v); }
	public void writeShort(int v) throws IOException { dataOutput.writeShort(v); }
	public void writeChar(int v) throws IOException { dataOutput.writeChar(v); }
	public void writeInt(int v) throws IOException { dataOutput.writeInt(v); }
	public void writeLong(long v) throws IOException { dataOutput.writeLong(v); }
	public void writeFloat(float v) throws IOException { dataOutput.writeFloat(v); }
	public void writeDouble(double v) throws IOException { dataOutput.writeDouble(v); }
	public void writeBytes(String s) throws IOException { dataOutput.writeBytes(s); }
	public void writeChars(String s) throws IOException { dataOutput.writeChars(s); }
	public void writeUTF(String s) throws IOException { dataOutput.writeUTF(s); }
}
