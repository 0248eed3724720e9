/*
 * A DBCP BasicDataSource configured from a DBDefinition: it takes the driver, URL and fixed pool
 * limits. The definition's "user" and "password" properties become credentials, and every other
 * property is passed on as a connection property.
 */
package com.zenlerix.risk.web.util;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.pool.impl.GenericObjectPool;

public class ExtendedDataSource extends BasicDataSource {
	
	private DBDefinition dBDefinition = null;
	
	public ExtendedDataSource(){
	}
	
	public ExtendedDataSource(DBDefinition dbd){
		dBDefinition = dbd;
		setDriverClassName(dbd.getJdbcDriver());
		setUrl(dbd.getJdbcURL());
		// At most 20 active and 5 idle connections; a borrower waits up to 10000 ms for a free
		// one.
		setMaxActive(20);
		setMaxIdle(5);
		setMaxWait(10000);
		Properties dbdProps = dbd.getJdbcProperties();
		Iterator propIter = dbdProps.keySet().iterator();
		while (propIter.hasNext()){
			String propertyName = (String) propIter.next();
			String propertyValue = dbdProps.getProperty(propertyName);
			if (propertyName.equals("user")){
				setUsername(propertyValue);
			} else if (propertyName.equals("password")){
				setPassword(propertyValue);
			} else 	{
				addConnectionProperty(propertyName, propertyValue);
			}
		}
	}
	
	/**
	 * Exposes the inherited pool, which stays null until the data source first builds it.
	 */
	public GenericObjectPool getConnectionPool(){
		return connectionPool;
	}
	
	public void close() throws SQLException {
		// Closing is passed to the parent only once a pool exists.
		if (connectionPool!=null) {
			super.close();
		}
	}

	public DBDefinition getdBDefinition() {
		return dBDefinition;
	}

	public static ExtendedDataSource newInstance(DBDefinition dbd){
		return new ExtendedDataSource(dbd);
	}
	
}
