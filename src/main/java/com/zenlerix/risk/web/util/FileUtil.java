/*
 * Static file helpers for copying, writing streams or strings to files (optionally gzipped),
 * decompressing, reading files into strings, deleting, and building dated file names.
 * streamContent is the shared byte pump, and it closes both streams it is given. copyFile,
 * createGZIPFile and saveFile all end in the five-argument createFile, which checks the directory
 * and overwrite rules before it opens the destination.
 */
package com.zenlerix.risk.web.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtil {

	/**
	 * Size of the character buffer used by readFileToString(String).
	 */
	private static final int BULK_FILE_SIZE = 2048;

	/**
	 * Copies in 1024-byte chunks until read returns -1. It closes both streams, including the
	 * caller's, so they cannot be reused afterwards.
	 */
	public static void streamContent(InputStream inputStream, OutputStream outputStream) throws IOException {

		BufferedInputStream bis = new BufferedInputStream(inputStream);
		BufferedOutputStream bos = new BufferedOutputStream(outputStream);
		byte[] input = new byte[1024];
		boolean eof = false;

		while (!eof) {
			int length = bis.read(input);
			if (length == -1) {
				eof = true;
			} else {
				bos.write(input, 0, length);
			}
		}
		bos.flush();
		bis.close();
		bos.close();
	}

	/**
	 * Defaults: an existing destination is not overwritten and a missing directory is not created.
	 */
	public static File copyFile(String sourceFilename, String destFilename) throws java.io.FileNotFoundException, java.io.IOException, NoDirectoryExistsException,
			FileAlreadyExistsException {
		return copyFile(sourceFilename, destFilename, false, false);
	}

	public static File copyFile(String sourceFilename, String destFilename, boolean overwrite) throws java.io.FileNotFoundException, java.io.IOException,
			NoDirectoryExistsException, FileAlreadyExistsException {
		return copyFile(sourceFilename, destFilename, overwrite, false);
	}

	public static File copyFile(String sourceFilename, String destFilename, boolean overwrite, boolean createDirectory) throws java.io.FileNotFoundException,
			java.io.IOException, NoDirectoryExistsException, FileAlreadyExistsException {

		File newFile = null;
		FileInputStream fileInputStream = null;

		try {
			// The source stream is closed here in finally as well, so it is released even when
			// createFile throws before streaming.
			File sourceFile = new File(sourceFilename);
			fileInputStream = new FileInputStream(sourceFile);
			newFile = createFile(fileInputStream, destFilename, overwrite, createDirectory);
		} finally {
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		}

		return newFile;
	}

	public static File createFile(InputStream inputStream, String destFilename, boolean overwrite, boolean createDirectory) throws java.io.FileNotFoundException,
			java.io.IOException, NoDirectoryExistsException, FileAlreadyExistsException {
		return createFile(inputStream, destFilename, overwrite, createDirectory, false);
	}

	/**
	 * Appends ".gz" to the destination name and compresses what is written.
	 */
	public static File createGZIPFile(InputStream inputStream, String destFilename, boolean overwrite, boolean createDirectory) throws java.io.FileNotFoundException,
			java.io.IOException, NoDirectoryExistsException, FileAlreadyExistsException {
		return createFile(inputStream, destFilename, overwrite, createDirectory, true);
	}

	public static void decompressGZIPFile(File gzFile, File outFile) throws IOException, FileNotFoundException {

		// Both streams are closed by streamContent, or in finally when reading or opening fails.
		InputStream fileInputStream = new java.io.FileInputStream(gzFile);
		OutputStream outputStream = null;
		try {
			// GZIPInputStream reads the gzip header here, so a file that is not gzip fails before
			// the output file is created.
			InputStream gzipInputStream = new java.util.zip.GZIPInputStream(fileInputStream);
			outputStream = new FileOutputStream(outFile);

			streamContent(gzipInputStream, outputStream);
		} finally {
			fileInputStream.close();
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

	public static File createFile(InputStream inputStream, String destFilename, boolean overwrite, boolean createDirectory, boolean gzipped)
			throws java.io.FileNotFoundException, java.io.IOException, NoDirectoryExistsException, FileAlreadyExistsException {
		String destination = destFilename;
		if (gzipped) {
			// For example, "report.csv" becomes "report.csv.gz".
			destination = new StringBuffer().append(destination).append(".gz").toString();
		}
		File destFile = new File(destination);
		File destDirectory = new File(destFile.getParent());
		// Without createDirectory, a missing parent directory raises NoDirectoryExistsException;
		// with it, the directories are made.
		if (!createDirectory) {
			if (!destDirectory.exists()) {
				throw new NoDirectoryExistsException();
			}
		} else {
			destDirectory.mkdirs();
		}

		// With overwrite off, an existing file is left untouched and FileAlreadyExistsException is
		// thrown before anything is opened.
		if (!overwrite) {
			if (destFile.exists()) {
				throw new FileAlreadyExistsException();
			}
		}

		OutputStream fos = new FileOutputStream(destFile);
		try {
			if (gzipped) {
				// The gzip wrapper compresses the data; closing it inside streamContent writes the
				// gzip trailer.
				fos = new GZIPOutputStream(fos);
			}
			streamContent(inputStream, fos);
		} finally {
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		}

		return destFile;
	}

	/**
	 * Writes only when the file does not exist yet: an existing file is returned unchanged.
	 * Missing parent directories are created first. FileWriter uses the platform default charset.
	 */
	public static File writeStringToFile(String fileContent, String filePath) throws java.io.IOException {

		File file = new File(filePath);
		if (!file.exists()) {
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			file.createNewFile();
			FileWriter fileWriter = new FileWriter(file);
			try {
				fileWriter.write(fileContent);
			} finally {
				fileWriter.flush();
				fileWriter.close();
			}
		}

		return file;
	}

	public static String saveFile(byte[] bytes, String filepath, String filename) throws java.io.IOException {
		File file = new File(filepath, filename);
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
			// Both overwrite and createDirectory are true, so createFile's own checks raise
			// neither caught exception here.
			createFile(inputStream, file.getCanonicalPath(), true, true);
		} catch (FileAlreadyExistsException e) {
			e.printStackTrace();
		} catch (NoDirectoryExistsException e) {
			e.printStackTrace();
		}

		return file.getCanonicalPath();
	}

	/**
	 * A missing file throws FileNotFoundException, while a delete that fails is only logged as a
	 * warning.
	 */
	public static void deleteFile(String file) throws java.io.FileNotFoundException, java.io.IOException {

		File doc = new File(file);
		if (doc.exists()) {
			boolean deleted = doc.delete();
			if (deleted) {
				Logger.global.log(Level.FINE, new StringBuffer().append("Deleted file - ").append(file).toString());
			} else {
				Logger.global.log(Level.WARNING, new StringBuffer().append("Unable to find file - ").append(file).toString());
			}
		} else {
			throw new java.io.FileNotFoundException("Unable to find file");
		}
	}

	public static String readFileToString(String filepath) throws java.io.IOException {

		java.io.Reader input = new BufferedReader(new FileReader(filepath));
		StringBuffer stringBuffer = new StringBuffer();

		try {
			char[] bytes = new char[BULK_FILE_SIZE];
			int length;

			// Reads in 2048-character chunks with the platform default charset, and stops when
			// read returns -1.
			while ((length = input.read(bytes)) > 0) {
				stringBuffer.append(bytes, 0, length);
			}

			return new String(stringBuffer);
		} finally {
			if (input != null) {
				input.close();
			}
		}
	}

	/**
	 * Each byte becomes one char with the same 0–255 value, so multi-byte encodings are not
	 * decoded. The stream is left open for the caller.
	 */
	public static String readFileToString(InputStream inputStream) throws java.io.IOException {

		int characterInt;
		char character;
		StringBuffer fileContents = new StringBuffer();

		try {
			characterInt = inputStream.read();
			while (characterInt != -1) {
				character = (char) characterInt;
				fileContents.append(character);
				characterInt = inputStream.read();
			}
		} catch (IOException e) {
			throw e;
		}
		return new String(fileContents);
	}

	public static String readFileToString(File file) throws java.io.IOException {

		// A null or missing file gives an IOException rather than an empty string.
		if (file == null) {
			throw new java.io.IOException("Cannot read file contents, file parameter cannot be null");
		}
		if (!file.exists()) {
			throw new java.io.IOException("Cannot read file contents, file does not exist");
		}
		String fileContents = "";

		if (file != null) {
			fileContents = FileUtil.readFileToString(file.getAbsolutePath());
		}
		return fileContents;
	}

	/**
	 * mkdirs creates any missing parents; an existing directory is no error.
	 */
	public static void createDirectory(String directoryName) {
		File directory = new File(directoryName);
		directory.mkdirs();
	}

	public static String getFileName(String documentPath, String filePrefix1) {
		return FileUtil.getFileName(documentPath, filePrefix1, null);
	}

	/**
	 * Assumes a dot and a three-letter extension: the last 4 characters are cut from the name and
	 * the last 3 are kept as the extension. "C:\docs\report.pdf" with prefixes "Risk Team" and
	 * "v2" gives "RiskTeam_report_v2_" + a dd-MMM-yyyy date from DateTime + ".pdf"; with no second
	 * prefix, "v2_" is left out.
	 */
	public static String getFileName(String documentPath, String filePrefix1, String filePrefix2) {

		int lastFileSeparator = documentPath.lastIndexOf(File.separatorChar);
		String filename = documentPath.substring(lastFileSeparator + 1, documentPath.length() - 4);
		String extension = documentPath.substring(documentPath.length() - 3, documentPath.length());

		filename = new StringBuffer().append(filePrefix1.replaceAll(" ", "")).append("_").append(filename).append("_").append(
				(StringUtil.isNotEmpty(filePrefix2) ? new StringBuffer().append(filePrefix2).append("_").toString() : "")).append(
				new DateTime().toStringFormat("dd-MMM-yyyy")).append(".").append(extension).toString();

		return filename;
	}

	/**
	 * Sample run: copies one file with overwrite and directory creation, then makes a directory,
	 * and prints any exception.
	 */
	public static void main(String[] args) {
		try {
			FileUtil.copyFile("C:\\ReadMe.pdf", "C:\\test.pdf", true, true);
			System.out.println("Done");
			FileUtil.createDirectory("C:\\testdir");

		} catch (Exception e) {
			System.out.println(new StringBuffer().append("Exception : ").append(e).toString());
			e.printStackTrace();
		}
	}
}
