/*
 * Declares the abstract base for the machine inspector application trends page, listing only
 * ROLE_ADMIN, with an application trend form and a feedback panel as its bound public fields.
 * Neither field declares a domain path of its own. The constructor and initializePage pass the
 * BaseIManagerMachineInspectorApplicationTrendsPage class literal to the superclass rather than
 * the runtime class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorAppTrendForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerMachineInspectorApplicationTrendsPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerMachineInspectorApplicationTrendsPage extends IManagerTemplatePage {

	@BoundControl(ctrlId = "inspectorAppTrendForm", bindingExpression = "", containerBound = false)
	public InspectorAppTrendForm inspectorAppTrendForm;
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

    public BaseIManagerMachineInspectorApplicationTrendsPage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerMachineInspectorApplicationTrendsPage.class, initialize, pageParameters);
    }
    
    @Override
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerMachineInspectorApplicationTrendsPage.class, pageParameters);
	}

}
