package com.zenlerix.risk.web.util;

/**
 * Implemented by objects that provide a description for the audit trail
 */

public interface Auditable {

    /**
     * One attribute per line, in a fixed order, for line-by-line comparison.
     */
    String getObjectDescription();
}
