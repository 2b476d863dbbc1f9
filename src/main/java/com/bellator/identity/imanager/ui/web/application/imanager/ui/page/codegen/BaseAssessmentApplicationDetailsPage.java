/*
 * Declares an abstract page base that the role annotation limits to admins, pairing an application
 * summary form with a page message panel. The constructor hands this class and the initialize flag
 * to IManagerTemplatePage. initializePage asks the template for container setup on the same class,
 * so whichever path a subclass takes, the bound fields below are declared on this one class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationSummaryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AssessmentApplicationDetailsPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentApplicationDetailsPage extends IManagerTemplatePage {
    
    /**
     * The binding expression selects the reports entry keyed mi_activity_by_application under
     * identitySystemDomainRoot.
     */
    @BoundControl(ctrlId = "applicationSummaryForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity_by_application]", containerBound = false)
    public ApplicationSummaryForm applicationSummaryForm;
    
    public BaseAssessmentApplicationDetailsPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // Passes this base class literal rather than the runtime subclass.
        super(BaseAssessmentApplicationDetailsPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Same class literal as the constructor.
        super.initializeContainer(BaseAssessmentApplicationDetailsPage.class, pageParameters);
    }

    /**
     * Message panel bound by control id with containerBound false.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
