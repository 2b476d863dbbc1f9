package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page DirectoryPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "DirectoryPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseDirectoryPage extends IManagerTemplatePage {


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseDirectoryPage(boolean initialize, PageParameters pageParameters) {
        // No bound controls are declared here. Construction relies only on the template page.
        super(BaseDirectoryPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // This page declares no fields, so the call adds no bindings from this class.
        super.initializeContainer(BaseDirectoryPage.class, parameters);
    }
    
}
