/*
 * Page for the network dashboard, with no RoleAuthorization annotation; each constructor delegates
 * to the base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerNetworkDashboardPage;

import wicket.PageParameters;

public class IManagerNetworkDashboardPage extends BaseIManagerNetworkDashboardPage {

    public IManagerNetworkDashboardPage(){
        this((PageParameters)null);
    }

    public IManagerNetworkDashboardPage( PageParameters parameters) {
        super(true, parameters);
    }

    public IManagerNetworkDashboardPage(Class childContainerClass, boolean initializeContainer, PageParameters parameters) {
        super(initializeContainer, parameters);
        
        if(initializeContainer){
            // Unlike its sibling pages, this calls the base container setup directly, without
            // running initializePage first.
            super.initializeContainer(childContainerClass, parameters);
        }
    }
}
