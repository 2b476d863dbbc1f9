/*
 * Declares the abstract base for the machine inspector display protocol page, listing only
 * ROLE_ADMIN, with a display protocol form and a feedback panel as bound public fields. The
 * constructor and initializePage pass this base class literal upward, so subclasses are
 * initialized with it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DisplayProtocolForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerMachineInspectorDisplayProtocolPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerMachineInspectorDisplayProtocolPage extends IManagerTemplatePage {

	// Reads the display_diag entry of identitySystemDomainRoot.reports, the same collection the
	// activity page indexes with mi_activity; the key is a literal inside the expression string.
	@BoundControl(ctrlId = "displayProtocolForm", bindingExpression = "identitySystemDomainRoot.reports[display_diag]", containerBound = false)
	public DisplayProtocolForm displayProtocolForm;
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

    public BaseIManagerMachineInspectorDisplayProtocolPage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerMachineInspectorDisplayProtocolPage.class, initialize, pageParameters);
    }
    
    @Override
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerMachineInspectorDisplayProtocolPage.class, pageParameters);
	}

}
