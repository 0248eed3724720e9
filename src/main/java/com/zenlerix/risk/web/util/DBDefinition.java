/*
 * Holds one database connection definition (code, description, JDBC driver, URL, vendor, version
 * and connection properties) and moves it to and from XML. createFromXMLFile builds an empty
 * instance and lets DBDefinitionParser fill it through the setters while a SAX reader parses the
 * file. toXML writes the definition back in the same element layout. The password property is kept
 * decoded in memory: both ways of adding properties pass it through Base64.decode, and toXML
 * passes it through Base64.encode on output. Instances sort by description.
 */
package com.zenlerix.risk.web.util;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DBDefinition
        implements Comparable {

    /**
     * Only a property with exactly this key gets the Base64 handling.
     */
    private static String JDBC_PASSWORD_KEY = "password";
    private String code = "";
    private String description = "";
    private String jdbcDriver = "";
    private String jdbcURL = "";
    private String vendor = "";
    private String version = "";

    private Properties jdbcProperties = new Properties();

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getJdbcDriver() {
        return jdbcDriver;
    }

    public String getJdbcURL() {
        return jdbcURL;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    public Properties getJdbcProperties() {
        return jdbcProperties;
    }

    /**
     * Null becomes an empty string and surrounding spaces are trimmed; this is the only setter
     * that trims, and checkValidity reports the resulting empty code as an error.
     */
    public void setCode(String sCode) {
        if (sCode == null) {
            sCode = "";
        }
        sCode = sCode.trim();
        code = sCode;
    }

    public void setDescription(String sDescription) {
        if (sDescription == null) {
            sDescription = "";
        }
        description = sDescription;
    }

    public void setJdbcDriver(String sJdbcDriver) {
        if (sJdbcDriver == null) {
            sJdbcDriver = "";
        }
        jdbcDriver = sJdbcDriver;
    }

    public void setJdbcURL(String sJdbcURL) {
        if (sJdbcURL == null) {
            sJdbcURL = "";
        }
        jdbcURL = sJdbcURL;
    }

    public void setVendor(String sVendor) {
        if (sVendor == null) {
            sVendor = "";
        }
        vendor = sVendor;
    }

    public void setVersion(String sVersion) {
        if (sVersion == null) {
            sVersion = "";
        }
        version = sVersion;
    }

    /**
     * Decodes the password inside the given Properties object and then keeps that same object, so
     * the caller's instance is changed in place and held here; null is replaced by an empty set.
     */
    public void setJdbcProperties(Properties pJdbcProperties) {
        if (pJdbcProperties == null) {
            pJdbcProperties = new Properties();
        }
        Enumeration enumeration = pJdbcProperties.propertyNames();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            if (key.equals(JDBC_PASSWORD_KEY)) {
                // decode the password value
                String value = pJdbcProperties.getProperty(key);
                pJdbcProperties.setProperty(key, Base64.decode(value));
            }
        }
        jdbcProperties = pJdbcProperties;
    }

    public void addJdbcProperty(String sJdbcPropertyName, String sJdbcPropertyValue) {
        if (sJdbcPropertyName.equals(JDBC_PASSWORD_KEY)) {
            // decode the password value
            sJdbcPropertyValue = Base64.decode(sJdbcPropertyValue);
        }
        jdbcProperties.setProperty(sJdbcPropertyName, sJdbcPropertyValue);
    }

    public ArrayList checkValidity() {
        ArrayList errorMessages = new ArrayList();

        if ((code == null) || (code.equals(""))) {
            errorMessages.add("Database Definition code must be supplied");
        }

        return errorMessages;
    }

    public String toString() {
        return description;
    }

    /**
     * Values are written as stored, except the password, which goes through Base64.encode so that
     * the decode on reading restores it.
     */
    public void toXML(PrintWriter pw) {
        pw.println("    <dbDefinition code=\"" + code + "\">");
        pw.println("      <description>" + description + "</description>");
        pw.println("      <jdbcDriver>" + jdbcDriver + "</jdbcDriver>");
        pw.println("      <jdbcURL>" + jdbcURL + "</jdbcURL>");
        pw.println("      <vendor>" + vendor + "</vendor>");
        pw.println("      <jdbcProperties>");
        Iterator propIter = jdbcProperties.keySet().iterator();
        while (propIter.hasNext()) {
            String propName = (String) propIter.next();
            String propValue = jdbcProperties.getProperty(propName);
            pw.println("        <jdbcProperty>");
            pw.println("          <propertyName>" + propName + "</propertyName>");

            if (propName.equals(JDBC_PASSWORD_KEY)) {
                pw.println("          <propertyValue>" + Base64.encode(propValue) + "</propertyValue>");

            } else {
                pw.println("          <propertyValue>" + propValue + "</propertyValue>");

            }
            pw.println("        </jdbcProperty>");
        }
        pw.println("      </jdbcProperties>");
        pw.println("    </dbDefinition>");
    }

    /**
     * Compares by toString, which is the description, so sorting definitions orders them
     * alphabetically by description; obj must be non-null.
     */
    public int compareTo(Object obj) {
        int result = 0;
        if (this.toString() == null) {
            if (obj != null) {
                result = 1;
            }
        } else {
            String sDescription1 = this.toString();
            String sDescription2 = obj.toString();
            result = sDescription1.compareTo(sDescription2);
        }
        return result;
    }

    public static DBDefinition createFromXMLFile(String dbConfigFilePath, String xmlParser) throws Exception {
        Logger.global.log(Level.INFO, "Retrieving database definition");

        DBDefinition dbd = new DBDefinition();

        // The caller names the parser class, which must implement XMLReader, otherwise the cast
        // throws ClassCastException.
        Class c = Class.forName(xmlParser);
        XMLReader reader = (XMLReader) c.newInstance();
        DBDefinitionParser dbdp = new DBDefinitionParser();
        // Installs dbdp as the reader's handler with a plain DefaultHandler as parent, so after
        // the first dbDefinition element closes the remaining events are ignored and only that
        // definition fills dbd.
        dbdp.populateDBDefinition(reader, new DefaultHandler(), dbd);
        reader.setContentHandler(dbdp);
        // The path is passed to parse as a system ID.
        reader.parse(dbConfigFilePath);
        return dbd;
    }

    public static void main(String[] args) {
        System.out.println("Finished");
    }
}
