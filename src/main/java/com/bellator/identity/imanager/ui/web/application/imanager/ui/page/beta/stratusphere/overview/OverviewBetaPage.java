/*
 * Defines a page built on BaseOverviewPage that the role annotation opens to user, admin and
 * dashboard roles. All three constructors reach the superclass constructor with the initialize
 * flag; only the three-argument form also names a child container class and runs container setup
 * itself. The overridden initializeContainer chains page setup and container setup in a fixed
 * order.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.overview;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseOverviewPage;

import wicket.PageParameters;

/**
 * The Class OverviewBetaPage.
 */
@PageName(name = "OverviewBetaPage")
@RoleAuthorization(roles = {"ROLE_USER", "ROLE_ADMIN", "ROLE_DASHBOARD"})
public class OverviewBetaPage extends BaseOverviewPage {
    
    public OverviewBetaPage() {
        // Delegates to the one-argument constructor with null, as if the request carried no page
        // parameters.
        this(null);
    }
    
    public OverviewBetaPage(PageParameters pageParameters) {
        // Sets the initialize flag to true but supplies no child container class and does not call
        // initializeContainer here.
        super(true, pageParameters);
    }
    
    /**
     * Instantiates a new overview beta page.
     *
     * @param childContainerClass the child container class
     * @param doInitializeContainer the do initialize container
     * @param pageParameters the page parameters
     */
    public OverviewBetaPage(Class childContainerClass, boolean doInitializeContainer, 
                            PageParameters pageParameters) {
        super(doInitializeContainer, pageParameters);
        // Container setup runs only when the flag is true, and only after the superclass
        // constructor has returned.
        if (doInitializeContainer) {
            this.initializeContainer(childContainerClass, pageParameters);
        }
    }
    
    @Override
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // Page-level setup comes first, then the inherited container setup for the given class;
        // keep this order when changing the method.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
