package com.zenlerix.risk.web.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Walks the directory tree below D:\dev\ and shifts the time in every
 * five-token line of each CVS "Entries" file by one hour, rewriting the
 * files in place.
 */
public class CVSFix {

	/**
	 * Only the fixed base directory is processed; command line arguments are ignored.
	 */
	public static void main(String[] args) throws IOException	{
		
		String fileFixBase = "D:\\dev\\";
		Date date = new Date();
		int adjust = -1;
		
		// From August onwards shift back an hour, otherwise shift forward
		if (date.getMonth() > 6) {
			adjust = -1;
		}
		else {
			adjust = 1;
		}
		
		File tFile = new File(fileFixBase);
		// Start recursively.
		if (tFile.isDirectory())
			lookInDir(tFile, adjust);
		else
			lookAtFile(tFile, adjust);
	}
	
	public static void lookInDir(File file, int adjust) throws IOException {
		
		File[] files = file.listFiles();
		// listFiles returns null when a directory cannot be read, and this loop would then throw
		// NullPointerException.
		for (int i =0; i < files.length; i++ ) {
			if (files[i].isDirectory()) {
				lookInDir(files[i], adjust);
			}
			else {
				lookAtFile(files[i], adjust);
			}
		}
	}
	
	public static void lookAtFile(File file, int adjust) throws IOException {
		
		// If Entries file then we need to look inside
		if (file.getName().equals("Entries"))
			fixFile(file, adjust);
	}
	
	/**
	 * The whole file is read into memory and then overwritten in place. Every line ends with "\n"
	 * afterwards, whatever line ending it had before.
	 */
	public static void fixFile(File file, int adjust) throws IOException {
		StringBuffer buffer = new StringBuffer();
		BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
		// The reader and the FileWriter use the platform default charset.
		InputStreamReader inputStreamReader = new InputStreamReader(bufferedInputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		
		// Read in the lines
		String line = "";
		while(line != null) {
			line = bufferedReader.readLine();
			if (line != null) {
				String fixedline = fixLine(line, adjust);
				buffer.append(fixedline + "\n");
			}
		}
		
		bufferedReader.close();
		
		// Write the buffer.
		BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
		bufferedWriter.write(buffer.toString());
		bufferedWriter.close();
	}
	
	/**
	 * @param line		a line of an Entries file
	 * @param adjust	the number of hours to shift the time by
	 * @return			the line with its time shifted, or the line unchanged
	 */
	public static String fixLine(String line, int adjust) {
		StringBuffer lineToReturn = new StringBuffer();
		StringTokenizer s = new StringTokenizer(line);
		// If there are 5 tokens, the fourth one is a time which gets shifted
		if (s.countTokens() == 5) {
			lineToReturn.append(s.nextToken());
			lineToReturn.append(" ");
			lineToReturn.append(s.nextToken());
			lineToReturn.append(" ");
			lineToReturn.append(s.nextToken());
			lineToReturn.append(" ");
			// Only the fourth token is read as HH:mm:ss and moved by the given number of hours;
			// the other four are copied as they are.
			DateTime dateTime = new DateTime(s.nextToken(), "HH:mm:ss");
			dateTime.adjustHour(adjust);
			lineToReturn.append(dateTime.toStringFormat("HH:mm:ss"));
			lineToReturn.append(" ");
			lineToReturn.append(s.nextToken());
			return lineToReturn.toString();
		}
		else {
			return line;
		}
	}
}
