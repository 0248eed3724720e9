package com.zenlerix.risk.web.util;

/**
* For returning the key of an object
*/
public interface IKeyExtractor extends IValueExtractor{

}
