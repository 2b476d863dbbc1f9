/*
 * Declares the abstract base for the machine inspector activity page, listing only ROLE_ADMIN,
 * with a bound machine summary form and a feedback panel as public fields. The constructor and
 * initializePage pass the BaseIManagerMachineInspectorActivityPage class literal upward, so
 * subclasses share it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.MachineSummaryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerMachineInspectorActivityPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerMachineInspectorActivityPage extends IManagerTemplatePage {

	// Selects the mi_activity entry of identitySystemDomainRoot.reports by a literal key; the
	// display protocol page reads the same reports collection with a different key, and changing
	// the report key means editing this string.
	@BoundControl(ctrlId = "machineSummaryForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity]", containerBound = false)
	public MachineSummaryForm machineSummaryForm;
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

    public BaseIManagerMachineInspectorActivityPage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerMachineInspectorActivityPage.class, initialize, pageParameters);
    }
    
    @Override
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerMachineInspectorActivityPage.class, pageParameters);
	}

}
