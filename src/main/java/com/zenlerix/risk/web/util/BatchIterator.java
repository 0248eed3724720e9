/*
 * Splits a list into consecutive sublists of at most batchSize elements, which nextBatch hands out
 * in order while hasNext reports that items remain.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.List;

public class BatchIterator {

	private final int	batchSize;
	private final List	list;
	private int 		index = 0;
	
	public BatchIterator (final List list, final int batchSize) {
		this.batchSize = batchSize;
		this.list 		 = list;
	}
	
	public boolean hasNext() {
		return (this.index < list.size() && list.size() != 0);
	}
	
	public List nextBatch() {
		if (!hasNext()) {
			throw new RuntimeException		("No more batch exception");
		}
		// With three items and a batchSize of 2, the first call returns items 0 to 1 and the
		// second returns item 2 alone, because to is capped at the list size.
		int to = Math.min(index+batchSize, list.size());
		List inner = list.subList(index, to);
		index = index + batchSize;
		return inner;
	}		
	
	public static void main(String [] args)	{
		ArrayList list = new ArrayList();
		list.add("1");
		list.add("2");
		list.add("3");		
		
		BatchIterator it = new BatchIterator(list, 2);		
		while(it.hasNext()) {
			System.out.println (it.nextBatch());
		}
	}
	
	
}
