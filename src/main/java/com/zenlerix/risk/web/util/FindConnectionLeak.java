/*
 * Scans .jsp and .java files under a path for leaked connections. listFiles walks the tree. For
 * each file, run collects the variable names declared as Connection and the names passed to a
 * DB…Util.closeConnection call, then sorts both lists and compares them. Files where the names or
 * counts differ print every matched line and a warning; balanced files are printed only when
 * displayAll is set.
 */
package com.zenlerix.risk.web.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindConnectionLeak {

	/**
	 * "Connection conn = getConn();" captures "conn": a name up to a space or '=', followed by an
	 * assignment on the same line.
	 */
	private final Pattern PATTERN_OPEN = Pattern.compile("Connection[ \t]+([^= ]+)\\s*=.+");
	/**
	 * "DBUtil.closeConnection(conn)" captures "conn"; any text may sit between "DB" and "Util".
	 */
	private final Pattern PATTERN_CLOSE = Pattern.compile("DB.*Util.closeConnection\\(\\s*([^\\)]+)\\s*\\)");
	
	private final FileFilter DIRECTORY_FILTER = new FileFilter()	{
		public boolean accept(final File pathname) {
			return pathname.isDirectory();
		}
	};

	private final FileFilter FILE_FILTER = new FileFilter() {
		public boolean accept(final File pathname) {
			return pathname.getName().endsWith(".jsp") || pathname.getName().endsWith(".java");
		}
	};

	/**
	 * A directory that cannot be listed is reported and skipped, so the scan goes on.
	 */
	private List listFiles(final File file) {
		final List files = new ArrayList();

		// A plain file is kept only if it passes the .jsp/.java filter; a directory contributes
		// its own matching files first, then those of each subdirectory, found recursively.
		if (file.isFile() && file.exists()) {
			if (FILE_FILTER.accept(file)) {
				files.add(file);
			}
		} else {
			java.io.File[] dirs = file.listFiles(DIRECTORY_FILTER);
			if (dirs == null) {
				System.out.println(new StringBuffer().append("WARNING unable to list: ").append(file.getAbsolutePath()).toString());
				return files;
			}
			files.addAll(Arrays.asList(file.listFiles(FILE_FILTER)));
			for (int i = 0; i < dirs.length; i++) {
				files.addAll(listFiles(dirs[i]));
			}
		}

		return files;
	}

	public void run(final String path, boolean displayAll) {
		try {

			final File dir = new File(path);
			final List files = listFiles(dir);

			for (final Iterator fileIterator = files.iterator(); fileIterator.hasNext();) {
				final File file = (File) fileIterator.next();
				String fileContent;
				try {
					fileContent = FileUtil.readFileToString(file.getAbsolutePath());
				} catch (java.io.IOException e) {
					// An unreadable file is reported and the scan goes on with the next one.
					e.printStackTrace();
					continue;
				}

				Matcher beginMatcher = PATTERN_OPEN.matcher(fileContent);
				Matcher endMatcher = PATTERN_CLOSE.matcher(fileContent);

				List open = new ArrayList();
				List close = new ArrayList();

				List connOpen = new ArrayList();
				List connClose = new ArrayList();

				while (beginMatcher.find()) {
					open.add(beginMatcher.group(0));
					connOpen.add(beginMatcher.group(1));
				}

				while (endMatcher.find()) {
					close.add(endMatcher.group(0));
					connClose.add(endMatcher.group(1));
				}
				// Sorting lets the names match regardless of the order of opens and closes in the
				// file.
				java.util.Collections.sort(connOpen);
				java.util.Collections.sort(connClose);

				// Files with no opens and no closes print nothing.
				if (open.size() > 0 || close.size() > 0) {
					// For example, opens [conn, conn2] against closes [conn] differ, so the
					// matched lines print, followed by "WARNING failed open:2 closed: 1" and the
					// path.
					if (!connOpen.toString().equals(connClose.toString()) || open.size() != close.size()) {

						for (Iterator openIterator = open.iterator(); openIterator.hasNext();) {
							System.out.println(openIterator.next());
						}

						for (Iterator closeIterator = close.iterator(); closeIterator.hasNext();) {
							System.out.println(closeIterator.next());
						}

						System.out.println(new StringBuffer().append("WARNING failed open:").append(open.size()).append(" closed: ").append(close.size())
								.append(" ").append(file.getAbsolutePath()).append("\n").toString());
					} else {
						if (displayAll) {
							System.out.println(new StringBuffer().append("founded open:").append(open.size()).append(" closed: ").append(close.size())
									.append(" ").append(file.getAbsolutePath()).append("\n").toString());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(final String[] args) {
		boolean displayAll = true;
		String dirToCheck = "D:\\dev\\gocheck\\web";
		FindConnectionLeak findConnectionLeak = new FindConnectionLeak();
		findConnectionLeak.run(dirToCheck, displayAll);
	}
}
