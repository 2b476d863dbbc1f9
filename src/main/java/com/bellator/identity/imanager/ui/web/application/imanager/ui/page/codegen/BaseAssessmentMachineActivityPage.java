/*
 * Declares an abstract page base that the role annotation limits to admins, binding a machine
 * summary form and a page message panel by control id. The constructor passes this class and the
 * initialize flag to IManagerTemplatePage. initializePage requests container setup for the same
 * class, so both paths name one container class whatever subclass is instantiated.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssessmentMachineSummaryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AssessmentMachineActivityPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentMachineActivityPage extends IManagerTemplatePage {
    
    /**
     * The binding expression selects the reports entry keyed mi_activity_assess under
     * identitySystemDomainRoot.
     */
    @BoundControl(ctrlId = "assessmentMachineSummaryForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity_assess]", containerBound = false)
    public AssessmentMachineSummaryForm assessmentMachineSummaryForm;
    
    public BaseAssessmentMachineActivityPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // Hands up this base class literal rather than the runtime subclass.
        super(BaseAssessmentMachineActivityPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Same class literal as the constructor.
        super.initializeContainer(BaseAssessmentMachineActivityPage.class, pageParameters);
    }

    /**
     * Message panel, not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
