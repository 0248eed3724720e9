package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ListUtil {

	public ListUtil() {
	}

	/**
	 * Removes nulls from the list; a list class that cannot be created empty, such as a fixed-size,
	 * unmodifiable or sublist view, gives an ArrayList.
	 */
	public static List removeNulls(List list) {
		try {
			Class clazz = list.getClass();
			List newList = (List)clazz.newInstance();
			for (Iterator itemIter = list.iterator(); itemIter.hasNext();) {
				Object item = itemIter.next();
				if (item != null) {
					newList.add(item);
				}
			}
			return newList;
		} catch (InstantiationException ie) {
			return removeNulls(new ArrayList(list));
		} catch (IllegalAccessException iae) {
			return removeNulls(new ArrayList(list));
		}

	}

	/**
	 * Filters the list and returns the results
	 */
	public static List filterList(List list, Comparable comparable) {
		ArrayList values = new ArrayList();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Object object = iter.next();
			if (comparable.compareTo(object) == 0) {
				values.add(object);
			}
		}
		return values;
	}

	/**
	 * Turns an array into an ArrayList, skipping null elements
	 */
	public static ArrayList toArrayList(Object[] array) {
		if (array == null) {
			return new ArrayList();
		}

		ArrayList toReturn = new ArrayList(array.length * 2);

		for (int i = 0; i < array.length; ++i) {
			if (array[i] != null) {
				toReturn.add(array[i]);
			}
		}
		return toReturn;
	}
	/**
	*This methods Sub-lists an array list
	**/	
	public static synchronized Collection subList(List list, int maxSize) {
		List listUtilList = Collections.synchronizedList(new ArrayList());
		int maxBatch = maxSize;
		int batchCounter = 0;
		int loopsRequired = list.size() / maxBatch + 1;
		int index = 0;
		List subList = null;
		//this loop increments in steps of maxBatch and creates lists of that size
		while (index < loopsRequired) {
			int endOfList = 0;
			//if statement to deal with sub-list going over the end of the list
			if (batchCounter + maxBatch > list.size()) {
				// Clamps the end to list.size(): endOfList equals list.size() whenever the batch
				// would overrun.
				int temp = batchCounter + maxBatch - list.size();
				endOfList = batchCounter + maxBatch - temp;
				subList = list.subList(batchCounter, endOfList);
			} else {
				endOfList = batchCounter + maxBatch;
				subList = list.subList(batchCounter, endOfList);
			}
			if (subList.size() != 0) {
				listUtilList.add(subList);
			}
			index++;
			batchCounter = batchCounter + maxBatch;
		}
		return listUtilList;
	}
	/**
	* Find the final index of an object in an array list,
	* or 0 if not found.
	*/
	public static int lastIndexOf(List list, Object obj, Comparator comparator) {
		int index = 0;
		for (int iItem = 0; iItem < list.size(); iItem++) {
			Object item = list.get(iItem);
			if (comparator.compare(item, obj) == 0) {
				index = iItem;
			}
		}
		return index;
	}

	/**
	 * Every element must be Comparable, or the cast throws ClassCastException. As with the
	 * Comparator overload, 0 also means no match.
	 */
	public static int lastIndexOf(List list, Comparable obj) {
		int index = 0;
		for (int iItem = 0; iItem < list.size(); iItem++) {
			Comparable item = (Comparable)list.get(iItem);
			if (item.compareTo(obj) == 0) {
				index = iItem;
			}
		}
		return index;
	}

	public static Object getLastItem(List list) {
		Object lastItem = null;
		if (list.size() > 0 ) lastItem = list.get(list.size() - 1);
		return lastItem;
	}

	public static Object getFirstItem(List list) {
		Object firstItem = null;
		if (list.size() > 0 ) firstItem = list.get(0);
		return firstItem;
	}

	public static Object removeLastItem(List list) {
		Object lastItem = null;
		if (list.size() > 0 ) lastItem = list.remove(list.size() - 1);
		return lastItem;
	}

	public static Object removeFirstItem(List list) {
		Object firstItem = null;
		if (list.size() > 0 ) firstItem = list.remove(0);
		return firstItem;
	}
	
	public static boolean isEmpty(List list) {
		if (list==null) return true;
		return list.isEmpty();
	}

	public static void main(String args[]) {
		DateTime dateTime1 = new DateTime("01-Jan-2004");
		DateTime dateTime2 = new DateTime("01-Feb-2004");
		DateTime dateTime3 = new DateTime("01-Mar-2004");
		DateTime dateTime4 = new DateTime("01-Apr-2004");
		DateTime dateTime5 = new DateTime("01-May-2004");
		List testList = new ArrayList();
		testList.add(dateTime1);
		testList.add(dateTime2);
		testList.add(dateTime3);
		testList.add(dateTime4);
		testList.add(dateTime5);
		Logger.global.log(Level.INFO,""+lastIndexOf(testList,dateTime5));
	}
}
