/*
 * Page shown when access is not authorized, with no RoleAuthorization annotation; its constructors
 * delegate to the base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPageNotAuthorizedPage;

import wicket.PageParameters;

public class IManagerPageNotAuthorizedPage extends BaseIManagerPageNotAuthorizedPage {

    public IManagerPageNotAuthorizedPage(){
        this((PageParameters)null);
    }

    public IManagerPageNotAuthorizedPage( PageParameters parameters) {
        super(true, parameters);
    }

    public IManagerPageNotAuthorizedPage(Class childContainerClass, boolean initializeContainer, PageParameters parameters) {
        super(initializeContainer, parameters);
        
        if(initializeContainer){
            initializeContainer(childContainerClass, parameters);
        }
    }

    /**
     * Runs initializePage before the base container setup; the three-argument constructor calls
     * this only when its flag is true.
     */
    public void initializeContainer(Class childContainerClass, PageParameters parameters) {
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
