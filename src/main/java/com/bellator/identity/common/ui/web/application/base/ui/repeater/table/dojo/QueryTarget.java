package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import wicket.ajax.AjaxRequestTarget;

/**
 * Invoke a method to update underlying data
 *
 */
public interface QueryTarget {
	/**
	 * update data using the PageableList object
	 */
	public void updateData (AjaxRequestTarget target, PageableList data) throws QueryException;

	/**
	 * priority for callback methods
	 */
	public int getPriority();
}
