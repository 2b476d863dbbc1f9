/*
 * Declares an abstract page base that the role annotation limits to admins, binding a profile
 * server fit form and a page message panel. The constructor hands this class and the initialize
 * flag to IManagerTemplatePage, and initializePage asks the template for container setup on the
 * same class. Subclasses therefore share this class's bound fields on either path.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ProfileServerFitForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AssessmentProfileServerFitPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentProfileServerFitPage extends IManagerTemplatePage {
    
    /**
     * Form bound by control id with containerBound false and no binding path.
     */
    @BoundControl(ctrlId = "profileServerFitForm", bindingExpression = "", containerBound = false)
    public ProfileServerFitForm profileServerFitForm;
    
    public BaseAssessmentProfileServerFitPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // The class literal handed up is this base class, not the subclass.
        super(BaseAssessmentProfileServerFitPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Same class literal as the constructor.
        super.initializeContainer(BaseAssessmentProfileServerFitPage.class, pageParameters);
    }

    /**
     * Message panel, not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
