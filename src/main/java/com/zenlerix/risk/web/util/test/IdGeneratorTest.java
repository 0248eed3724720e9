package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.DBUtil;
import com.zenlerix.risk.web.util.IdGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class is used to test the generation of
 * key value using the IdGenerator.
 */


public class IdGeneratorTest {

	
	/**
	 * The path is relative to the working directory and uses Windows separators.
	 */
	private String xmlConfigPath = "conf\\dbconfig-sybdevel.xml";
	
	/**
	 * This method will generate a list of ids
	 * and write them to a file.
	 */
	public void runTest(){
		Connection conn = null;
		// Holds Integer objects, the only type writeToFile and readFromFile expect.
		List ids = new ArrayList();
		
		System.out.println("running test");
		try {
			conn = DBUtil.createConnectionFromXMLFile(xmlConfigPath);
			// Single ids and blocks are drawn on the same connection and table name, so any
			// overlap between the two shows up as a duplicate.
			for (int i =0; i < 500; i++){
				int id = IdGenerator.generateNextId(conn, "Test");
				System.out.println("key generated " + id);
				ids.add(new Integer(id));
			}
			// add the id block
			for (int i =0; i < 500; i++){
				// Both ids of each block of 2 are recorded.
				int id = IdGenerator.generateIdBlock(conn, "Test", 2);
				System.out.println("key generated block " + id);
				ids.add(new Integer(id));
				ids.add(new Integer(id + 1));
			}
		} catch (Exception e){
			e.printStackTrace();
		}finally
		{
			// The connection is closed even after a failure; the ids gathered so far are still
			// written out below.
			DBUtil.closeConnection(conn);
		}
		// write the result into a file 
		File testResult = new File("c:\\Idgenerator.log");
		// The file is overwritten on each run, so results from separate runs must be copied
		// elsewhere before validateResult can compare them.
		writeToFile(testResult, ids);
		
	}
	
	
	/**
	 * This method will write the content of the list
	 * of Integer object into the file specified by file
	 * @param file the file to write to
	 * @param integerList integer object to be written to the file
	 */
	private void writeToFile(File file, List integerList){
		
		System.out.println("writing keys to file "+ file.getAbsolutePath());
		FileWriter writer = null;
		try {
			writer = new FileWriter(file);
			for (Iterator it = integerList.iterator(); it.hasNext(); ){
				// One id per line with no blank lines, the format readFromFile stops on.
				writer.write(((Integer)it.next()).intValue() + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try{
				if (writer != null){
					writer.close();
				}
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * Read integers from the file
	 * @param file the file to read from
	 * @return a list of integers
	 */
	private List readFromFile(File file){
		
		System.out.println("reading keys from file "+ file.getAbsolutePath());
		BufferedReader reader = null;
		
		List integerList = new ArrayList();
		try {
			reader = new BufferedReader(new FileReader(file));
			String value = reader.readLine();
			// Reading stops at end of file or at the first empty line, so anything after a blank
			// line is ignored.
			while (value != null && !value.equals("")){
				// A line that is not a number throws NumberFormatException, which is not caught
				// here.
				int intvalue = Integer.parseInt(value);
				System.out.println(intvalue);
				integerList.add(new Integer(intvalue));
				value = reader.readLine();
			}			
		} catch (IOException e) {
			e.printStackTrace();
			// An IO failure is rethrown so validation cannot report success on a file it failed to
			// read.
			throw new RuntimeException("Exception " + e.toString());
		}finally{
			try{
				if (reader != null){
					reader.close();
				}
			}catch(Exception e){
				
			}
		}
		return integerList;
	}
	
	/**
	 * Validate the file and make sure there is no duplicated id
	 * @param filepaths the file names to be validated
	 * @return true if no duplicated id found, false otherwise
	 */
	public boolean validateResult(String[] filepaths){
		// Every path is checked before any is read, so a bad path fails before any output.
		File[] files = new File[filepaths.length];
		for (int i =0; i < filepaths.length; i++){
			files[i] = new File(filepaths[i]);
			if (!files[i].exists()){
				throw new RuntimeException(filepaths[i] + " does not exist");
			}else if (!files[i].isFile()){
				throw new RuntimeException(filepaths[i] + " is not a file");
			}
		}
		
		Set keys = new HashSet();
		boolean success = true;
		for (int i = 0; i < files.length; i++){
			List intValues = readFromFile(files[i]);
			for (Iterator it = intValues.iterator(); it.hasNext(); ){
				Integer id = (Integer)it.next();
				// Duplicates are checked across all files together, so ids from concurrent runs
				// can be compared; each repeat is reported, not just the first.
				if (keys.contains(id)){
					success = false;
					System.out.println("repeated id found " + id.intValue());
				}
				keys.add(id);
			}
		
		}
		if (success){
			System.out.println("test successful, no duplicated id found");
		}else{
			System.out.println("test unsuccessful, duplicated id found");
		}
		return success;
	}
	
	
	public static void main(String[] args){
		IdGeneratorTest test = new IdGeneratorTest();
		// With no arguments ids are generated; otherwise the arguments are files to check for
		// duplicates.
		if (args.length == 0){
			test.runTest();
		}else{
			test.validateResult(args);
		}
	}
}
