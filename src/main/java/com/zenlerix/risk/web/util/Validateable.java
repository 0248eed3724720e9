package com.zenlerix.risk.web.util;

import java.util.List;

/**
 * An interface which is used to indicate that the class implementing this method results in an object which can be validated/invalidated
 * <br>
 *
 */
public interface Validateable {

    /**
     * The method to check the validity the object implementing this interface
     * <br>
     */
    List checkValidity();

}
