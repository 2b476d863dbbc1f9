/*
 * Submit button that applies the page size chosen in a form drop-down and reloads the data from
 * the first page.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import wicket.markup.html.form.Form;
import wicket.model.IModel;

public class PageSizeSubmitButton extends DataViewNavigationSubmitButton {
	public PageSizeSubmitButton(String id, Form form, String navigationControlId, IModel dataModel) {
		super (id, form, navigationControlId, dataModel);
	}

	protected void doDataQuery(PageableList data, Form form, String navigationControlId) throws QueryException
	{
		Integer pageSize = (Integer)((TNTDropDownChoice)form.get(navigationControlId)).getModelObject();
		
		// Example: at page 5 with 10 per page, choosing 50 restarts at page 1 instead of keeping
		// page 5, which under the new size may lie past the last record.
		data.getQueryParameters().setCurrentPageNumber(1);  // redo at page 1 because we just changed the page size
		data.getQueryParameters().setMaxRecordsPerPage(pageSize);
		
		data.getData();
	}
}
