/*
 * Abstract admin-only page base declaring a properties edit form, a software list form and a
 * feedback panel as public annotated fields. Its constructor and initializePage both hand this
 * base class literal, not the runtime subclass, to the inherited template page, and pass the bind
 * flag and parameters through unchanged.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.PupPropertiesEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.PupSoftwareListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * The registered page name is the class name without its Base prefix, and ROLE_ADMIN is the only
 * role listed.
 */
@PageName(name = "IManagerPupPropertiesPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerPupPropertiesPage extends IManagerTemplatePage {
	// Both forms leave the binding expression empty, whereas the forms on the other pages name a
	// domain path.
	@BoundControl(ctrlId = "pupPropertiesEditForm", bindingExpression = "", containerBound = false)
	public PupPropertiesEditForm pupPropertiesEditForm;


	@BoundControl(ctrlId = "pupSoftwareListForm", bindingExpression = "", containerBound = false)
	public PupSoftwareListForm pupSoftwareListForm;


	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerPupPropertiesPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerPupPropertiesPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerPupPropertiesPage.class, params);
	}
}
