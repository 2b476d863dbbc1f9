package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.EulaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page EulaPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "EulaPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseEulaPage extends IManagerTemplatePage {

    /**
     * The form binds to licenseRequestInfo of the license workflow, one level below the workflow
     * itself.
     */
    @BoundControl(ctrlId = "eulaForm", bindingExpression = "requestDomainRoot.workflows[license].licenseRequestInfo", containerBound = false)
    public EulaForm eulaForm;
    
    /**
     * The panel id must match pageMsg in the markup.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseEulaPage(boolean initialize, PageParameters pageParameters) {
        // The generated base class is passed as the page key.
        super(BaseEulaPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Overrides must keep this call, or the EULA form and the panel are not bound.
        super.initializeContainer(BaseEulaPage.class, parameters);
    }
    
}
