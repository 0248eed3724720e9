package com.zenlerix.risk.web.util;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

public class EnhancedHttpServletRequestFactory {
    
    private static final String MULTIPART = "multipart/";
    private static final String CONTENT_TYPE = "Content-type";
    
    
    /**
     * Wraps the given request in an
     * <code>EnhancedHttpServletRequest</code>.
     *
     * @param request    HTTP servlet request to wrap.
     */
    public static EnhancedHttpServletRequest newInstance(HttpServletRequest request)
    throws MultipartRequestException
    {
        // Non-multipart requests get a simple wrapper, so the size limit and temp directory of the
        // other overloads apply only to uploads.
        if (isMultipartContent(request)) { 
            return new MultipartHttpServletRequest(request);
        }
        else {
            return new SimpleHttpServletRequest(request);
        }
    }

    /**
     * Wraps the given request in an
     * <code>EnhancedHttpServletRequest</code> and specifies the
     * maximum size of files to be uploaded.
     *
     * @param request    HTTP servlet request to wrap.
     * @param maxFileSize   maximum allowed file size (in bytes).
     */
    public static EnhancedHttpServletRequest newInstance(HttpServletRequest request,
                                              long      maxFileSize)
    throws MultipartRequestException
    {
        if (isMultipartContent(request)) { 
            return new MultipartHttpServletRequest(request, maxFileSize);
        }
        else {
            return new SimpleHttpServletRequest(request);
        }
    }
        
    /**
     * Wraps the given request in an
     * <code>EnhancedHttpServletRequest</code> and specifies the
     * maximum size of files to be uploaded and a directory for
     * temporary files.
     *
     * @param request    HTTP servlet request to wrap.
     * @param maxFileSize   maximum allowed file size (in bytes).
     * @param directoryForTempFiles   directory where the temporary file
     * should be stored.
     */
    public static EnhancedHttpServletRequest newInstance(HttpServletRequest request,
                                              File      directoryForTempFiles,
                                              long      maxFileSize)
    throws MultipartRequestException
    {
        if (isMultipartContent(request)) { 
            return new MultipartHttpServletRequest(request, directoryForTempFiles, maxFileSize);
        }
        else {
            return new SimpleHttpServletRequest(request);
        }
    }
    
    /**
     * Matching is case-sensitive and on the "Content-type" header only; a value like
     * "Multipart/form-data" is treated as a simple request.
     */
    public static final boolean isMultipartContent(HttpServletRequest request) {
        String contentType = request.getHeader(CONTENT_TYPE);
        
        if (contentType == null) {
            return false;
        }
        else if (contentType.startsWith(MULTIPART)) {
            return true;
        }
        
        return false;
    }
    
}
