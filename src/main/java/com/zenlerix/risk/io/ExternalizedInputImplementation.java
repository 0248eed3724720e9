/*
 * Rebuilds objects from the layout ExternalizedOutputImplementation writes: a class name, then the
 * value. readObject reads the name through readClass, hands the class to the factory's adapter
 * when there is one, and otherwise creates the object and fills the fields from definitionFields,
 * reading each as a nested object in the order the writer used. The definition map and adapter
 * factory must match the writer's, or field order and class lookups drift apart.
 */
package com.zenlerix.risk.io;

import com.zenlerix.risk.io.adapters.ExternalizationAdapter;
import com.zenlerix.risk.io.adapters.ExternalizationAdapterFactory;

import java.io.DataInput;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Reads what ExternalizedOutputImplementation wrote, and passes every DataInput call through to
 * the wrapped stream. A defined object is made through its no-argument constructor.
 */
public class ExternalizedInputImplementation implements ExternalizedInput
{
	private DataInput dataInput = null;
	private Map definitionMap = null;
	private ExternalizationAdapterFactory externalizationAdapterFactory = null;

	public ExternalizedInputImplementation(DataInput dataInput, Map definitionMap, ExternalizationAdapterFactory externalizationAdapterFactory)
	{
		this.dataInput = dataInput;
		this.definitionMap = definitionMap;
		this.externalizationAdapterFactory = externalizationAdapterFactory;
	}

	public Object readObject()
			throws IOException
	{
		Class clas = readClass();
		// An empty class name is how writeObject records null, so null comes back without reading
		// any value.
		if (clas == null) return null;

		// Adapters are checked before definitions, as on the writing side, so a class with both is
		// always read by its adapter.
		ExternalizationAdapter adapter = externalizationAdapterFactory.getAdapter(clas);
		if (adapter != null) return adapter.read(this, clas);

		// The same name-sorted field order the writer used; a class with neither adapter nor
		// definition fails here with IOException before any object is created.
		Field[] fields = ExternalizedOutputImplementation.definitionFields(definitionMap, clas);
		try
		{
			// setAccessible lets a private or non-public no-argument constructor be used; a class
			// without such a constructor ends in a RuntimeException.
			Constructor constructor = clas.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object object = constructor.newInstance();
			for (int i = 0; i < fields.length; i++)
			{
				// Each field value is a full record, so defined classes recurse; a primitive field
				// receives a boxed value that Field.set unwraps.
				fields[i].set(object, readObject());
			}
			return object;
		}
		catch (ReflectiveOperationException e)
		{
			// Reflection failures become unchecked, so the method still throws only IOException.
			throw new RuntimeException(e);
		}
	}

	public Class readClass()
			throws IOException
	{
		String className = dataInput.readUTF();
		if (className.length() == 0) return null;
		try
		{
			// classForName also maps primitive names such as int, which Class.forName does not
			// resolve.
			return ExternalizationAdapterFactory.classForName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new IOException("Unknown class " + className, e);
		}
	}

	public void readFully(byte[] b) throws IOException { dataInput.readFully(b); }
	public void readFully(byte[] b, int off, int len) throws IOException { dataInput.readFully(b, off, len); }
	public int skipBytes(int n) throws IOException { return dataInput.skipBytes(n); }
	public boolean readBoolean() throws IOException { return dataInput.readBoolean(); }
	public byte readByte() throws IOException { return dataInput.readByte(); }
	public int readUnsignedByte() throws IOException { return dataInput.readUnsignedByte(); }
	public short readShort() throws IOException { return dataInput.readShort(); }
	public int readUnsignedShort() throws IOException { return dataInput.readUnsignedShort(); }
	public char readChar() throws IOException { return dataInput.readChar(); }
	public int readInt() throws IOException { return dataInput.readInt(); }
	public long readLong() throws IOException { return dataInput.readLong(); }
	public float readFloat() throws IOException { return dataInput.readFloat(); }
	public double readDouble() throws IOException { return dataInput.readDouble(); }
	public String readLine() throws IOException { return dataInput.readLine(); }
	public String readUTF() throws IOException { return dataInput.readUTF(); }
}
