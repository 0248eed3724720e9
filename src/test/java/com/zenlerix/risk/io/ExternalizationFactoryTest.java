/*
 * Tests ExternalizationFactory end to end. Definitions are written as XML files named after each
 * class into a temporary folder, or loaded from zip resources on the classpath; objects then go
 * through an ExternalizedOutput into bytes and back through an ExternalizedInput. The factory
 * keeps its definitions in a static map, so it is reset after each test. The last test checks the
 * failures for a definition naming an unknown class and for a missing resource.
 */
package com.zenlerix.risk.io;

import static org.junit.Assert.*;

import com.zenlerix.risk.web.util.DateTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExternalizationFactoryTest
{
	public static class Child
	{
		private String label;
	}

	public static class Holder
	{
		private int count;
		private String name;
		private DateTime when;
		private HashMap attributes;
		private int[] values;
		private Child child;
		private String missing;
	}

	/** Its definition ships in definitions.zip on the test classpath. */
	public static class Point
	{
		private int x;
		private double y;
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void forgetDefinitions()
	{
		// The map is static and shared, so without this reset one test's definitions would leak
		// into the next.
		ExternalizationFactory.definitionMap = null;
	}

	private void define(Class clas, String elements) throws IOException
	{
		// The file name is the binary class name plus .xml, e.g.
		// com.zenlerix.risk.io.ExternalizationFactoryTest$Holder.xml for a nested class.
		Files.writeString(new File(folder.getRoot(), clas.getName() + ".xml").toPath(),
				"<Definition>" + elements + "</Definition>");
	}

	private static String element(String name, String clas)
	{
		// element("x", "int") gives <Element><Name>x</Name><Class>int</Class></Element>.
		return "<Element><Name>" + name + "</Name><Class>" + clas + "</Class></Element>";
	}

	private static DataInputStream roundTrip(ByteArrayOutputStream bytes)
	{
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	@Test
	public void writesAndReadsDefinedObjectsAndClasses() throws Exception
	{
		// The fields cover each route: a primitive int, String and DateTime through their
		// adapters, a HashMap through the map adaptor, the int[] array suffix, a nested defined
		// class and a field left null.
		define(Holder.class, element("count", "int") + element("name", "java.lang.String")
				+ element("when", "com.zenlerix.risk.web.util.DateTime") + element("attributes", "java.util.HashMap")
				+ element("values", "int[]") + element("child", Child.class.getName())
				+ element("missing", "java.lang.String"));
		define(Child.class, element("label", "java.lang.String"));
		ExternalizationFactory.initialize(folder.getRoot());

		Holder holder = new Holder();
		holder.count = 42;
		holder.name = "risk";
		// The time zone is asserted separately below, so the round trip must keep it as well as
		// the instant.
		holder.when = new DateTime(1175000000000L, "America/New_York");
		holder.attributes = new HashMap();
		holder.attributes.put("limit", Integer.valueOf(7));
		holder.values = new int[] {3, 1, 4};
		holder.child = new Child();
		holder.child.label = "nested";

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ExternalizedOutput output = ExternalizationFactory.newInstance(new DataOutputStream(bytes));
		output.writeObject(holder);
		// A bare class record after the object checks that readClass resumes exactly where
		// readObject stopped.
		output.writeClass(Holder.class);

		ExternalizedInput input = ExternalizationFactory.newInstance(roundTrip(bytes));
		Holder read = (Holder) input.readObject();
		assertEquals(42, read.count);
		assertEquals("risk", read.name);
		assertEquals(holder.when.getDate(), read.when.getDate());
		assertEquals("America/New_York", read.when.getTimeZone().getID());
		assertEquals(holder.attributes, read.attributes);
		assertArrayEquals(holder.values, read.values);
		assertEquals("nested", read.child.label);
		// missing was null when written, so only its empty class name was stored.
		assertNull(read.missing);
		assertEquals(Holder.class, input.readClass());
	}

	@Test
	public void loadsDefinitionsFromZipOnClasspath() throws Exception
	{
		roundTripsPointWithDefinitionsFrom("definitions.zip");
	}

	/** Written by jar (ZipOutputStream): the deflated entry's size is unknown until it has been read. */
	@Test
	public void loadsDefinitionsFromJarMadeZip() throws Exception
	{
		roundTripsPointWithDefinitionsFrom("definitions-jar.zip");
	}

	private static void roundTripsPointWithDefinitionsFrom(String zip) throws Exception
	{
		// Definitions come from a zip resource found on the classpath instead of a folder.
		ExternalizationFactory.initializeFromSystemResource(zip);
		Point point = new Point();
		point.x = 5;
		point.y = 2.5;

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ExternalizationFactory.newInstance(new DataOutputStream(bytes)).writeObject(point);
		Point read = (Point) ExternalizationFactory.newInstance(roundTrip(bytes)).readObject();
		assertEquals(5, read.x);
		assertEquals(2.5, read.y, 0.0);
	}

	@Test
	public void rejectsUnknownClassNamesAndResources() throws Exception
	{
		// The element names a class that cannot be loaded; initialize is expected to wrap the
		// ClassNotFoundException in a RuntimeException.
		define(Child.class, element("label", "com.example.NoSuchClass"));
		try
		{
			ExternalizationFactory.initialize(folder.getRoot());
			fail("a definition naming no class was accepted");
		}
		catch (RuntimeException e)
		{
			assertTrue(e.getCause() instanceof ClassNotFoundException);
		}
		try
		{
			ExternalizationFactory.initializeFromSystemResource("no-such-definitions.zip");
			fail("a missing resource was accepted");
		}
		catch (IOException e)
		{
			// The IOException must name the resource that could not be found.
			assertTrue(e.getMessage().contains("no-such-definitions.zip"));
		}
	}
}
