package com.zenlerix.risk.web.util;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class GenericTableBean
{
	// See "package java.sql" for various definitions of Types supported
	
	protected Connection 		conn = null;
	protected DatabaseMetaData 	databaseMetaData = null;
	protected String 			catalog = null ;
	protected String 			schema = null ;
	protected String			table = null;
	protected String			dbVendor = "Unknown";
	protected java.util.ArrayList  pkColumns = null;				// only contains column name (ie column NAME)
	protected String			pkName = null;
	protected boolean			primaryKey = false;	
	protected java.util.ArrayList  columnNames = null;
	protected java.util.HashMap  columnSQLTypes = null;		
	protected java.util.HashMap  columnSizes = null;
	protected java.util.ArrayList  columnTypes = null;		// Java column type
	
		
	//
	// Constructor and Populate Methods
	//
	
	public GenericTableBean ( )
	{
	}
	
	public void setConnection ( Connection conn )
	{
		this.conn = conn;
	}	
	
	public void setCatalog ( String sCatalog )
	{
		this.catalog = sCatalog;
	}
	
	public void setSchema ( String sSchema )
	{
		this.schema = sSchema;
	}
		
	public void setTable ( String sTable )
	{
		this.table = sTable;
	}	
	
	public void setPKList ( java.util.ArrayList pkList )
	{
		this.pkColumns = pkList;
	}
	
	public void setColumnTypes ( java.util.ArrayList colTypeList )
	{
		this.columnTypes = colTypeList;
	}
	
	public void setColumnSQLTypes ( java.util.HashMap colSQLTypeMap )
	{
		this.columnSQLTypes = colSQLTypeMap;
	}
	
	/**
	 * Retrieve details of all columns relating to a table
	 * 
	 * @param dataSource
	 */
	public void retrieveColumnDetails ( DataSource dataSource ) throws Exception
	{
		Connection conn = null;
		
		try
		{
			// The connection is closed in the finally block but stays set on the bean, so later
			// calls that need a live connection must set a new one first.
			conn = dataSource.getConnection();
			
			setConnection ( conn );
			retrieveColumnDetails ( );
		}
		finally
		{
			DBUtil.closeConnection ( conn );
		}		
	}
	
	public void retrieveColumnDetails ( ) throws Exception
	{
		if ( conn == null )
		{
			throw new RuntimeException ( "GenericTableBean Exception - Connection object has not been set" );
		}
		
		// The metadata is fetched again whenever a different connection has been set.
		if ( databaseMetaData == null || databaseMetaData.getConnection() != conn )
		{
			databaseMetaData = conn.getMetaData();
		}
		
		// ---------------------------------------
		// Create arrays of column types and names
		// ---------------------------------------
				
		columnNames 	= new java.util.ArrayList ( );
		// These replace any maps set earlier through the setters, so a repeated retrieval starts
		// from empty lists.
		columnSQLTypes 	= new java.util.HashMap ( );
		columnSizes 	= new java.util.HashMap ( );
		columnTypes 	= new java.util.ArrayList ( );
			
		// Columns come back in the order the driver's metadata returns them; each name maps to its
		// SQL type and size, and the name list and Java type list keep the same order.
		ResultSet rs = databaseMetaData.getColumns ( catalog, schema, table, null  );	
		while (rs.next()) 
		{
			// Columns 4, 5, 6 and 7 of the getColumns result are COLUMN_NAME, DATA_TYPE, TYPE_NAME
			// and COLUMN_SIZE. A null type name here fails with a NullPointerException.
			String colName = rs.getString(4).trim();
			short colSQLType = rs.getShort(5);
			String colType = rs.getString(6).trim();
			
			// A column named exactly GID is always recorded as an INTEGER with type name
			// "Integer", whatever the database reports for it.
			if ( colName.equals ( "GID" ))
			{
				colSQLType = (new Integer(java.sql.Types.INTEGER)).shortValue();
				colType = "Integer";
			}
			
			int colSize = rs.getInt(7);
			
			columnNames.add ( colName );
			columnSQLTypes.put ( colName, new Short ( colSQLType ));
			columnSizes.put ( colName, new Integer ( colSize ));
			columnTypes.add ( colType );
		}
		
		rs.close ( );
		rs = null;		
	}
	
	/**
	 * Retrieve details of any primary keys relating to a table
	 * 
	 * @param dataSource
	 */
	public void 	retrievePKDetails ( DataSource dataSource ) throws Exception
	{			
		Connection conn = null;
		
		try
		{
			conn = dataSource.getConnection();
			
			setConnection ( conn );
			retrievePKDetails ( );
		}
		finally
		{
			DBUtil.closeConnection ( conn );
		}		
	}
		
	public void 	retrievePKDetails ( ) throws Exception
	{
		if ( conn == null )
		{
			throw new RuntimeException ( "GenericTableBean Exception - Connection object has not been set" );
		}
		
		if ( databaseMetaData == null || databaseMetaData.getConnection() != conn )
		{
			databaseMetaData = conn.getMetaData();
		}
		
		ResultSet rs = databaseMetaData.getPrimaryKeys ( catalog , schema , table  );

		// An empty but non-null list marks that key details were retrieved, which is the state
		// hasPK and isColumnPK check for.
		pkColumns 	= new java.util.ArrayList ( );
		// A table retrieved before leaves no key name or flag behind.
		pkName = null;
		primaryKey = false;

		while ( rs.next() ) 
		{
			// This is set for any returned row, so it stays true after the loop even if a row is
			// skipped.
			primaryKey = true;
			// Only the rows of the first primary key name seen are kept. Any row with a different
			// PK_NAME (column 6) stops the loop.
			if (( pkName == null) || ( rs.getString ( 6 ).equals ( pkName) ))
			{			
				String colName = rs.getString ( 4 ).trim();
				pkName = rs.getString (6);
				pkColumns.add ( colName );
			}
			else
				break;
		}
		
		System.out.println ( "Primary keys - " + pkColumns.toString());
		
		rs.close ( );
		rs = null;		
	}	
	
	//
	// Column List and Details Methods
	//
	
	/**
	 * Return an ArrayList list of columns for this table
	 * 
	 * @return
	 */
	public java.util.ArrayList getColumnList ( )
	{
		return columnNames;
	}
	
	/**
	 * Return ArrayList iterator for this table's columns
	 * 
	 * @return
	 */
	public java.util.Iterator getColumnListIterator ( )
	{
		return columnNames.listIterator();
	}
	
	/**
	 * Get the number of columns for this table
	 * 
	 * @return
	 */
	public int  getNumberOfColumns ( )
	{
		return columnNames.size();
	}
	
	/**
	 * Get the name of the column at column#
	 * 
	 * @param colNo
	 * @return
	 */
	public String getColumnName ( int colNo )
	{	
		return (( String ) columnNames.get ( colNo ));
	}	
	
	/**
	 * Get the name of the first column
	 * 
	 * @return
	 */
	public String getFirstColumnName ( )
	{	
		return (( String ) columnNames.get (0)) ;
	}
		
	public void	setColumnName ( int colNo, String colName )
	{
		columnNames.set ( colNo, colName );
	}
	
	/**
	 * Get the column size for this column
	 * 
	 * @param colName
	 * @return
	 */
	public int getColumnSize ( String colName )
	{	
		Integer colSize = ( Integer ) columnSizes.get ( colName );
		// This throws a NullPointerException for a column name that was not retrieved.
		return colSize.intValue ( );
	}
		
	/**
	 * Get the SQL column type for this column
	 * 
	 * @param colName
	 * @return
	 */
	public short getColumnSQLType ( String colName )
	{	
		Short colSQLType = ( Short ) columnSQLTypes.get ( colName );
		return colSQLType.shortValue ( );
	}
	
	public void setColumnSQLType ( String colName, short colSQLType )
	{	
		columnSQLTypes.put ( colName, new Short ( colSQLType ));
	}
		
	/**
	 * Returns the column type (java) - use this when setting parameters - eg setSQLType()
	 * 
	 * @param colName
	 * @return
	 */
	public String getColumnType ( String colName )
	{
		// "Unknown" is returned for any SQL type not listed below, for example BLOB or DECIMAL.
		String result = "Unknown";		
		Short colSQLType = ( Short ) columnSQLTypes.get ( colName );

		short columnSQLType = colSQLType.shortValue();
		
		if (( columnSQLType == java.sql.Types.DOUBLE ) || ( columnSQLType == java.sql.Types.FLOAT ))
		{
			result = "double";
		}
		else if ( columnSQLType == java.sql.Types.NUMERIC )
		{
			// NUMERIC maps to "long", while addParameter binds NUMERIC as a double.
			result = "long";
		}
		else if 	(( columnSQLType == java.sql.Types.INTEGER ) || ( columnSQLType == java.sql.Types.SMALLINT ) ||
					 ( columnSQLType == java.sql.Types.TINYINT ) || ( columnSQLType == java.sql.Types.BIT )
		)
		{
			result = "int";
		}
		else if 	(( columnSQLType == java.sql.Types.CHAR ) || ( columnSQLType == java.sql.Types.VARCHAR ) ||
					 ( columnSQLType == java.sql.Types.LONGVARCHAR )
		)
		{
			result = "String";
		}
		else if 	(( columnSQLType == java.sql.Types.DATE ) || ( columnSQLType == java.sql.Types.TIME ) ||
					 ( columnSQLType == java.sql.Types.TIMESTAMP )
		)
		{
			result = "DateTime";
		}
		else if ( columnSQLType == java.sql.Types.REAL )
		{
			result = "double";
		}
		else if ( columnSQLType == java.sql.Types.BINARY )
		{
			result = "byte[]";		
		}
		else
		{
			System.out.println ( "Unknown type " + columnSQLType + " (" + colName + ")" );
		}
		
		return result;
	}
	
	/**
	 * Checks whether column type is of Object type or a primitive type
	 * 
	 * @param colName
	 * @return
	 */
	public boolean isColumnTypeObject ( String colName )
	{
		boolean result = false;

		String colType = getColumnType ( colName );
		
		// A type name whose first letter is upper case ("String", "DateTime", "Unknown") counts as
		// an object. Lower-case names ("int", "long", "double", "byte[]") count as primitive.
		if ( colType.substring (0, 1).equals ( colType.substring(0, 1).toUpperCase ( )))
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns a description for this table, eg includes catalog, schema and table depending upon what is set
	 * 
	 * @return
	 */
	public String getTableDescription ( )
	{
		String description = "";
		
		// When a catalog is set and the vendor is not MySQL, the result uses the "catalog..table"
		// form and leaves out the schema.
		if ( catalog != null && !dbVendor.equals ( "MySQL" ))
		{
			description = catalog + ".." + table;
		}
		else if ( schema != null )
		{
			description = schema + "." + table ;
		}
		else
		{
			description = table;
		}
		
		return description;
	}	
	
	//
	// Primary Key methods
	//
	
	/**
	 * Get the primary key columns for this table
	 * 
	 * @return
	 */
	public java.util.ArrayList getPKList ( )
	{		
		return pkColumns;
	}	
	
	/**
	 * Return iterator for this table's primary key columns
	 * 
	 * @return
	 */
	public java.util.Iterator getPKListIterator ( )
	{		
		return pkColumns.listIterator();
	}
	
	/**
	 * Get the name of the primary key column at column#
	 * 
	 * @param colNo
	 * @return
	 */
	public String getPKColumnName ( int colNo )
	{		
		return ( String ) pkColumns.get ( colNo );
	}
	
	/**
	 * Checks whether there is a primary key
	 * 
	 * @return
	 */
	public boolean hasPK()
	{
		if ( pkColumns == null )
		{
			throw new RuntimeException ( "GenericTableBean Exception - Primary key details have not been retrieved" );
		}
		
		return primaryKey;
	}
	
	/**
	 * Returns true if the column is a primary key 
	 * 
	 * @param colName
	 * @return
	 */
	public boolean isColumnPK ( String colName )
	{
		if ( pkColumns == null )
		{
			throw new RuntimeException ( "GenericTableBean Exception - Primary key details have not been retrieved" );
		}		
		
		return pkColumns.contains ( colName );
	}
	
	//
	// URL methods
	//
	
	/**
	 * Return a URL query string for the primary keys with values set to values in the result set.
	 * One nuance is that if the primary key name belongs to another table, then the table name 
	 * should be used as a prefix to the primary key name in order to uniquely identify in the 
	 * view pages (list.jsp etc) - NOT YET DONE
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 * @throws UnsupportedEncodingException
	 */
	public String getPKUrl ( ResultSet rs ) throws SQLException,  UnsupportedEncodingException
	{
		String urlString = "";
		
		if ( pkColumns == null )
		{
			throw new RuntimeException ( "GenericTableBean Exception - Primary key details have not been retrieved" );
		}
		
		java.util.Iterator iter = pkColumns.listIterator();
		while ( iter.hasNext ( ))
		{
			String pkColumn = ( String ) iter.next ( );
			// Each pair ends with "&", so a non-empty result always has a trailing "&", for
			// example "ID=5&".
			urlString += pkColumn + "=" + StringUtil.encodeURL ( rs.getString ( pkColumn )) + "&" ;
		}
		
		return urlString;
	}
	
	/**
	 * Return the table URL
	 * 
	 * @return
	 */
	public String getTableUrl ( )
	{
		// TODO urlEncode the table, schema and catalog values
		
		String urlString = "";
		
		if (catalog != null )
		{
			urlString += "catalog=" + catalog + "&";
		}
		
		if ( schema != null )
		{
			urlString += "schema=" + schema + "&";
		}
		
		if ( table != null )
		{
			urlString += "table=" + table + "&";
		}
		
		return urlString;
	}
	
	/**
	 * Return the schema URL
	 * 
	 * @return
	 */
	public String getSchemaUrl ( )
	{
		// TODO urlEncode the  schema and catalog values
		
		String urlString = "";
		
		if (catalog != null )
		{
			urlString += "catalog=" + catalog + "&";
		}
		
		if ( schema != null )
		{
			// Unlike getTableUrl, no "&" is added after the schema value.
			urlString += "schema=" + schema;
		}
		
		return urlString;
	}
	
	//
	// List Data Methods
	//
	
	/**
	 * Set a parameter in the prepared statement
	 * 
	 * @param pStmt
	 * @param colNo
	 * @param colName
	 * @param colValue
	 */
	public void addParameter ( PreparedStatement pStmt, int colNo, String colName, String colValue ) throws SQLException
	{
		// Parameters are bound by JDBC type. A value that cannot be parsed as a number becomes 0
		// instead of throwing, so an empty or null numeric value is stored as 0 and not as NULL.
		short columnSQLType = (( Short ) columnSQLTypes.get ( colName )).shortValue();	
		
		// A NUMERIC whole number of up to 18 digits takes the Long branch below and keeps every digit.
		if (( columnSQLType == java.sql.Types.DOUBLE ) || ( columnSQLType == java.sql.Types.FLOAT ) ||
			(( columnSQLType == java.sql.Types.NUMERIC ) && !colValue.matches ( "-?[0-9]{1,18}" )) ||
			( columnSQLType == java.sql.Types.DECIMAL ) ||
			( columnSQLType == java.sql.Types.REAL ))
		{
			Double dColValue = null;
			try
			{
				dColValue = Double.valueOf ( colValue );
			}
			catch ( NumberFormatException e )
			{
				dColValue = new Double ( 0.0 );
			}
			
			Logger.global.log ( Level.FINE, "Double parameter set - " + colNo + " - " + dColValue );
			pStmt.setDouble ( colNo, dColValue.doubleValue ( ));
		}
		else if (( columnSQLType == java.sql.Types.NUMERIC ) || ( columnSQLType == java.sql.Types.BIGINT ))
		{
			Long lColValue = null;
			try
			{
				lColValue = Long.valueOf ( colValue );
			}
			catch ( NumberFormatException e )
			{
				lColValue = new Long ( 0 );
			}
			
			pStmt.setLong ( colNo, lColValue.longValue ( ));
		}
		else if 	(( columnSQLType == java.sql.Types.INTEGER ) || ( columnSQLType == java.sql.Types.SMALLINT ) ||
					 ( columnSQLType == java.sql.Types.TINYINT )	|| ( columnSQLType == java.sql.Types.BIT ) 
		)
		{
			Integer iColValue = null;
			
			try
			{
				iColValue = Integer.valueOf ( colValue );
			}
			catch ( NumberFormatException e )
			{
				iColValue = new Integer ( 0 );
			}
			
			Logger.global.log ( Level.FINE, "Integer parameter set - " + colNo + " - " + iColValue );			
			pStmt.setInt ( colNo, iColValue.intValue ( ));
		}
		else if 	(( columnSQLType == java.sql.Types.CHAR ) || ( columnSQLType == java.sql.Types.VARCHAR ) ||
					 ( columnSQLType == java.sql.Types.LONGVARCHAR )
		)
		{
			Logger.global.log ( Level.FINE, "String parameter set - " + colNo + " - " + colValue );			
			pStmt.setString ( colNo, colValue );
		}
		else if (( columnSQLType == java.sql.Types.TIMESTAMP ) || ( columnSQLType == java.sql.Types.DATE ) ||
				 ( columnSQLType == java.sql.Types.TIME ))
		{
			Logger.global.log ( Level.FINE, "Timestamp parameter set - " + colNo + " - " + colValue );			
			
				Timestamp colTimestamp = null;
				// An empty or null timestamp is bound as SQL NULL. Other values must parse with
				// DateTime.
				if ( (colValue != null) && !colValue.equals ("")) 
				{
					DateTime colDateTime = new DateTime ( colValue );	
					colTimestamp = colDateTime.getTimestamp ( );
					pStmt.setTimestamp ( colNo, colTimestamp );
				}
				else
				{
					pStmt.setNull ( colNo, columnSQLType );
				}	
		}
		else
		{
			// Types not handled here leave the parameter unbound, so executing the statement will
			// then fail.
			Logger.global.log ( Level.WARNING, "GenericTableBean Exception - Unknown Type " + columnSQLType );
		}
	}
	
	
	public void setDBVendor ( String sVendor )
	{
		this.dbVendor = sVendor;
	}

}
