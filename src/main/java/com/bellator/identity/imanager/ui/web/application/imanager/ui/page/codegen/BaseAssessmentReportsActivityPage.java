package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssessmentReportsActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page AssessmentReportsActivityPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "AssessmentReportsActivityPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentReportsActivityPage extends IManagerTemplatePage {

    /**
     * The ctrlId ties this field to the component of the same id, and the binding expression
     * selects the activity assessment detail report as the form's model source. Renaming either
     * one breaks the link with the markup or the data.
     */
    @BoundControl(ctrlId = "assessmentReportsActivityForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity_assess_detail]", containerBound = false)
    public AssessmentReportsActivityForm assessmentReportsActivityForm;
    
    /**
     * This panel is separate from the form, so its messages show whatever state the form is in.
     * Its id has to match the pageMsg element in the markup.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseAssessmentReportsActivityPage(boolean initialize, PageParameters pageParameters) {
        // This class literal, not the concrete subclass, is passed up, so any lookup keyed on the
        // class resolves against this generated base.
        super(BaseAssessmentReportsActivityPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Initialization is keyed on this base class, which is where the bound fields are
        // declared. A subclass override that skips this call leaves the controls unset.
        super.initializeContainer(BaseAssessmentReportsActivityPage.class, parameters);
    }
    
}
