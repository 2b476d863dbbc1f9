package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.BetaEulaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page BetaEulaPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "BetaEulaPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseBetaEulaPage extends IManagerTemplatePage {

    /**
     * The binding expression is empty, so the form gets no model path through the page binding.
     */
    @BoundControl(ctrlId = "betaEulaForm", bindingExpression = "", containerBound = false)
    public BetaEulaForm betaEulaForm;
    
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
    public BaseBetaEulaPage(boolean initialize, PageParameters pageParameters) {
        // The generated base class is passed to the template page constructor.
        super(BaseBetaEulaPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Subclass overrides must call this, or the form and panel stay unbound.
        super.initializeContainer(BaseBetaEulaPage.class, parameters);
    }
    
}
