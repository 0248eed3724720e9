/*
 * Builds XMLDefinition objects from XML by switching the SAX reader's content handler between this
 * parser and an XMLElementParser. delegate() installs this handler and starts a fresh definition
 * and element list. At each Element start the element parser takes over, fills a new XMLElement
 * from its Name and Class children, and hands control back at the Element end. At the Definition
 * end the collected elements are added to the definition, and the static retrieveDefinitionMap
 * methods repeat this per file into a class-to-definition map.
 */
package com.zenlerix.risk.io.xml;

import com.zenlerix.risk.io.ExtendedZipInputStream;
import com.zenlerix.risk.io.adapters.ExternalizationAdapterFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 *  This class method parses a Definition found
 * within a file passed in.
 *
 */
public class XMLDefinitionParser extends DefaultHandler
{

    /**
     * This is the definition being filled, replaced on each delegate() call so that one parser can
     * be reused across files.
     */
    private XMLDefinition xmlDefinition = null;
    private XMLReader xmlReader = null;
    private XMLElementParser xmlElementParser = null;
    /**
     * This handler is restored when a Definition ends; it is null when this parser is the
     * top-level handler, as in retrieveDefinitionMap.
     */
    private ContentHandler parentContentHandler = null;
    private int state = 0;
    private StringBuffer buffer = null;

    private static final int STATE_DATA = 0;
    private static final int STATE_OTHER = 1;

    /**
     * Elements gathered during one Definition. Adding them to the definition map waits until the
     * end, because their names, which drive hashing, are only set after the Element start.
     */
    private ArrayList elementList = null;

    /**
     *  Constructor for the XMLDefinitionParser object
     *
     */
    public XMLDefinitionParser( XMLReader reader )
    {
        super();
        xmlReader = reader;
        // The element parser gets this parser as its parent, so it returns control here at the end
        // of each Element.
        xmlElementParser = new XMLElementParser( xmlReader, this );
        buffer = new StringBuffer();
    }

    /**
     *  Constructor for the XMLDefinitionParser object
     *
     */
    public XMLDefinitionParser( XMLReader reader, ContentHandler parent )
    {
        this( reader );
        parentContentHandler = parent;
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes )
         throws SAXException
    {
        try
        {
            if ( localName.equals( "Definition" ) )
            {
                state = STATE_DATA;
                buffer.setLength( 0 );
            }
            else
            if ( localName.equals( "Element" ) )
            {
                // delegate() makes the element parser the reader's handler and returns an empty
                // XMLElement. It is listed now and filled as the following Name and Class events
                // reach the element parser.
                elementList.add( xmlElementParser.delegate() );
            }
        }
        catch ( Exception e )
        {
            // Any failure here is printed, and parsing goes on with the next event.
            e.printStackTrace();
        }
    }


    /**
    *  This method processes the character data received.
     *
     */
    public void characters( char[] ch, int start, int length )
         throws SAXException
    {
        // Text is collected only between a start tag that sets STATE_DATA and the next end tag,
        // which sets STATE_OTHER.
        if ( state == STATE_DATA )
            buffer.append ( ch, start, length );
    }


    /**
    *  This method processes the end of element. At the end of a
    *  Definition the collected elements are added to the definition and
    *  control returns to the parent handler. STATE constants are used
    *  to control the state of this method ( e.g. what started and has
    *  not been matched yet ).
     *
     */
    public void endElement( String sNamespaceURI, String localName, String qName )
         throws SAXException
    {
        if ( localName.equals( "Definition" ) )
        {
            // By now each collected element has its name, so addElement can key it correctly; a
            // repeated name throws a RuntimeException out of the parse.
            Iterator it = elementList.iterator();
            while (it.hasNext()) {
            		XMLElement xmlElement = (XMLElement) it.next();
                xmlDefinition.addElement( xmlElement );
            }
            if ( parentContentHandler != null )
            {
                xmlReader.setContentHandler( parentContentHandler );
            }
        }
        state = STATE_OTHER;
    }


   /**
    *  This method processes the end of document.
    *
    */
    public void endDocument()
         throws SAXException
    {
        buffer.setLength( 0 );
    }


    public Object delegate()
    {
        // This must run before each parse: it creates the definition the parse fills, installs
        // this handler, and resets the list that endElement reads.
        xmlDefinition = new XMLDefinition();

        xmlReader.setContentHandler( this );

        elementList = new ArrayList();

        return( xmlDefinition );
    }
    
	/**
	 *  This method returns a hash map that contains the definitions from the
	 *  XML definition files
	 *
	 */
	 public static Map retrieveDefinitionMap ( String dir )
	 	throws IOException {
	 		return(retrieveDefinitionMap(new File(dir)));
	 }

	public static Map retrieveDefinitionMap( File dir )
		throws IOException
	{
		try {
		
			// A bad path is reported as an IOException before any parsing starts.
			if ( !dir.exists() )
				throw new IOException( "Defintion Directory specified " + dir + " does not exist" );
	
			if ( !dir.isDirectory() )
				throw new IOException( "Defintion Directory specified " + dir + " is not a Directory " );
				
			Map map = new HashMap();
	
	        FilenameFilter filter = new FilenameFilter()
	        {
	            // The extension is matched case-insensitively, so both .xml and .XML files are
	            // read.
	            public boolean accept( File dir, String name )
	            {
	                //Filter files with the extension xml
	                    return( name.toLowerCase().endsWith( ".xml" ) );
	            }
	        };
	        File[] files = dir.listFiles(filter);
	        // The Xerces parser is loaded by reflection; failure to find or create it surfaces as
	        // a RuntimeException from the catch blocks below.
	        Class c = Class.forName("org.apache.xerces.parsers.SAXParser");
            XMLReader reader = (XMLReader) c.newInstance();
            // Do not resolve external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // One reader and one parser serve every file, and delegate() resets their state for
            // each one.
            XMLDefinitionParser xmlDefinitionParser = new XMLDefinitionParser(reader);
            for (int i=0;i<files.length;i++) {
            		String classDefName = files[i].getName();
            		XMLDefinition xmlDefinition = (XMLDefinition) xmlDefinitionParser.delegate();
            		try {
            			// The class name is the file name minus its last four characters, so
            			// Trade.xml gives Trade. If that class is not found the file is never
            			// parsed, and setting the class first lets duplicate-element errors name
            			// it.
            			xmlDefinition.setDefinitionClass(ExternalizationAdapterFactory.classForName(classDefName.substring(0,classDefName.length()-4)));
            			reader.parse( files[i].getAbsolutePath() );
						// Entries are keyed by class, so a later file for the same class replaces
						// an earlier one.
						map.put(xmlDefinition.getDefinitionClass(),xmlDefinition);            		
            		}
            		catch (ClassNotFoundException e) {
            			// Definitions whose class cannot be found are skipped
            		}
            }
            return(map);
        }
        catch ( ClassNotFoundException e ) {
        	  throw new RuntimeException(e);
        }
        catch ( InstantiationException e ) {
        	  throw new RuntimeException(e);
        }
        catch ( IllegalAccessException e ) {
        	  throw new RuntimeException(e);
        }
        catch (SAXException e) {
        	  // A SAX error in any one file aborts the whole load instead of skipping that file.
        	  throw new RuntimeException(e);
        }
    }

	/**
	 * This follows the same steps as the directory version, but over each entry of the zip stream
	 * and with no extension filter. Every entry is parsed, and its name minus four characters
	 * gives the class.
	 */
	public static Map retrieveDefinitionMap( ExtendedZipInputStream extendedZipInputStream )
		throws IOException
	{
		try {
				
			Map map = new HashMap();
	        Class c = Class.forName("org.apache.xerces.parsers.SAXParser");
            XMLReader reader = (XMLReader) c.newInstance();
            // Do not resolve external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            XMLDefinitionParser xmlDefinitionParser = new XMLDefinitionParser(reader);
            ZipEntry zipEntry = extendedZipInputStream.getNextEntry();
            while (zipEntry != null) {
		    		XMLDefinition xmlDefinition = (XMLDefinition) xmlDefinitionParser.delegate();
            		try {
            			xmlDefinition.setDefinitionClass(ExternalizationAdapterFactory.classForName(zipEntry.getName().substring(0,zipEntry.getName().length()-4)));
            			// The parse reads the current entry's stream, and getNextEntry below moves
            			// on to the next entry.
            			reader.parse( new InputSource(extendedZipInputStream.getZipEntryInputStream()) );
						map.put(xmlDefinition.getDefinitionClass(),xmlDefinition);            		
            		}
            		catch (ClassNotFoundException e) {
            			// Definitions whose class cannot be found are skipped
            		}
            		zipEntry = extendedZipInputStream.getNextEntry();            		
            }
            return(map);
        }
        catch ( ClassNotFoundException e ) {
        		throw new RuntimeException(e);
        }
        catch ( InstantiationException e ) {
        		throw new RuntimeException(e);
        }
        catch ( IllegalAccessException e ) {
        		throw new RuntimeException(e);
        }
        catch (SAXException e) {
        		throw new RuntimeException(e);
        }
    }




	/**
	 * Loads definitions from a fixed directory and prints any exception.
	 */
	public static void main(String args[]) {
		try {
			retrieveDefinitionMap("D:\\dev\\cacheutil\\definitions");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
