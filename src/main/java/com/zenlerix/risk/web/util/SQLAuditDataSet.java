package com.zenlerix.risk.web.util;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Declares data-set operations run over a caller-supplied JDBC Connection: fetch by id, add,
 * delete and update, plus plain and filtered lists bounded by a size. The three write operations
 * also take a userId and declare checked exceptions for invalid input, duplicate or missing
 * records, and rejected updates.
 */
public interface SQLAuditDataSet {

  public Object executeGet(Connection conn, Object id) throws RuntimeException, RecordNotFoundException;
  
  public Object executeAdd(Connection conn, Object object, String userId) throws InvalidInputsException, RecordAlreadyExistsException, InvalidUpdateException, RuntimeException;
  
  public Object executeDelete(Connection conn, Object object, String userId) throws InvalidInputsException, RecordNotFoundException,InvalidUpdateException, RuntimeException;
  
  public Object executeUpdate(Connection conn, Object newObject, String userId) throws InvalidInputsException, RecordNotFoundException, InvalidUpdateException, RuntimeException;
  
  public ArrayList executeGetList(Connection conn, Object id, int size) throws RuntimeException;
  
  public ArrayList executeGetFilteredList(Connection conn, Object id1, Object id2, int size) throws RuntimeException;
  
}
