/*
 * Checked exception with an empty constructor and one passing a detail message upward.
 */
package com.zenlerix.risk.web.util;

public class NoDirectoryExistsException extends Exception {
    
    public NoDirectoryExistsException() {
    }

    public NoDirectoryExistsException( String message ) {
        super( message );
    }
}
