/*
 * Declares an abstract page base that the role annotation limits to admins, binding a VDI fit form
 * and a page message panel by control id. The constructor passes this class and the initialize
 * flag to IManagerTemplatePage. initializePage requests container setup for the same class,
 * keeping both initialization paths on one container class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ProfileVDIFitForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AssessmentProfileVDIFitPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentProfileVDIFitPage extends IManagerTemplatePage {
    
    /**
     * Form bound by control id with containerBound false and no binding path.
     */
    @BoundControl(ctrlId = "profileVDIFitForm", bindingExpression = "", containerBound = false)
    public ProfileVDIFitForm profileVDIFitForm;
    
    public BaseAssessmentProfileVDIFitPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // Passes this base class literal rather than the runtime subclass.
        super(BaseAssessmentProfileVDIFitPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Matches the constructor's class literal.
        super.initializeContainer(BaseAssessmentProfileVDIFitPage.class, pageParameters);
    }

    /**
     * Message panel, not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
