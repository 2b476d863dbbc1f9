package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorVDIFitForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page AssessmentVDIFitPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "AssessmentVDIFitPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentVDIFitPage extends IManagerTemplatePage {

    /**
     * This form shares the machineinspector workflow binding with the resource utilization and
     * trend analysis pages.
     */
    @BoundControl(ctrlId = "inspectorVDIFitForm", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public InspectorVDIFitForm inspectorVDIFitForm;
    
    /**
     * The panel id pageMsg must match the element in the page markup.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseAssessmentVDIFitPage(boolean initialize, PageParameters pageParameters) {
        // The generated base class, not the runtime subclass, is handed to the template page.
        super(BaseAssessmentVDIFitPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Overrides of this method must still call it, or the VDI fit form and the panel stay
        // unbound.
        super.initializeContainer(BaseAssessmentVDIFitPage.class, parameters);
    }
    
}
