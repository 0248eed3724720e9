package com.zenlerix.risk.io.xml;

import com.zenlerix.risk.io.adapters.ExternalizationAdapterFactory;

import java.io.File;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 *  This class parses an Element found
 * within a Definition.
 *
 */
public class XMLElementParser extends DefaultHandler
{

    private XMLElement xmlElement = null;
    private XMLReader xmlReader = null;
    private ContentHandler parentContentHandler = null;
    private int state = 0;
    private StringBuffer buffer = null;

    private static final int STATE_DATA = 0;
    private static final int STATE_OTHER = 1;

    /**
     *  Constructor for the XMLElementParser object
     *
     */
    public XMLElementParser( XMLReader reader )
    {
        super();
        xmlReader = reader;
        buffer = new StringBuffer();
    }

    public XMLElementParser( XMLReader reader, ContentHandler parent )
    {
        this( reader );
        parentContentHandler = parent;
    }

    /**
     *  This method processes the beginning of element. STATE constants
     *  are used to control the state of this method ( e.g. what started
     * and has not been matched yet ).
     *
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes )
         throws SAXException
    {
            // Element, Class and Name all clear the buffer, so each value holds only its own text.
            if ( localName.equals( "Element" ) )
            {
                state = STATE_DATA;
                buffer.setLength( 0 );
            }
            else
            if ( localName.equals( "Class" ) )
            {
                state = STATE_DATA;
                buffer.setLength( 0 );
            }
            else
            if ( localName.equals( "Name" ) )
            {
                state = STATE_DATA;
                buffer.setLength( 0 );
            }
    }


    /**
    *  This method processes the character data received.
     *
     */
    public void characters( char[] ch, int start, int length )
         throws SAXException
    {
        if ( state == STATE_DATA )
        {
            buffer.append ( ch, start, length );
        }
    }


    /**
    *  This method processes the end of element, setting the class or
    *  name of the element and returning control to the parent handler
    *  at the end of an Element. STATE constants are used
    *  to control the state of this method ( e.g. what started and has
    *  not been matched yet ).
     *
     */
    public void endElement( String sNamespaceURI, String localName, String qName )
         throws SAXException
    {
        if ( localName.equals( "Element" ) )
        {
            if ( parentContentHandler != null )
            {
                // Hands the reader back to the definition parser so the next Element or the
                // closing Definition reaches it.
                xmlReader.setContentHandler( parentContentHandler );
            }
        }
        else
        if ( localName.equals( "Class" ) )
        {
            try {
                // Class text is resolved through the factory when its tag closes; a name that
                // cannot be found aborts the parse.
                xmlElement.setElementClass( ExternalizationAdapterFactory.classForXMLDefinitionName(buffer.toString()) );
            }
            catch ( ClassNotFoundException e ) {
            		throw new RuntimeException(e);
        	}
        }
        else
        if ( localName.equals( "Name" ) )
        {
        		// Surrounding whitespace is kept, since the buffered text is used as it stands.
        		xmlElement.setName( buffer.toString() );
        }

        // Any closing tag stops buffering until the next recognised opening tag.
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




    /**
     * Returns the element to be filled and routes all further SAX events here until its Element
     * tag closes.
     */
    public Object delegate()
    {
        xmlElement = new XMLElement();

        xmlReader.setContentHandler( this );

        return( xmlElement );

    }




    public static void main( String args[] )
    {
        try
        {
            Class c = Class.forName("org.apache.xerces.parsers.SAXParser");
            XMLReader reader = (XMLReader) c.newInstance();

            String filename = "";
            File file = new File(filename );
            if ( !file.exists() )
                throw new IOException( "File does not exist" );

            reader.parse( filename );
            System.out.println("Finished.");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
