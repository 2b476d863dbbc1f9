package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo;

import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;

import java.io.Serializable;

/**
 * Interface for a class that can generate a response for an ajax call to the suggestion list.
 * 
 * By default if a response handler is not set, the default response handler does the query
 * built into the suggestion list itself.
 *
 */
public interface DojoSuggestionListResponseHandler 
	extends Serializable {

	/**
	 * Called each time there is an ajax request within the list.
	 */
	public String getAjaxResponse();
	
	/**
	 * The criteria provider must be set in order for the handler to access the criteria in use in
	 * current dropdown list.
	 * 
	 * @param criteriaProvider
	 */
	public void setCriteriaProvider(CriteriaProvider criteriaProvider);
	
	/**
	 * The list of choices from which the handler can retrieve list information and query the list.
	 * 
	 * @param choices
	 */
	public void setChoices(PageableList choices);
}
