/*
 * Keeps one static map of externalization definitions and creates readers and writers that share
 * it. The map comes from a directory given as a path or a File, from a zip read as a system
 * resource, from a caller's Map, or by default from the directory named in a system property. Each
 * initializer acts only while the map is null, so the first one to set it wins. newInstance runs
 * default initialization if needed, then wraps the DataInput or DataOutput with the map and the
 * shared adapter factory.
 */
package com.zenlerix.risk.io;

import com.zenlerix.risk.io.adapters.ExternalizationAdapterFactory;
import com.zenlerix.risk.io.xml.XMLDefinitionParser;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.util.Map;

public class ExternalizationFactory
{
  //
  // ATTRIBUTES
	// Caches all infomration stored about ExternalizationDefinitions
	// Cached in a map keyed by the Class Name as opposed to ExternalizationDefinition object
	// mostly because otherwise object use would be more complicated how to reference class definitions
	// for read/write of unknown objects.
	protected static Map definitionMap = null;
	
	protected static ExternalizationAdapterFactory externalizationAdapterFactory = new ExternalizationAdapterFactory();

  //
  // /ATTRIBUTES

  //
  // CONSTRUCTORS
  //
  public ExternalizationFactory()  {}
  
  //
  // /CONSTRUCTORS
  
  
  //
  // OPERATIONS
  //

	public static void initialize(String dir)
		throws IOException
	{
		if ( definitionMap == null )
		{
			definitionMap = XMLDefinitionParser.retrieveDefinitionMap(dir);
		}
	}
  
	public static void initialize(File dir)
		throws IOException
	{
		if ( definitionMap == null )
		{
			definitionMap  = XMLDefinitionParser.retrieveDefinitionMap(dir);
		}
	}
  
	public static void initializeFromSystemResource(String systemResource)
		throws IOException
	{
		if ( definitionMap == null )
		{
			// The resource is checked first, so a missing one gives an IOException naming it
			// instead of a null stream reaching the parser.
			if ( ClassLoader.getSystemResource(systemResource) == null )
			{
				throw new IOException("No System Resource: " + systemResource + ", Cannot Initialize Externalization."); 
			}
			ExtendedZipInputStream extendedZipInputStream = new ExtendedZipInputStream(ClassLoader.getSystemResourceAsStream(systemResource));
			definitionMap  = XMLDefinitionParser.retrieveDefinitionMap(extendedZipInputStream);
		}
	}
  
	/**
	 * The caller's map is stored by reference, and only when no map is loaded yet.
	 */
	public static void initialize(Map definitionMap)
	{
		if ( ExternalizationFactory.definitionMap == null )
		{
			ExternalizationFactory.definitionMap  = definitionMap;
		}
	}
  
	public static void initialize()
	{
		try
		{
      
			if ( definitionMap == null )
			{
				String directory = System.getProperty("com.zenlerix.cacheutil.definitions");
				if ( directory == null )
				{
					throw new RuntimeException("Default initialization of the Externalization Factory has failed, no -Dcom.zenlerix.cacheutil.definitions flag set");
				}
				initialize(directory);
			}
		}
		catch ( IOException ioe )
		{
			// I/O failures from the directory load are rethrown unchecked, so newInstance callers
			// see a RuntimeException.
			throw new RuntimeException(ioe);
		}
	}
  
  public static ExternalizedInput newInstance(DataInput dataInput)
  {
		if ( definitionMap == null )
		{
			initialize();
		}
    return new ExternalizedInputImplementation(dataInput,definitionMap,externalizationAdapterFactory);
  }
  
  public static ExternalizedOutput newInstance(DataOutput dataOutput)
  {
		if ( definitionMap == null )
		{
			initialize();
		}
    return new ExternalizedOutputImplementation(dataOutput,definitionMap,externalizationAdapterFactory);
  }
  
  //
  // /OPERATIONS

}
