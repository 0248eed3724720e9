/*
 * Request type that adds streams and file names for uploaded form fields, a multipart flag, and a
 * cleanup hook.
 */
package com.zenlerix.risk.web.util;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

public interface EnhancedHttpServletRequest extends HttpServletRequest {

    public InputStream getInputStream(String fieldName)
    throws IOException, MultipartRequestException;
    
    public String getInputStreamFileName(String fieldName);
    
    public boolean isMultipart();
    
   public void cleanUp();

}
