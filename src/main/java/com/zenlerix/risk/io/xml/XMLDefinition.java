/*
 * Holds the parsed elements of one definition and the class that definition describes. Each
 * XMLElement is stored as both key and value, so lookups by name work through XMLElement's
 * name-only equality. Two definitions are equal when their classes are.
 */
package com.zenlerix.risk.io.xml;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class XMLDefinition {
	
	/**
	 * Class for which this XML Definition is defining
	 */
	public Class definitionClass = null;
	/**
	 * Hash map containing the XMLElements representing each of the definition elements
	 */
	public Map elementsMap = null;

	public XMLDefinition()
	{
		elementsMap = new HashMap();
	}

	public void addElement(XMLElement xmlElement)
	{
		// A second element with the same name is rejected with a RuntimeException, whose message
		// names the definition class once it is set.
		if (elementsMap.get(xmlElement) != null)
		{
			if (definitionClass==null)
				throw new RuntimeException("Element " + xmlElement.getName() + "Duplicate Element Named in XMLDefinition");
			else
				throw new RuntimeException("Duplicate Element Named in XMLDefinition for class " + definitionClass.toString());
		}
		else
			elementsMap.put(xmlElement, xmlElement);
	}

	public Class getDefinitionClass()
	{
		return(definitionClass);
	}

	public void setDefinitionClass(Class newDefinitionClass)
	{
		definitionClass = newDefinitionClass;
	}

	public XMLElement getElement(XMLElement xmlElement)
	{
		return( (XMLElement)elementsMap.get(xmlElement) );
	}

	public XMLElement getElement(String elementName)
	{
		// A probe element that carries only the name finds the stored one, because equality and
		// hashing look at the name alone.
		return( (XMLElement)elementsMap.get(new XMLElement(elementName)) );
	}
	
	public Iterator iterator() {
		// Iteration follows HashMap order, not the order of the elements in the XML.
		return(elementsMap.values().iterator());
	}
	
	public boolean equals(Object o) {
		if (o instanceof XMLDefinition) {
			XMLDefinition xmlDef = (XMLDefinition) o;
			return(definitionClass.equals(xmlDef.definitionClass));
		}
		else
			return(false);
	}
	
	public int hashCode() {
		return((definitionClass!=null)?(definitionClass.toString().hashCode()):0);
	}

}
