/*
 * Builds before/after DiffResults from Auditable descriptions: an insert has no before side, a
 * delete has no after side, and an update keeps only the lines that differ.
 */
package com.zenlerix.risk.web.util;

/**
 * Takes two Auditable objects and compares their audit trail descriptions line by line. 
 *
 */

public class AuditTrailDiffGenerator {

    private static final String NEW_LINE = "\n";
    
    public DiffResult generateInsertDiff(Auditable obj) {
        return new DiffResult(null, obj.getObjectDescription());
    }
    
    public DiffResult generateDeleteDiff(Auditable obj) {
        return new DiffResult(obj.getObjectDescription(), null);
    }
    
    public DiffResult generateDiff(Auditable object1, Auditable object2) {
    	String description1 = object1.getObjectDescription();
    	String description2 = object2.getObjectDescription();
        StringBuffer beforeDiffBuffer = new StringBuffer();
        StringBuffer afterDiffBuffer = new StringBuffer();
        
        // Lines are compared by position, so when the line counts differ nothing is compared and
        // both sides are empty strings. Example: "a=1\nb=2" against "a=1\nb=3" gives "b=2\n" and
        // "b=3\n". Trailing empty lines are dropped by split before counting.
        String[] attributes1 = description1.split(NEW_LINE);
        String[] attributes2 = description2.split(NEW_LINE);
        
        if (attributes1 != null && attributes2 != null && (attributes1.length == attributes2.length)) { 
            for (int iAttribute = 0; iAttribute < attributes1.length; iAttribute++) {
                if (!attributes1[iAttribute].equals(attributes2[iAttribute])) {
                    beforeDiffBuffer.append(attributes1[iAttribute]).append(NEW_LINE);
                    afterDiffBuffer.append(attributes2[iAttribute]).append(NEW_LINE);
                }
            }
        }
            
        return new DiffResult(beforeDiffBuffer.toString(), afterDiffBuffer.toString());
    }
    
}
