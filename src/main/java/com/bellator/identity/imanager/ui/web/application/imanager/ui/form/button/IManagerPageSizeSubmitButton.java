/*
 * Ajax page-size button. After the base handling, it records the chosen page size twice: in the
 * current page's preferences and as the session-wide maximum records per page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSizeSubmitButton;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

@SuppressWarnings("serial")
public class IManagerPageSizeSubmitButton extends PageSizeSubmitButton {
	
	public IManagerPageSizeSubmitButton(String id, Form form, String navigationControlId, IModel model) {	
		super(id, form, navigationControlId, model);
	}
	
	/**
	 * The model object, read with this component as the argument, must be a PageableList.
	 */
	protected PageableList getData() {
		return ((PageableList) this.getModel().getObject(this));
	}

	@SuppressWarnings("unchecked")
	protected void onSubmit(AjaxRequestTarget target, Form form) {
		super.onSubmit(target, form);
		// The dropdown is looked up in the form by the navigation control id, and its model object
		// must be an Integer. Both the page-level and the global setting receive the same value.
		TNTDropDownChoice pageSizeSelection = (TNTDropDownChoice) form.get(getNavigationControlId());
		Integer pageSize = (Integer) pageSizeSelection.getModelObject();
		IManagerApplication.getSessionDomain(form).getPagePreferences().setMaxRecordsPerPage(pageSize);
		IManagerApplication.getSessionDomain().getIManagerSession().setGlobalMaxRecordsPerPage(pageSize);
	}
}
