/*
 * Ajax submit button that runs a quick search. It takes the text from a named text field in the
 * form, writes it as the criteria of the PageableList model and rewinds the list to its first
 * record. It then asks each QueryTarget added through addQueryTarget, in the order added, to
 * refresh from that list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.QueryTarget;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;

import java.util.ArrayList;
import java.util.List;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.TextField;

public class QuickSearchButton extends TNTAjaxSubmitButton {
	
	private List<QueryTarget> queryTargets = new ArrayList<QueryTarget>();
	private String searchCriteriaComponentId = null;
	/**
	 * Placeholder text that counts as no search. getSearchCriteria turns it, and a null field
	 * value, into an empty string, while other text such as "abc" passes through unchanged.
	 */
	static public String SEARCH_STRING_DEFAULT = "Quick Search";
	
	public QuickSearchButton(String ctrlId, Form form, String searchCriteriaComponentId) {
		super(ctrlId, form, null);
		this.searchCriteriaComponentId = searchCriteriaComponentId;
	}
	
	public void addQueryTarget(QueryTarget queryTarget) {
		queryTargets.add(queryTarget);
	}
	
	public String getSearchCriteria(Form form) {
		String criteria = (String)((TextField)form.get(searchCriteriaComponentId)).getModelObject();
		if((criteria != null) && (!criteria.equals(SEARCH_STRING_DEFAULT))) {
			return criteria;
		} else {
			return "";
		}
	}
	
    protected void onSubmit(AjaxRequestTarget target, Form form)  {
    	PageableList data = (PageableList)this.getModelObject();
    	data.getQueryParameters().setCriteria(getSearchCriteria(form));
    	// Resetting the start to 0 makes the results of a new search begin on the first page
    	// rather than at the old paging offset.
    	data.getQueryParameters().setStartAt(0);
    	super.onSubmit(target, form);
    	// Each target is handed the same list instance. A QueryException is rethrown unchecked, so
    	// targets later in the list are not updated.
    	for(QueryTarget queryTarget : queryTargets) {
	    	try {
				queryTarget.updateData(target, data);
			} catch (QueryException e) {
				throw new RuntimeQueryExceptionWrapper(e);
			}
    	}
    }
    

}
