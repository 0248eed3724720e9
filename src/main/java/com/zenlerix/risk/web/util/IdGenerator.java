/*
 * Hands out integer ids per table name from a GeneratedId table holding each table's last
 * allocated id. A block is reserved by adding its size to CurrentId, inserting the row when none
 * exists, and reading the new value back, all inside one serializable transaction on a connection
 * that must start in auto-commit mode. The first id of the block is returned. The DataSource
 * overloads open and close their own connection and report failures as RuntimeException.
 */
package com.zenlerix.risk.web.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Generate Id using a table called GeneratedId
 * 
 * Table columns are TableName and CurrentId
 */

public class IdGenerator 
{
	public static int generateNextId  ( Connection conn, String tablename  )
	throws SQLException
	{
		return generateIdBlock ( conn, tablename, 1 );
	}	
	
	/**
	 * do an update and return true if at least one row has been updated otherwise
	 * return false
	 *
	 * @param conn
	 * @param tablename
	 * @param blocksize
	 */
	private static boolean executeUpdateCurrentId  ( Connection conn, String tablename, int blocksize )
	throws SQLException
	{
		PreparedStatement ps = null;
		String sql = "update GeneratedId set CurrentId=CurrentId+? where TableName=? ";
		
		Logger.global.log ( Level.FINE, sql );
		
		try
		{
			ps = conn.prepareStatement( sql );
			ps.setInt ( 1, blocksize );
			ps.setString ( 2, tablename );
			
			// Zero rows updated means this table has no row yet, which generateIdBlock treats as
			// the cue to insert one.
			if ( ps.executeUpdate() == 0 )
			{
				return false;
			}
			else
				return true;
		}
		finally
		{
			DBUtil.closeStatement ( ps );
		}
	}
	
	private static void executeInsertCurrentId  ( Connection conn, String tablename, int newCurrentId )
	throws SQLException
	{
		PreparedStatement ps = null;
		String sql = "insert into GeneratedId (TableName,CurrentId) values (?,?) ";
		
		Logger.global.log ( Level.FINE, sql );

		try
		{
			ps = conn.prepareStatement( sql );
			ps.setString ( 1, tablename );
			ps.setInt ( 2, newCurrentId );
			
			if ( ps.executeUpdate() == 0 )
			{
				// Raised inside generateIdBlock's transaction, so it ends in a rollback there.
				throw new SQLException ( "executeInsertCurrentId: insert has failed :  tablename=" + tablename );
			}
		}
		finally
		{
			DBUtil.closeStatement ( ps );
		}
	}	
	
	private static int executeSelectCurrentId  ( Connection conn, String tablename )
	throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs= null;
		String sql = "select CurrentId from GeneratedId where TableName=?";
		
		Logger.global.log ( Level.FINE, sql );
		
		try
		{
			ps = conn.prepareStatement( sql );
			ps.setString ( 1, tablename );
			
			rs = ps.executeQuery( );
			
			// Only the first matching row is read. The update and insert steps leave one row per
			// table name.
			if ( rs.next())
			{
				return rs.getInt ( 1 );
			}
			else
			{
				throw new SQLException ( "executeSelectCurrentId Exception: row not found tablename=" + tablename );
			}

		}
		finally
		{
			DBUtil.closeResultSet ( rs );			
			DBUtil.closeStatement ( ps );
		}
	}	
	
	/**
	 * Generate block of ids
	 * 
	 * @param conn
	 * @param tablename
	 * @param blocksize
	 * @return
	 * @throws SQLException
	 */
	public static int generateIdBlock  ( Connection conn, String tablename, int blocksize  )
	throws SQLException
	{
		if (blocksize < 1) throw new SQLException ( "generateIdBlock: Invalid blocksize: " + blocksize );
		// A connection that is already inside a transaction is refused, because this method
		// commits or rolls back on its own.
		if ( !conn.getAutoCommit() )
			throw new SQLException ( "IdGenerator Exception: Connection is in transaction state already" );
		
		// Saved so the finally block can restore the caller's isolation level after forcing
		// SERIALIZABLE.
		int transactionLevel = conn.getTransactionIsolation( );
		try
		{		
			conn.setTransactionIsolation( Connection.TRANSACTION_SERIALIZABLE );
			DBUtil.beginTransaction( conn );
			
			boolean rowUpdated = executeUpdateCurrentId( conn, tablename, blocksize );
			if ( !rowUpdated )
			{
				// if no row has been update there should be no row for that table - so insert one
				executeInsertCurrentId( conn, tablename, blocksize );
			}
			
			// get the 'new' next id 
			int nextId = executeSelectCurrentId ( conn, tablename );

			DBUtil.commitTransaction ( conn );
			// Example: with CurrentId at 100 and blocksize 10, the update makes it 110, the select
			// reads 110, and 101 is returned, reserving 101 to 110. With no row, the insert stores
			// 10 and 1 is returned.
			return nextId-blocksize+1;
		}
		catch (Exception e)
		{
			DBUtil.rollbackTransaction ( conn );
			// Any failure in the transaction, including an SQLException, is rolled back and comes
			// out as a RuntimeException.
			throw new RuntimeException ( "generateIdBlock Exception" + e.toString(), e );
		}
		finally
		{
			DBUtil.endTransaction ( conn );
			// Runs even after a failure, so the caller gets its connection back at the original
			// isolation level.
			conn.setTransactionIsolation( transactionLevel );
		}
	}

	/**
	 * Generate block of ids
	 * 
	 * @param dataSource
	 * @param tablename
	 */
	public static int generateIdBlock  ( DataSource dataSource, String tablename, int blocksize  )
	{
		int result = 0;
		Connection conn = null;
		
		try
		{
			conn = dataSource.getConnection ( );
			result = generateIdBlock ( conn, tablename, blocksize );
		}
		catch (SQLException e)
		{
			throw new RuntimeException ( "Generate Id Block Exception" + e.toString(), e );
		}
		finally
		{
			DBUtil.closeConnection( conn );
		}
		
		return result;
	}
	
	/**
	 * generate next id 
	 * @param dataSource
	 * @param tablename
	 */
	public static int generateNextId  ( DataSource dataSource, String tablename  )
	{
		int result = 0;
		Connection conn = null;
		
		try
		{
			conn = dataSource.getConnection ( );
			result = generateNextId ( conn, tablename );
		}
		catch (SQLException e)
		{
			// Checked SQL errors are wrapped so callers of this overload only see unchecked
			// exceptions.
			throw new RuntimeException ( "Generate Id Exception" + e.toString(), e );
		}
		finally
		{
			DBUtil.closeConnection ( conn );
		}
		
		return result;
	}

 	
}
