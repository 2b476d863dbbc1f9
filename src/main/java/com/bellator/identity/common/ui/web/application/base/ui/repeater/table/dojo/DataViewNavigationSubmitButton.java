/*
 * Abstract Ajax submit button that, on form submit, passes the model's PageableList, the form and
 * a stored navigation control id to the subclass's doDataQuery. It then sends the list to each
 * registered QueryTarget. The navigation control id is fixed at construction and readable by
 * subclasses through getNavigationControlId. Checked QueryExceptions from either step are rethrown
 * wrapped in RuntimeQueryExceptionWrapper.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;

import java.util.ArrayList;
import java.util.List;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

public abstract class DataViewNavigationSubmitButton extends TNTAjaxSubmitButton {

	private List<QueryTarget> queryTargets = new ArrayList<QueryTarget>();	
	private String navigationControlId = null;

	public DataViewNavigationSubmitButton(String id, Form form, String navigationControlId, IModel dataModel) {
		super(id, form, dataModel);

		// Stored as given; a null id reaches doDataQuery as null.
		this.navigationControlId = navigationControlId;
	}

	public void addQueryTarget(QueryTarget queryTarget) {
		queryTargets.add(queryTarget);
	}

	@Override
	protected void onSubmit(AjaxRequestTarget target, Form form)  {
		// Get the model object.
		PageableList data = this.getData();		
		// Do the data query call back with the navigation control id.
		try {
			// The query runs first, and if it throws, no target is updated.
			doDataQuery(data, form, this.navigationControlId);
		}
		catch (QueryException queryException) {
			throw new RuntimeQueryExceptionWrapper(queryException);
		}
		// Update the query targets.
		for (QueryTarget queryTarget : queryTargets) {
			try {
				// Targets are updated in the order they were added, and the first failure stops
				// the rest.
				queryTarget.updateData(target, data);
			}
			catch (QueryException queryException) {
				throw new RuntimeQueryExceptionWrapper(queryException);
			}
		}
	}

	protected abstract void doDataQuery(PageableList data, Form form, String navigationControlId) throws QueryException;

	protected String getNavigationControlId() {
		return navigationControlId;
	}

	protected PageableList getData() {
		// Reads the model with a null argument, as the load link does. A model object that is not
		// a PageableList throws ClassCastException.
		return (PageableList) this.getModel().getObject(null);
	}
}
