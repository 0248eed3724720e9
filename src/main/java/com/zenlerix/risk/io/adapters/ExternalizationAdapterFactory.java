package com.zenlerix.risk.io.adapters;

import com.zenlerix.risk.web.util.DateTime;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Picks the adapter that writes and reads a class, and turns class names back into classes.
 */
public class ExternalizationAdapterFactory
{
	/**
	 * Class.forName cannot resolve "int" and the other primitive names, so they are mapped here.
	 * The map is filled once in the static block and only read afterwards.
	 */
	private static final Map primitiveClasses = new HashMap();

	static
	{
		primitiveClasses.put("boolean", Boolean.TYPE);
		primitiveClasses.put("byte", Byte.TYPE);
		primitiveClasses.put("char", Character.TYPE);
		primitiveClasses.put("short", Short.TYPE);
		primitiveClasses.put("int", Integer.TYPE);
		primitiveClasses.put("long", Long.TYPE);
		primitiveClasses.put("float", Float.TYPE);
		primitiveClasses.put("double", Double.TYPE);
	}

	/**
	 * Adapters keyed by the exact class they handle.
	 */
	private Map adapters = new HashMap();

	/**
	 * Adapters that handle every class they are assignable from, asked in order.
	 */
	private List interfaceAdaptors = new ArrayList();

	public ExternalizationAdapterFactory()
	{
		// Each wrapper's adapter is also registered under its primitive type. Field.get only ever
		// hands over wrappers, but a definition's "int" resolves to Integer.TYPE and must still
		// find the adapter.
		addAdapter(new BooleanAdapter(), Boolean.class, Boolean.TYPE);
		addAdapter(new ByteAdapter(), Byte.class, Byte.TYPE);
		addAdapter(new CharacterAdapter(), Character.class, Character.TYPE);
		addAdapter(new ShortAdapter(), Short.class, Short.TYPE);
		addAdapter(new IntegerAdapter(), Integer.class, Integer.TYPE);
		addAdapter(new LongAdapter(), Long.class, Long.TYPE);
		addAdapter(new FloatAdapter(), Float.class, Float.TYPE);
		addAdapter(new DoubleAdapter(), Double.class, Double.TYPE);
		// A null primitive class means the type has no primitive counterpart.
		addAdapter(new StringAdapter(), String.class, null);
		addAdapter(new DateTimeAdapter(), DateTime.class, null);
		// Only primitive arrays have adapters. An array of objects has none and needs a
		// definition.
		addAdapter(new PrimitiveBooleanArrayAdapter(), boolean[].class, null);
		addAdapter(new PrimitiveByteArrayAdapter(), byte[].class, null);
		addAdapter(new PrimitiveCharArrayAdapter(), char[].class, null);
		addAdapter(new PrimitiveShortArrayAdapter(), short[].class, null);
		addAdapter(new PrimitiveIntegerArrayAdapter(), int[].class, null);
		addAdapter(new PrimitiveLongArrayAdapter(), long[].class, null);
		addAdapter(new PrimitiveFloatArrayAdapter(), float[].class, null);
		addAdapter(new PrimitiveDoubleArrayAdapter(), double[].class, null);
		// Interface adaptors are consulted only when no exact class matches.
		interfaceAdaptors.add(new MapInterfaceAdaptor());
	}

	private void addAdapter(ExternalizationAdapter adapter, Class clas, Class primitiveClass)
	{
		adapters.put(clas, adapter);
		if (primitiveClass != null) adapters.put(primitiveClass, adapter);
	}

	/**
	 * Returns the adapter for the class, or null when none handles it (such a class needs an
	 * XMLDefinition).
	 */
	public ExternalizationAdapter getAdapter(Class clas)
	{
		// Only an exact class match counts here. A subclass of DateTime, for example, misses this
		// map and needs a definition.
		ExternalizationAdapter adapter = (ExternalizationAdapter) adapters.get(clas);
		for (Iterator it = interfaceAdaptors.iterator(); adapter == null && it.hasNext();)
		{
			InterfaceExternalizationAdaptor interfaceAdaptor = (InterfaceExternalizationAdaptor) it.next();
			// The first adaptor in list order that accepts the class wins.
			if (interfaceAdaptor.isAssignableFrom(clas)) adapter = interfaceAdaptor;
		}
		return adapter;
	}

	/**
	 * The class of a name as Class.getName() gives it, primitive types included.
	 */
	public static Class classForName(String className)
			throws ClassNotFoundException
	{
		Class primitiveClass = (Class) primitiveClasses.get(className);
		// Class.forName also accepts array names such as "[I" and "[Ljava.lang.String;". It
		// resolves through this class's loader and initializes the class.
		return (primitiveClass != null) ? primitiveClass : Class.forName(className);
	}

	/**
	 * The class of the name in an element's Class tag: a primitive name such as int, a class name,
	 * or either followed by [] for an array of it.
	 */
	public static Class classForXMLDefinitionName(String className)
			throws ClassNotFoundException
	{
		// Handles nested arrays recursively: "int[][]" resolves "int[]", which resolves "int",
		// giving int[][].class.
		if (className.endsWith("[]"))
		{
			Class componentClass = classForXMLDefinitionName(className.substring(0, className.length() - 2));
			// A zero-length instance is the only way here to obtain the array class from its
			// component class.
			return Array.newInstance(componentClass, 0).getClass();
		}
		return classForName(className);
	}
}
