/*
 * Declares the abstract base for the machine inspector home page, listing only ROLE_ADMIN, with a
 * landing form and a feedback panel as bound public fields. The constructor and initializePage
 * pass the BaseIManagerMachineInspectorHomePage class literal to the superclass rather than the
 * runtime class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.MachineInspectorLandingForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerMachineInspectorHomePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerMachineInspectorHomePage extends IManagerTemplatePage {

	// Binds to requestDomainRoot.workflows[machineinspector], the same expression the machine
	// inspector page uses for its container and criteria form, so a change to the workflow key
	// must be repeated there.
	@BoundControl(ctrlId = "machineInspectorLandingForm", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public MachineInspectorLandingForm machineInspectorLandingForm;
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

    public BaseIManagerMachineInspectorHomePage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerMachineInspectorHomePage.class, initialize, pageParameters);
    }
    
    @Override
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerMachineInspectorHomePage.class, pageParameters);
	}

}
