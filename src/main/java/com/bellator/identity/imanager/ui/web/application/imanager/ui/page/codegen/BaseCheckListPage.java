package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page CheckListPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "CheckListPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseCheckListPage extends IManagerTemplatePage {


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseCheckListPage(boolean initialize, PageParameters pageParameters) {
        // No bound controls are declared here, so setup depends only on what the template page
        // itself does.
        super(BaseCheckListPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // This page declares no fields, so initializing the container binds nothing from this
        // class.
        super.initializeContainer(BaseCheckListPage.class, parameters);
    }
    
}
