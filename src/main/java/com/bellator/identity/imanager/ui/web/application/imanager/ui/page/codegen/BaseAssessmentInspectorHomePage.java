/*
 * Declares an abstract page base that the role annotation limits to admins, binding an inspector
 * landing form and a page message panel. The constructor hands this class and the initialize flag
 * to IManagerTemplatePage. initializePage asks the template to set up the container for the same
 * class. Its form binds to the same workflow entry as the clusters and machine configuration
 * pages.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssessmentInspectorLandingForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AssessmentInspectorHomePage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentInspectorHomePage extends IManagerTemplatePage {
    
    /**
     * The binding expression selects the machineinspector workflow under requestDomainRoot, with
     * containerBound false.
     */
    @BoundControl(ctrlId = "assessmentInspectorLandingForm", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public AssessmentInspectorLandingForm assessmentInspectorLandingForm;
    
    public BaseAssessmentInspectorHomePage(boolean doInitializeContainer, PageParameters pageParameters) {
        // The class literal passed is this base class, not the subclass being built.
        super(BaseAssessmentInspectorHomePage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Keeps the same class literal as the constructor.
        super.initializeContainer(BaseAssessmentInspectorHomePage.class, pageParameters);
    }

    /**
     * Message panel bound by control id, not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
