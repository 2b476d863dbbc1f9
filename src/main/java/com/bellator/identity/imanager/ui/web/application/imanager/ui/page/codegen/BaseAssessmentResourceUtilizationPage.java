package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorResourceUtilizationForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page AssessmentResourceUtilizationPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "AssessmentResourceUtilizationPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentResourceUtilizationPage extends IManagerTemplatePage {

    /**
     * This form binds to the machineinspector workflow rather than a report, so it shares its
     * model source with the trend analysis and VDI fit pages.
     */
    @BoundControl(ctrlId = "inspectorResourceUtilizationForm", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public InspectorResourceUtilizationForm inspectorResourceUtilizationForm;
    
    /**
     * This is the page-level feedback panel. Its id must match the pageMsg element in the page
     * markup.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseAssessmentResourceUtilizationPage(boolean initialize, PageParameters pageParameters) {
        // The base class literal is passed, not getClass(), so every subclass is set up against
        // the same generated declaration.
        super(BaseAssessmentResourceUtilizationPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Subclasses that override this method need to call it, or the bound form and panel
        // declared here are never set up.
        super.initializeContainer(BaseAssessmentResourceUtilizationPage.class, parameters);
    }
    
}
