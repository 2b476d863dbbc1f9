/*
 * Abstract base for the datastore inspector page, open only to ROLE_ADMIN, holding a criteria
 * form, a details form and a feedback panel as public annotated fields. Both the constructor and
 * initializePage pass this base class literal up to the template page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DatastoreDetailsForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DatastoreInspectionCriteriaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerDatastoreInspectorPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerDatastoreInspectorPage extends IManagerTemplatePage
{
	// Both forms give the identical binding expression, so they point at one workflow entry;
	// changing the key in only one would split criteria and details across different paths.
	@BoundControl(ctrlId="datastoreInspectionCriteriaForm", bindingExpression="requestDomainRoot.workflows[datastoreinspector]", containerBound=false)
	public DatastoreInspectionCriteriaForm datastoreInspectionCriteriaForm;

	@BoundControl(ctrlId="datastoreDetailsForm", bindingExpression="requestDomainRoot.workflows[datastoreinspector]", containerBound=false)
	public DatastoreDetailsForm datastoreDetailsForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerDatastoreInspectorPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// Class literal rather than getClass(), so all subclasses present this base type upward.
		super(BaseIManagerDatastoreInspectorPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerDatastoreInspectorPage.class, pageParameters);
	}
}
