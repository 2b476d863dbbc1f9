/*
 * Desktop detail audit page annotated with RoleAuthorization for the two listed roles and
 * permission strings; construction goes to the generated base, with container setup run at once or
 * left to the caller.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerDetailAuditPage;

import wicket.PageParameters;

/**
 * Desktop detail audit details page
 * 
 *
 */
@RoleAuthorization(roles = {"ROLE_ADMIN","ROLE_USER"},permissions = {"RUDX","RX"})
public class IManagerDetailAuditPage extends BaseIManagerDetailAuditPage {

    public IManagerDetailAuditPage() {
        this((PageParameters) null);
    }

    // Passes true to the base as its initialize flag.
    public IManagerDetailAuditPage( PageParameters pageParameters ) {
        super(true,pageParameters);
    }

    // With initialize false the caller must call initializeContainer.
    public IManagerDetailAuditPage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    // Base page setup comes before base container setup.
    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
