/*
 * Navigation link whose data query moves the pageable list back one page by calling prev(); any
 * QueryException passes to the caller.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import wicket.model.IModel;

public class PrevLink extends DataViewNavigationLink {
	public PrevLink(String id, IModel dataModel) {
		super (id, dataModel);
	}

	protected void doDataQuery(PageableList data) throws QueryException
	{
		data.prev();
	}
}
