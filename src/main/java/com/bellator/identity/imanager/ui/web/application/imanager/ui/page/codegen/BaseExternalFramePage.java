package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DiagLogsForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page ExternalFramePage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "ExternalFramePage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseExternalFramePage extends IManagerTemplatePage {

    /**
     * This page is named ExternalFramePage but binds a DiagLogsForm with an empty binding
     * expression. The ctrlId is what ties the field to the markup.
     */
    @BoundControl(ctrlId = "diagLogsForm", bindingExpression = "", containerBound = false)
    public DiagLogsForm diagLogsForm;
    
    /**
     * The feedback panel id must match pageMsg in the markup.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseExternalFramePage(boolean initialize, PageParameters pageParameters) {
        // This base class is passed to the template page, whichever subclass is actually created.
        super(BaseExternalFramePage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Overrides must call this, or the form and the panel are not bound.
        super.initializeContainer(BaseExternalFramePage.class, parameters);
    }
    
}
