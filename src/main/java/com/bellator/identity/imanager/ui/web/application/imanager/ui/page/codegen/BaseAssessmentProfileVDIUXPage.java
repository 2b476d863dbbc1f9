/*
 * Declares an abstract page base that the role annotation limits to admins, binding a VDI user
 * experience form and a page message panel by control id. The constructor hands this class and the
 * initialize flag to IManagerTemplatePage. initializePage asks for container setup on the same
 * class, so subclasses reach one container class on either path.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ProfileVDIUXForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AssessmentProfileVDIUXPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentProfileVDIUXPage extends IManagerTemplatePage {
    
    /**
     * Form bound by control id with containerBound false and no binding path.
     */
    @BoundControl(ctrlId = "profileVDIUXForm", bindingExpression = "", containerBound = false)
    public ProfileVDIUXForm profileVDIUXForm;
    
    public BaseAssessmentProfileVDIUXPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // The class literal passed up is this base class, not the subclass.
        super(BaseAssessmentProfileVDIUXPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Same class literal as the constructor.
        super.initializeContainer(BaseAssessmentProfileVDIUXPage.class, pageParameters);
    }

    /**
     * Message panel bound by control id, not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
