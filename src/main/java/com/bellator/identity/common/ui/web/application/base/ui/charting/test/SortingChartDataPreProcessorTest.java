/*
 * Checks how SortingChartDataPreProcessor orders two rows of three integers in four cases: natural
 * order on one column, inverted natural order, a supplied comparator, and a null cell compared
 * through a substitute value. Each test asserts every element of both returned rows, so a wrong
 * order or an altered row fails.
 */
package com.bellator.identity.common.ui.web.application.base.ui.charting.test;

import com.bellator.identity.common.ui.web.application.base.ui.charting.SortingChartDataPreProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class SortingChartDataPreProcessorTest {

	@Test
	public void testSortingChartDataPreProcessorNoComparator() {
		List<List> list = new ArrayList<List>(2);
		list.add(Arrays.asList(new Integer[]{1, 2, 3}));
		list.add(Arrays.asList(new Integer[]{3, 2, 1}));
		
		// Sorting on index 2 compares 3 against 1, so ascending order puts {3,2,1} before {1,2,3}.
		SortingChartDataPreProcessor dataPreProcessor = new SortingChartDataPreProcessor(2);
		List<List> sortedList = dataPreProcessor.processChartData(list);
		
		Assert.assertTrue("Invalid first list", sortedList.get(0).get(0).equals(3) && sortedList.get(0).get(1).equals(2) && sortedList.get(0).get(2).equals(1));
		Assert.assertTrue("Invalid second list", sortedList.get(1).get(0).equals(1) && sortedList.get(1).get(1).equals(2) && sortedList.get(1).get(2).equals(3));
	}
	
	@Test
	public void testSortingChartDataPreProcessorNoComparatorInverse() {
		List<List> list = new ArrayList<List>(2);
		list.add(Arrays.asList(new Integer[]{1, 2, 3}));
		list.add(Arrays.asList(new Integer[]{3, 2, 1}));
		
		// Index 0 holds 1 and 3, and the inverted sort puts the larger first, so {3,2,1} leads.
		SortingChartDataPreProcessor dataPreProcessor = new SortingChartDataPreProcessor(0, true);
		List<List> sortedList = dataPreProcessor.processChartData(list);
		
		Assert.assertTrue("Invalid first list", sortedList.get(0).get(0).equals(3) && sortedList.get(0).get(1).equals(2) && sortedList.get(0).get(2).equals(1));
		Assert.assertTrue("Invalid second list", sortedList.get(1).get(0).equals(1) && sortedList.get(1).get(1).equals(2) && sortedList.get(1).get(2).equals(3));
	}
	
	@Test
	public void testSortingChartDataPreProcessorComparator() {
		List<List> list = new ArrayList<List>(2);
		list.add(Arrays.asList(new Integer[]{3, 2, 1}));
		list.add(Arrays.asList(new Integer[]{1, 2, 3}));
		
		// This comparator reverses Integer order. Column 2 holds 1 and 3, so the row ending in 3,
		// {1,2,3}, comes first.
		SortingChartDataPreProcessor dataPreProcessor = new SortingChartDataPreProcessor(2, new Comparator<Integer>() {
			@Override
			public int compare(Integer one, Integer two) {
				return one.compareTo(two) * -1;
			}
		}, false, null);
		List<List> sortedList = dataPreProcessor.processChartData(list);
		
		Assert.assertTrue("Invalid first list", sortedList.get(0).get(0).equals(1) && sortedList.get(0).get(1).equals(2) && sortedList.get(0).get(2).equals(3));
		Assert.assertTrue("Invalid second list", sortedList.get(1).get(0).equals(3) && sortedList.get(1).get(1).equals(2) && sortedList.get(1).get(2).equals(1));
	}
	
	@Test
	public void testSortingChartDataPreProcessorWithNullValue() {
		List<List> list = new ArrayList<List>(2);
		list.add(Arrays.asList(new Integer[]{1, 2, 3}));
		list.add(Arrays.asList(new Integer[]{3, 2, null}));
		
		// The null in column 2 is compared as 0, which is below 3, so the row holding the null
		// sorts first.
		SortingChartDataPreProcessor dataPreProcessor = new SortingChartDataPreProcessor(2, null, false, new Integer(0));
		List<List> sortedList = dataPreProcessor.processChartData(list);
		
		// The null cell is still null in the result, which shows that the substitute value is used
		// only for comparing and is never written into the row.
		Assert.assertTrue("Invalid first list", sortedList.get(0).get(0).equals(3) && sortedList.get(0).get(1).equals(2) && sortedList.get(0).get(2) == null);
		Assert.assertTrue("Invalid second list", sortedList.get(1).get(0).equals(1) && sortedList.get(1).get(1).equals(2) && sortedList.get(1).get(2).equals(3));
	}
}
