/*
 * Turns the result array of a BindingResultsContext into an ArrayList of PageableList, casting
 * each entry, so several paged search results come back as one Serializable value.
 */
package com.bellator.identity.common.ui.web.application.base.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;

import java.io.Serializable;
import java.util.ArrayList;

public class PageableListAggregator implements BindingResultsProcessor {

	
	public static String NAME = PageableListAggregator.class.getSimpleName();
	
	public PageableListAggregator() {
		
	}
	
	public Serializable processModelSearchResults(
			BindingResultsContext results) {
		
		// Sized to the result count; an empty result array gives an empty list, and an entry that
		// is not a PageableList fails the cast with ClassCastException.
		ArrayList<PageableList> pageableLists = new ArrayList<PageableList>(results.getResults().length);
		for (int resultIndex=0; resultIndex < results.getResults().length; resultIndex++) {
			pageableLists.add((PageableList) results.getResults()[resultIndex]);
		}
		
		return pageableLists;
	}

	
}
