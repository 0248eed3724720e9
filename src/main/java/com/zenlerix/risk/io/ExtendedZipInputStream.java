package com.zenlerix.risk.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZipInputStream that remembers the last entry returned, so that entry's bytes can be handed out
 * as a separate InputStream.
 */
public class ExtendedZipInputStream
	extends ZipInputStream
{
  //
  // ATTRIBUTES (Mostly related to private inner class)
  //
  private ZipEntry lastReadZipEntry = null;

	//
	// /ATTRIBUTES
	
	//
	// CONSTRUCTORS
	//
  public ExtendedZipInputStream(InputStream in)
	{
		super(in);
	}
  
  //
  // /CONSTRUCTORS
  
  
  //
  // OPERATIONS
  //

  // Retrieved the ZipEntry for the next set of bytes being read/stream
  public ZipEntry getNextEntry() throws IOException
  {
    // The entry is recorded on every call; it becomes null once the archive is exhausted.
    this.lastReadZipEntry = super.getNextEntry();
    return this.lastReadZipEntry;
  }

  // Request an InputStream for the bytes contained in the last entry retrieved was "read"
  public InputStream getZipEntryInputStream() throws IOException
  {
    // Streams can only be opened after getNextEntry has returned a non-null entry.
    if ( lastReadZipEntry == null )
    {
      throw new IOException("No ZipEnty currently selected for reading");
    }
    
    return new ZipEntryInputStream(this,lastReadZipEntry);
  }
  //
  // /OPERATIONS

  // Defines an InputStream implementation for the purpose of streaming
  // the bytes associated with a selected ZipEntry (Please note that the component - by definition - can only
  // be referenced from within the ExtendedZipInputStream - accordingly it is not defined as a static inner class.
	private class ZipEntryInputStream extends InputStream
	{ 
    private long readCount = 0;
    private ZipInputStream zipInputStream = null;
    private long totalLength = 0;
    
    /**
     * The limit is the entry's declared size; an entry whose size is unknown (-1) is read to its end.
     */
    private ZipEntryInputStream(ZipInputStream zipInputStream, ZipEntry zipEntry)
    {
      this.zipInputStream = zipInputStream;
      this.readCount = 0;
      this.totalLength = zipEntry.getSize();
    }
          
    public int available() throws IOException
    {
      // Casting to int truncates remaining counts above Integer.MAX_VALUE.
      return (int) ( totalLength - readCount );
    }
    public int read() throws IOException
    {
      // This check stops exactly at totalLength, so a size of 3 allows three reads and the fourth
      // returns -1.
      if ( totalLength >= 0 && readCount + 1 > totalLength )
      {
        return -1;
      }
      readCount++;
      return zipInputStream.read();
    }  
  }  
}
