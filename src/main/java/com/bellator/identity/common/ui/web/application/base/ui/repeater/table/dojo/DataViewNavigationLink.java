/*
 * Abstract Ajax link whose click runs a subclass-defined query, doDataQuery, on the PageableList
 * in its model. It then passes that same list to each registered QueryTarget. Checked
 * QueryExceptions surface as RuntimeQueryExceptionWrapper.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;

import java.util.ArrayList;
import java.util.List;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.AjaxLink;
import wicket.model.IModel;

public abstract class DataViewNavigationLink extends AjaxLink {
	private List<QueryTarget> queryTargets = new ArrayList<QueryTarget>();
	
	public DataViewNavigationLink(String id, IModel dataModel) {
		super(id, dataModel);
	}
	
	public void onClick(AjaxRequestTarget target) {
		// Get the model object.
		PageableList data = this.getPageableList();		
		try {
			// The query runs before any target is updated, so if it fails no target sees the list.
			doDataQuery(data);
		}
		catch (QueryException queryException) {
			throw new RuntimeQueryExceptionWrapper(queryException);
		}
		
		// A failure on one target stops the loop, leaving the later targets unchanged.
		for (QueryTarget queryTarget : queryTargets) {
			try {
				queryTarget.updateData(target, data);
			}
			catch (QueryException queryException) {
				throw new RuntimeQueryExceptionWrapper(queryException);
			}
		}
	}	
	
	public void addQueryTarget(QueryTarget queryTarget) {
		queryTargets.add(queryTarget);
	}
	
	protected PageableList getPageableList() {
		return (PageableList) this.getModelObject();
	}
	
	abstract protected void doDataQuery(PageableList data) throws QueryException;
}
