package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DesktopApplicationListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page DesktopApplicationListPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "DesktopApplicationListPage")
@RoleAuthorization(roles = { "ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseDesktopApplicationListPage extends IManagerTemplatePage {

    // This page also admits ROLE_USER, not just ROLE_ADMIN. The form binds straight to the desktop
    // application manager, not to a report or a workflow.
    @BoundControl(ctrlId = "desktopApplicationListForm", bindingExpression = "identitySystemDomainRoot.desktopApplicationManager", containerBound = false)
    public DesktopApplicationListForm desktopApplicationListForm;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseDesktopApplicationListPage(boolean initialize, PageParameters pageParameters) {
        // The base class literal is passed so that setup uses the generated declaration.
        super(BaseDesktopApplicationListPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // Initializes the single bound form. There is no feedback panel on this page.
        super.initializeContainer(BaseDesktopApplicationListPage.class, parameters);
    }
    
}
