/*
 * Datastore inspection page annotated with RoleAuthorization for the two listed roles and
 * permission strings; construction is passed to the generated base, with container setup run at
 * once or left to the caller.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerDatastoreInspectorPage;

import wicket.PageParameters;

/**
 * Page for datastore inspection
 * 
 */
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"}, permissions = {"RUDX", "RX"})
public class IManagerDatastoreInspectorPage extends BaseIManagerDatastoreInspectorPage {

    public IManagerDatastoreInspectorPage() {
        this((PageParameters) null);
    }

    public IManagerDatastoreInspectorPage( PageParameters pageParameters ) {
        super(true,pageParameters);
    }

    // Passing initialize false leaves initializeContainer to the caller, so only the base
    // constructor runs here.
    public IManagerDatastoreInspectorPage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    // Page setup is done before container setup.
    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
