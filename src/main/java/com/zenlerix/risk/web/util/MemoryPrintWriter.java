/*
 * Auto-flushing PrintWriter that copies each println(String) call into a buffer, as the text plus
 * a newline, or just the newline for null.
 */
package com.zenlerix.risk.web.util;

import java.io.PrintWriter;
import java.io.Writer;

/*
 * Accumulates all of the contents within a buffer
 */
public class MemoryPrintWriter extends PrintWriter {
	
	StringBuffer contents = new StringBuffer();
	
	public MemoryPrintWriter(Writer out) {
		super(out, true);
	}
	
	public void println(String x) {
		super.println(x);
		if (x!=null) contents.append(x);
		contents.append("\n");
		
	}
	
	public String getContents() {
		return contents.toString();
	}
	
	
	

}
