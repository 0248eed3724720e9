package com.zenlerix.risk.web.util;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds one named environment: its code, description, stylesheet path, process id and the database
 * definitions that belong to it.
 */
public class BaseEnvironment {

    public static final String DEVELOPMENT = "dev";
    public static final String TEST = "test";
    public static final String PRODUCTION = "prod";
    
	/**
	 * The text fields start as "" and the setters turn null into "", so getters never return null
	 * for them.
	 */
	protected String code = "";
	protected String description = "";
	protected String stylesheetPath = "";
	/**
	 * Raw list expected to hold only DBDefinition objects; the lookup, remove and toXML methods
	 * cast every element.
	 */
	protected ArrayList dbDefinitions = new ArrayList();
	
	private String zenleRixProcessId = null;
	private static String ZENLERIX_ID_SYSTEM_PROPERTY = "zenlerix.id";
     
	public BaseEnvironment() {
		// A failure reading the system property is logged as a warning and the environment is
		// still built, with the process id left null.
		try {
			String zenleRixId = System.getProperty(ZENLERIX_ID_SYSTEM_PROPERTY);
			if (StringUtil.isNotEmpty(zenleRixId)) {
				this.zenleRixProcessId = zenleRixId;
				Logger.global.log(Level.INFO, "zenlerix.id is set for this process: " + zenleRixId);
			}
			else {
				Logger.global.log(Level.INFO, "zenlerix.id is not set for this process");
			}
		}
		catch (Exception e) {
			Logger.global.log(Level.WARNING, "Exception caught when getting zenlerix.id system property: " + e.toString());
		}
		
	}
	
	public String getCode() {
		return code;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getStylesheetPath()   {
		return stylesheetPath;
	}
	
	/**
	 * Returns the live list, not a copy, so callers that change it change this environment.
	 */
	public ArrayList getDBDefinitions() {
		return dbDefinitions;
	}

	public String getZenleRixProcessId() {
		return zenleRixProcessId;
	}

	public void setCode(String sCode) {
		if (sCode == null)
			sCode = "";
		code = sCode;
	}
	
	public void setDescription(String sDescription) {
		if (sDescription == null)
			sDescription = "";
		description = sDescription;
	}
	
	public void setStylesheetPath(String sStylesheetPath)    {
		if (sStylesheetPath == null)
			sStylesheetPath = "";
		stylesheetPath = sStylesheetPath;
	}
	
	public void setDBDefinitions(ArrayList aDBDefinitions)  {
		if (aDBDefinitions == null)
			aDBDefinitions = new ArrayList();
		dbDefinitions = aDBDefinitions;
	}
	
	/**
	 * Duplicate codes are not rejected; getDBDefinition then returns the last match and
	 * removeDBDefinition may skip one.
	 */
	public void addDBDefinition(DBDefinition newDBDefinition) {
		dbDefinitions.add(newDBDefinition);
	}
	
	/**
	 * Returns null for a null code or when no definition has that code; with duplicates, the last
	 * one in list order wins.
	 */
	public DBDefinition getDBDefinition(String sCode) {
		if (sCode == null)
			return null;
		
		DBDefinition result = null;
		DBDefinition dbd;
		
		// Cycle through the DBDefinitions and keep the last one whose
		// code matches sCode
		
		Iterator iter = dbDefinitions.listIterator();
		while (iter.hasNext())  {
			dbd = (DBDefinition) iter.next();
			if (sCode.equals(dbd.getCode()))
				result = dbd;
		}
		
		return result;
	}
	
	/**
	 * Removes and returns a database definition by the given code.
	 * 
	 * @param	sCode	the code of the database definition to remove
	 * @return			the database definition removed
	 */
	public DBDefinition removeDBDefinition(String sCode) {

		DBDefinition result = null;
		DBDefinition current;
		
		// After remove(i), i still moves on, so the element that shifted into slot i is never
		// checked and a directly following duplicate stays. When several match, the last one
		// removed is returned. A definition with a null code throws NullPointerException here.
		for (int i=0; i<dbDefinitions.size(); i++) {
			current = (DBDefinition)dbDefinitions.get(i);
			if (current.getCode().equals(sCode)) {
				result = (DBDefinition)dbDefinitions.remove(i);
			}
		}
		
		return result;
	}
	
	public void setZenleRixProcessId(String zenleRixProcessId) {
		// Unlike the other setters, this one trims instead of turning null into "".
		this.zenleRixProcessId = StringUtil.trim(zenleRixProcessId);
	}
	
	/**
	 * Checks whether this is a valid Environment object or not and builds a
	 * list of any error messages generated.  The calling object should handle
	 * the provided list accordingly.  If the list
	 * is empty then this signifies no error messages and therefore the object 
	 * is valid
	 * 
	 * @return	an ArrayList containing any generated error messages
	 */
	public ArrayList checkValidity() {
		ArrayList errorMessages = new ArrayList();
		
		// Only the code is checked; an environment with no description or database definitions
		// still counts as valid.
		if (code == null || code.equals(""))
			errorMessages.add("Environment code must be supplied");
		
		return errorMessages;
	} 
	
	public String toString() {
		return description;
	}
	
	public void toXML(PrintWriter pw) {
		
		// Values are written as they are with no escaping, so quotes, ampersands or angle brackets
		// in them make the XML malformed. A null process id is written as the text "null".
		pw.println("  <environment code=\"" + code + "\">");
		
		pw.println("    <description>" + description + "</description>");
		pw.println("    <stylesheetPath>" + stylesheetPath + "</stylesheetPath>");
		pw.println("    <zenleRixProcessId>" + zenleRixProcessId + "</zenleRixProcessId>");
		
		Iterator dbdIter = dbDefinitions.listIterator();
		while (dbdIter.hasNext())  {
			DBDefinition dbd = (DBDefinition) dbdIter.next();
			dbd.toXML(pw);
		}
		
		pw.println("  </environment>");
	}
	
	public static void main(String[] args) {
		System.out.println("Finished");
	}

}
