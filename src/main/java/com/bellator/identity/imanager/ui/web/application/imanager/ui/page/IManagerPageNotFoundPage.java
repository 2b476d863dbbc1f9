/*
 * Page shown when a page is not found, with no RoleAuthorization annotation; its constructors
 * delegate to the base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPageNotFoundPage;

import wicket.PageParameters;

public class IManagerPageNotFoundPage extends BaseIManagerPageNotFoundPage {

    public IManagerPageNotFoundPage(){
        this((PageParameters)null);
    }

    public IManagerPageNotFoundPage( PageParameters parameters) {
        super(true, parameters);
    }

    /**
     * With the flag true, the page is initialized before its child container is built; with false,
     * neither step runs here.
     */
    public IManagerPageNotFoundPage(Class childContainerClass, boolean initializeContainer, PageParameters parameters) {
        super(initializeContainer, parameters);
        
        if(initializeContainer){
            initializeContainer(childContainerClass, parameters);
        }
    }

    public void initializeContainer(Class childContainerClass, PageParameters parameters) {
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
