package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssessmentTrendAnalysisForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page AssessmentTrendAnalysisPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "AssessmentTrendAnalysisPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentTrendAnalysisPage extends IManagerTemplatePage {

    /**
     * This binds to the same machineinspector workflow as the resource utilization and VDI fit
     * forms. A change to that path affects all three pages.
     */
    @BoundControl(ctrlId = "assessmentTrendAnalysisForm", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public AssessmentTrendAnalysisForm assessmentTrendAnalysisForm;
    
    /**
     * The feedback panel id must match the pageMsg element in the markup for messages to render.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseAssessmentTrendAnalysisPage(boolean initialize, PageParameters pageParameters) {
        // The generated base class is passed as the key for construction, whichever subclass is
        // actually created.
        super(BaseAssessmentTrendAnalysisPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Container setup is driven by the fields on this class. An override must keep this call.
        super.initializeContainer(BaseAssessmentTrendAnalysisPage.class, parameters);
    }
    
}
