/*
 * Ajax link that, when clicked, runs the query on each PageableList in its model and pushes the
 * results to its QueryTargets. The model holds either one PageableList shared by every target, or
 * an ArrayList that pairs lists with targets by index. Targets must be added through
 * addQueryTarget before a click, in the order that matches the lists. Checked QueryExceptions are
 * rethrown wrapped in RuntimeQueryExceptionWrapper.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;

import java.util.ArrayList;
import java.util.List;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.AjaxLink;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

public class DataViewLoadLink extends AjaxLink {
	private List<QueryTarget> queryTargets = new ArrayList<QueryTarget>();
	
	public DataViewLoadLink(String id, Form form, IModel model) {
		super(id, model);
	}
	
	public void addQueryTarget(QueryTarget queryTarget) {
		queryTargets.add(queryTarget);
	}
	
	public void onClick(AjaxRequestTarget target) {
		// An ArrayList model object selects the paired mode. Any other model object is cast to
		// PageableList, so anything else throws ClassCastException.
		if (this.getModel().getObject(null) instanceof ArrayList) {
			// Get the model object: one pageable list per query target.
			ArrayList<PageableList> pageableLists = (ArrayList<PageableList>) this.getModel().getObject(null);
			
			// For example, 2 lists and 3 targets fail here before any query runs.
			if (pageableLists.size() != queryTargets.size())
				throw new RuntimeException("Number of binding expressions and number of query targets must match.");
			
			// List i is queried and then sent only to target i, so the order of the addQueryTarget
			// calls decides the pairing.
			for (int queryIndex = 0; queryIndex < pageableLists.size(); queryIndex++) {
				try {
					pageableLists.get(queryIndex).getData();
					queryTargets.get(queryIndex).updateData(target, pageableLists.get(queryIndex));
				}
				catch (QueryException queryException) {
					throw new RuntimeQueryExceptionWrapper(queryException);
				}
			}
		}
		else {
			// Get the model object.
			PageableList data = (PageableList) this.getModel().getObject(null);
			try {
				data.getData();
			}
			catch (QueryException queryException) {
				throw new RuntimeQueryExceptionWrapper(queryException);
			}
			
			// Every target gets the same list, already queried. With no targets the query still
			// runs but nothing is updated.
			for (QueryTarget queryTarget : queryTargets) {
				try {
					queryTarget.updateData(target, data);
				}
				catch (QueryException queryException) {
					throw new RuntimeQueryExceptionWrapper(queryException);
				}
			}
		}
			
	}	
}
