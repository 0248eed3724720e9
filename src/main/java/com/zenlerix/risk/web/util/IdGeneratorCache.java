/*
 * Hands out ids one at a time from blocks reserved through IdGenerator, so the database is hit
 * once per blockSize ids.
 */
package com.zenlerix.risk.web.util;

import javax.sql.DataSource;

public class IdGeneratorCache
{
	private DataSource dataSource = null;
	private String	   tableName = null;
	private int        blockSize = -1;
	private int		   currentId = -1;
	private int		   blockEndId = -1;
	
	public IdGeneratorCache ( DataSource dataSource, String tableName, int blockSize )
	{
		if (blockSize < 1) throw new RuntimeException ( "Invalid blockSize: " + blockSize );
		this.dataSource = dataSource;
		this.tableName = tableName;
		this.blockSize = blockSize;
	}
	
	public int generateNextId ( )
	{
		int result = -1;
		synchronized(this)
		{
			// Both fields start at -1, so the first call also fetches a block.
			if ( currentId == blockEndId )
			{
                // we are at the last id of the block - so get next block
                int nextId = IdGenerator.generateIdBlock ( dataSource, tableName, blockSize );
                blockEndId = nextId-1+blockSize;
                // Example: a block starting at 101 with size 10 gives blockEndId 110 and currentId
                // 100, so the ids handed out are 101 to 110.
                currentId = blockEndId - blockSize;
			}							
            currentId++;
            result = currentId;
		}
		
		return result;
	}
	
}
