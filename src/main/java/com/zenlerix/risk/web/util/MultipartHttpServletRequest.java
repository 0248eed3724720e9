package com.zenlerix.risk.web.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.fileupload.DefaultFileItemFactory;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;

/*
 * This class provides encapsulation of Apache fileupload components.
 * 
 */


public class MultipartHttpServletRequest extends HttpServletRequestWrapper implements com.zenlerix.risk.web.util.EnhancedHttpServletRequest
{
  /**
   * Uploaded items up to 3 KB are held in memory, and larger ones are written to the temporary
   * directory.
   */
  private static final int MEMORY_STORAGE_THRESHOLD = 3 * 1024; 
  /**
   * 10 MB, which is 10485760 bytes; it limits the size of the whole request, not each file.
   */
  private static final long MAX_FILE_SIZE_DEFAULT = 1024 * 1024 * 10;
  private static final File TEMPORARY_STORAGE_DIR_DEFAULT = new File(System.getProperty("java.io.tmpdir"));
  /*--------
  Sets up a hashmap of all the parsed request values
  Key set to the request parameter name
  Value consists of an ArrayList of FileItem objects
  ---------*/
  private HashMap parameterHashMap = null;
  
  /**
   * Encapuslates the request, uses default values for max file size and temp storage location.
   */
  public MultipartHttpServletRequest(HttpServletRequest request) throws MultipartRequestException
  {
    this(request, TEMPORARY_STORAGE_DIR_DEFAULT, MAX_FILE_SIZE_DEFAULT);
  }
  
  /**
   * Encapuslates the request, uses default value for temp storage location.
   */
  public MultipartHttpServletRequest(HttpServletRequest request, long maxFileSize) throws MultipartRequestException
  {
    this(request, TEMPORARY_STORAGE_DIR_DEFAULT, maxFileSize);
  }
  
  public MultipartHttpServletRequest(HttpServletRequest request, File temporaryStorageDir, long maxFileSize) throws MultipartRequestException
  {
    // The whole body is parsed here, so the input stream of the wrapped request is consumed by the
    // time construction ends.
    super(request);

    DefaultFileItemFactory defaultFileItemFactory = new DefaultFileItemFactory(MEMORY_STORAGE_THRESHOLD, temporaryStorageDir);

    FileUpload fileUpload = new FileUpload(defaultFileItemFactory);
    fileUpload.setSizeMax(maxFileSize);

    this.parameterHashMap = new HashMap();

    List fileItems = null;
    try
    {
      fileItems = fileUpload.parseRequest(request);
    }
    catch (FileUploadException e)
    {
      // A size overrun or malformed body fails construction, so no partly built wrapper is
      // returned.
      throw new MultipartRequestException(e);
    }

    Iterator iter = fileItems.iterator();

    // Group all the file/request parameters by field name
    while (iter.hasNext())
    {
      FileItem fileItem = (FileItem) iter.next();

      // Repeated field names keep their arrival order within one list; getFileItem and
      // getParameter read only the first item.
      ArrayList parameterValues = (ArrayList) this.parameterHashMap.get(fileItem.getFieldName());

      if (parameterValues == null)
      {
        parameterValues = new ArrayList();
      }

      parameterValues.add(fileItem);

      this.parameterHashMap.put(fileItem.getFieldName(), parameterValues);
    }
  }
  
  /**
   * This method deletes all temporary storage files created by fileupload.
   */
  public void cleanUp()
  {
    if (this.parameterHashMap != null)
    {
      Iterator iter = this.parameterHashMap.values().iterator();

      while (iter.hasNext())
      {
        ArrayList parameterValues = (ArrayList) iter.next();

        Iterator fileItemIterator = parameterValues.iterator();
        while (fileItemIterator.hasNext())
        {
          FileItem item = (FileItem) fileItemIterator.next();

          if (!item.isInMemory()) item.delete();
        }
      }
    }
  }

  /* (non-Javadoc)
   * @see com.zenlerix.risk.web.util.EnhancedHttpServletRequest#getInputStream(java.lang.String)
   */
  public InputStream getInputStream(String fileFieldName) throws MultipartRequestException
  {
    FileItem fileItem = getFileItem(fileFieldName);
    
    // Returns null both when no field is present and when the field is a plain form value.
    if( fileItem == null || fileItem.isFormField() ) return( null );
    
    try
    {
      return( fileItem.getInputStream() );
    }
    catch (IOException e)
    {
      throw new MultipartRequestException(e);
    }
  }
  
  /* (non-Javadoc)
   * @see com.zenlerix.risk.web.util.EnhancedHttpServletRequest#getInputStreamFileName(java.lang.String)
   */
  public String getInputStreamFileName(String fileFieldName)
  {
    FileItem fileItem = getFileItem(fileFieldName);
    
    if( fileItem == null || fileItem.isFormField() ) return( null );

    return( fileItem.getName() );
  }
    
  public boolean isMultipart()
  {
    return( true );
  }
  
  private FileItem getFileItem(String fieldName)
  {
    ArrayList parameterValues = (ArrayList) this.parameterHashMap.get(fieldName);

    if (parameterValues == null || parameterValues.isEmpty())
    {
      return null;
    }    

    return( (FileItem)parameterValues.get(0) );    
  }

  /**
   * String value for the specified parameter name.  Allows the ability to support both
   * multipart and non-multipart requests and hide the difference from the using classes.
   * 
   * The wrapped request's value is returned if it has one; otherwise the first parsed
   * form field with that name is used.  File fields yield null.
   */
  public String getParameter(String name)
  {
    // Prefer the value from the wrapped request
    if( super.getParameter(name) != null )
    {
      return( super.getParameter(name) );
    }
    
    ArrayList parameterValues = (ArrayList) this.parameterHashMap.get(name);

    if (parameterValues == null || parameterValues.isEmpty())
    {
      return null;
    }

    FileItem fileItem = (FileItem) parameterValues.get(0);

    // A file parameter has no string value
    if (fileItem == null || !fileItem.isFormField())
    {
      return null;
    }
    
    return fileItem.getString();
  }//end-getParameter

  /**
   * Returns a String[] value for the specified parameter name.  Allows the ability to support both
   * multipart and non-multipart requests and hide the difference from the using classes.
   * 
   * Parsed form field values come first, followed by the wrapped request's values.
   * Falls back to the wrapped request when no multipart values exist for the name.
   */
  public String[] getParameterValues(String name)
  {
    ArrayList parameterValues = (ArrayList) this.parameterHashMap.get(name);

    if (parameterValues == null || parameterValues.isEmpty())
    {
      // Returns null when neither source has the name, as the wrapped request does.
      return( super.getParameterValues(name) );
    }

    ArrayList parameterStringValues = new ArrayList();

    Iterator parameterValuesIterator = parameterValues.iterator();

    while (parameterValuesIterator.hasNext())
    {
      FileItem fileItem = (FileItem) parameterValuesIterator.next();

      // File items are skipped, so the array can be empty when the name holds only files and the
      // wrapped request has no values.
      if (fileItem != null && fileItem.isFormField())
      {
        parameterStringValues.add(fileItem.getString());
      }
    }
    
    String[] superValues = super.getParameterValues(name);
    
    // Append the parameters from the wrapped request
    for( int i = 0; superValues != null && i < superValues.length; i++ )
    {
      parameterStringValues.add(superValues[i]);
    }
    
    String[] parameterArray = new String[parameterStringValues.size()];

    for (int i = 0; i < parameterStringValues.size(); i++)
    {
      parameterArray[i] = (String) parameterStringValues.get(i);
    }

    return (parameterArray);
  }
}
