package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorVDIUXForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page AssessmentVDIUXPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "AssessmentVDIUXPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentVDIUXPage extends IManagerTemplatePage {

    /**
     * The binding expression is empty, so this form gets no model path from the page binding.
     */
    @BoundControl(ctrlId = "inspectorVDIUXForm", bindingExpression = "", containerBound = false)
    public InspectorVDIUXForm inspectorVDIUXForm;
    
    /**
     * The panel id must match the pageMsg element in the markup.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseAssessmentVDIUXPage(boolean initialize, PageParameters pageParameters) {
        // The page is built against this generated base class.
        super(BaseAssessmentVDIUXPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Without this call the bound fields declared above are not initialized.
        super.initializeContainer(BaseAssessmentVDIUXPage.class, parameters);
    }
    
}
