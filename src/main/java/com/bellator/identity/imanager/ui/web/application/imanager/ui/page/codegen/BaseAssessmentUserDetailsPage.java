package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserSummaryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page AssessmentUserDetailsPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "AssessmentUserDetailsPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentUserDetailsPage extends IManagerTemplatePage {

    /**
     * The model is the per-user activity assessment report, selected by the key inside the
     * brackets of the expression.
     */
    @BoundControl(ctrlId = "userSummaryForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity_assess_by_user]", containerBound = false)
    public UserSummaryForm userSummaryForm;
    
    /**
     * The page message panel is bound by id only, with no binding expression.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseAssessmentUserDetailsPage(boolean initialize, PageParameters pageParameters) {
        // The base class literal identifies this page when it is built, so renaming the class
        // affects this call.
        super(BaseAssessmentUserDetailsPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // This sets up the bound controls declared in this class. Subclass overrides must call it.
        super.initializeContainer(BaseAssessmentUserDetailsPage.class, parameters);
    }
    
}
