/*
 * Serializable snapshot of a list view's sort column, quick-search text and page number. It also
 * records the page class of its new/edit page so that isNewEditPage can recognise that page. The
 * three view values are mutable through setters, but the page class is fixed at construction.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.session;

import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumn;

import java.io.Serializable;

import wicket.Page;

public class ListViewData implements Serializable {

	private DojoSortablePropertyColumn sortablePropertyColumn = null;
	private String quickSearchString = null;
	private Integer pageNumber = null;
	/**
	 * May be null, and in that case isNewEditPage always returns false.
	 */
	private Class<? extends Page> newEdigePageClass = null;

	public ListViewData(DojoSortablePropertyColumn sortablePropertyColumn, String quickSearchString,
			Integer pageNumber, Class<? extends Page> newEdigePageClass) {
		this.sortablePropertyColumn = sortablePropertyColumn;
		this.newEdigePageClass = newEdigePageClass;
		this.quickSearchString = quickSearchString;
		this.pageNumber = pageNumber;
		// This check only runs when assertions are enabled, and setSortColumn does no such check.
		assert sortablePropertyColumn != null;
	}

	// True if the given page class is the new/edit page of this list.
	public boolean isNewEditPage(Class<? extends Page> pageClass) {
		// Uses exact class equality, so a subclass of the stored page class does not match.
		if (newEdigePageClass != null && pageClass.equals(newEdigePageClass)) {
			return true;
		}
		return false;
	}

	public DojoSortablePropertyColumn getSortColumn() {
		return sortablePropertyColumn;
	}

	public void setSortColumn(DojoSortablePropertyColumn sortablePropertyColumn) {
		this.sortablePropertyColumn = sortablePropertyColumn;
	}

	public String getQuickSearchString() {
		return quickSearchString;
	}

	public void setQuickSearchString(String quickSearchString) {
		this.quickSearchString = quickSearchString;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

}
