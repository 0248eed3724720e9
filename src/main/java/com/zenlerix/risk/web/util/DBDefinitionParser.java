/*
 * SAX handler that fills a DBDefinition from dbDefinition XML. For each text element, startElement
 * clears a shared text buffer and sets state to STATE_DATA, and characters appends only in that
 * state. endElement hands the buffered text to the matching setter and then sets STATE_OTHER, so
 * whitespace between tags is not collected. A jdbcProperty's name and value are held in fields
 * until its end tag adds them as one property. populateDBDefinition must be called before parsing:
 * it installs this handler and records the handler to restore when dbDefinition closes.
 */
package com.zenlerix.risk.web.util;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DBDefinitionParser extends DefaultHandler {

    protected DBDefinition dbDefinition = null;
    protected XMLReader xmlReader = null;
    protected ContentHandler parentContentHandler = null;
    protected int objstate;
    protected int state;
    protected StringBuffer textbuf = new StringBuffer();

    // Value for state
    final static int STATE_DATA = 0;
    final static int STATE_DB = 1;
    final static int STATE_PROP = 2;
    final static int STATE_OTHER = 3;

    protected String propertyName;
    protected String propertyValue;

    public void populateDBDefinition(XMLReader reader, ContentHandler parent, DBDefinition dbd) {

        xmlReader = reader;
        parentContentHandler = parent;
        dbDefinition = dbd;
        xmlReader.setContentHandler(this);
        objstate = STATE_DB;
    }

    public void startElement(String namespaceURI, String localName,
            String qName, Attributes attributes)
            throws SAXException {

        // Elements are matched by local name, and the code attribute passes through setCode, which
        // trims it.
        if (localName.equals("dbDefinition")) {
            dbDefinition.setCode(attributes.getValue("code"));
        } else if (localName.equals("description")) {
            state = STATE_DATA;
            textbuf.setLength(0);
        } else if (localName.equals("stylesheetPath")) {
            state = STATE_DATA;
            textbuf.setLength(0);
        } else if (localName.equals("jdbcURL")) {
            state = STATE_DATA;
            textbuf.setLength(0);
        } else if (localName.equals("jdbcDriver")) {
            state = STATE_DATA;
            textbuf.setLength(0);
        } else if (localName.equals("vendor")) {
            state = STATE_DATA;
            textbuf.setLength(0);
        } else if (localName.equals("jdbcProperty")) {
            // Reset for each property, so a missing propertyName or propertyValue child adds an
            // empty string instead of the previous property's text.
            propertyName = "";
            propertyValue = "";
            objstate = STATE_PROP;
        } else if (localName.equals("propertyName")) {
            state = STATE_DATA;
            textbuf.setLength(0);
        } else if (localName.equals("propertyValue")) {
            state = STATE_DATA;
            textbuf.setLength(0);
        }

    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (state == STATE_DATA) {
            textbuf.append(ch, start, length);
        }
    }

    public void endElement(String sNamespaceURI, String localName, String qName)
            throws SAXException {

        if (localName.equals("dbDefinition")) {
            // Hands later events back to the parent handler, so nothing after this closing tag
            // reaches this parser.
            xmlReader.setContentHandler(parentContentHandler);
        } else if (localName.equals("description")) {
            dbDefinition.setDescription(textbuf.toString());
        } else if (localName.equals("jdbcURL")) {
            dbDefinition.setJdbcURL(textbuf.toString());
        } else if (localName.equals("jdbcDriver")) {
            dbDefinition.setJdbcDriver(textbuf.toString());
        } else if (localName.equals("vendor")) {
            dbDefinition.setVendor(textbuf.toString());
        } else if (localName.equals("propertyName")) {
            propertyName = textbuf.toString();
        } else if (localName.equals("propertyValue")) {
            propertyValue = textbuf.toString();
        } else if (localName.equals("jdbcProperty")) {
            // A password value is decoded inside addJdbcProperty before it is stored.
            dbDefinition.addJdbcProperty(propertyName, propertyValue);
            objstate = STATE_DB;

        }
        // Runs after every end tag, so text between elements never reaches the buffer.
        state = STATE_OTHER;
    }

    public void endDocument()
            throws SAXException {
        // Releasing the buffer makes the instance single-use: a text element in a later document
        // would throw NullPointerException.
        textbuf = null;
    }
}
