package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AlertListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page IManagerAlertsListPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "IManagerAlertsListPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerAlertsListPage extends IManagerTemplatePage {

    /**
     * The form binds to the alerts collection of the identity system root. This page has no
     * feedback panel.
     */
    @BoundControl(ctrlId = "alertListForm", bindingExpression = "identitySystemDomainRoot.alerts", containerBound = false)
    public AlertListForm alertListForm;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseIManagerAlertsListPage(boolean initialize, PageParameters pageParameters) {
        // The generated base class is passed as the page key.
        super(BaseIManagerAlertsListPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // This initializes the alert list form declared above. An override must keep the call.
        super.initializeContainer(BaseIManagerAlertsListPage.class, parameters);
    }
    
}
