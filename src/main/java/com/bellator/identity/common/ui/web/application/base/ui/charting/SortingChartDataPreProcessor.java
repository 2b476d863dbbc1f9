package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@link ChartDataPreProcessor} implementation that sorts chart data 
 * based on the data in a specified column index.
 * 
 * The column values will be compared using a {@link Comparator}.  If
 * a {@link Comparator} is not given then the column values must implement
 * {@link Comparable}
 * 
 * The returned {@link List} of rows is a sorted copy, ordered by the
 * column specified in the constructor.  The row {@link List}s themselves
 * are not changed.
 * 
 *
 */
public class SortingChartDataPreProcessor implements ChartDataPreProcessor {

	private int sortColumnIndex;
	private Comparator sortComparator;
	private boolean invertSort;
	private Comparable nullValue;
	
	public SortingChartDataPreProcessor(int sortColumnIndex) {
		this (sortColumnIndex, null, false, null);
	}
	
	public SortingChartDataPreProcessor(int sortColumnIndex, boolean invertSort) {
		this (sortColumnIndex, null, invertSort, null);
	}
	
	public SortingChartDataPreProcessor(int sortColumnIndex, Comparator sortComparator, boolean invertSort, Comparable nullValue) {
		this.sortColumnIndex = sortColumnIndex;
		this.sortComparator = sortComparator;
		this.invertSort = invertSort;		
		this.nullValue = nullValue;
	}
	
	public List<List> processChartData(List<List> data) {
		// Copies the outer list only; the row lists are shared with the input and the input order
		// is left unchanged.
		List sortedList = new ArrayList(data);
		Collections.sort(sortedList, new Comparator<List>() {
			public int compare(List arg0, List arg1) {
				Object val1 = arg0.get(sortColumnIndex);
				Object val2 = arg1.get(sortColumnIndex);
				
				// Null cells are replaced by nullValue before comparing; with no nullValue a null
				// still fails the Comparable check below.
				val1 = val1 != null ? val1 : nullValue;
				val2 = val2 != null ? val2 : nullValue;
				
				// The check runs per comparison, so a non-Comparable value only fails when the
				// sort actually reaches it.
				if (sortComparator == null && (!(val1 instanceof Comparable) || !(val2 instanceof Comparable))) 
					throw new IllegalArgumentException("Column values at index " + sortColumnIndex + " do not implement Comparable");
				
				// A supplied comparator takes precedence and is not required to accept nulls left
				// after substitution.
				int compareResult = sortComparator != null ? sortComparator.compare(val1, val2) : ((Comparable)val1).compareTo(val2);
				
				// Negating inverts the order; Comparators returning Integer.MIN_VALUE would
				// overflow here.
				return invertSort ? -1 * compareResult : compareResult;
			}
		});
		
		return sortedList;
	}
}
