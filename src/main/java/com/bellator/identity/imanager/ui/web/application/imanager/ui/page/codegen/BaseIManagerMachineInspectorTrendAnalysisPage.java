/*
 * Declares the abstract base for the machine inspector trend analysis page, listing only
 * ROLE_ADMIN, with a trend analysis form and a feedback panel as bound public fields. Neither
 * field gives a domain path of its own. The constructor and initializePage pass the
 * BaseIManagerMachineInspectorTrendAnalysisPage class literal to the superclass rather than the
 * runtime class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorTrendAnalysisForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerMachineInspectorTrendAnalysisPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerMachineInspectorTrendAnalysisPage extends IManagerTemplatePage {

	@BoundControl(ctrlId = "inspectorTrendAnalysisForm", bindingExpression = "", containerBound = false)
	public InspectorTrendAnalysisForm inspectorTrendAnalysisForm;
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

    public BaseIManagerMachineInspectorTrendAnalysisPage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerMachineInspectorTrendAnalysisPage.class, initialize, pageParameters);
    }
    
    @Override
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerMachineInspectorTrendAnalysisPage.class, pageParameters);
	}

}
