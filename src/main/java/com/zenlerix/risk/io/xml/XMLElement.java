/*
 * Pairs a name with a class for one entry of a definition. Only the name counts for equality and
 * hashing, so the class plays no part in map lookups.
 */
package com.zenlerix.risk.io.xml;

public class XMLElement
{
	String name = null;
	Class elementClass = null;



	public XMLElement()
	{
		super();
	}

	public XMLElement(String name)
	{
		super();
		this.name = name;
	}
	public void setElementClass(Class newelementClass)
	{
		elementClass = newelementClass;
	}

	public void setName(String newname)
	{
		name = newname;
	}

	public String getName()
	{
		return( name );
	}

	public Class getElementClass()
	{
		return(elementClass);
	}

	public boolean equals(Object o) {
		if (this == o) return(true);
		if (o instanceof XMLElement) {
			XMLElement e = (XMLElement) o;
			return(name.equals(e.name));
		}
		else return(false);
	}

	public int hashCode() {
		// A null name hashes to 0.
		return((name!=null)?(name.hashCode()):0);
	}


}
