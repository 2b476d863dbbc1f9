/*
 * Page for the machine inspector trends view, annotated with roles ROLE_ADMIN and ROLE_USER and
 * permission strings RUDX and RX. Every constructor leads to the base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerMachineInspectorTrendsPage;

import wicket.PageParameters;

@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"}, permissions = {"RUDX", "RX" })
public class IManagerMachineInspectorTrendsPage extends BaseIManagerMachineInspectorTrendsPage {

    public IManagerMachineInspectorTrendsPage(){
        this((PageParameters)null);
    }

    public IManagerMachineInspectorTrendsPage( PageParameters parameters) {
        super(true, parameters);
    }

    public IManagerMachineInspectorTrendsPage(Class childContainerClass, boolean initializeContainer, PageParameters parameters) {
        super(initializeContainer, parameters);
        
        if(initializeContainer){
            initializeContainer(childContainerClass, parameters);
        }
    }

    // Calls initializePage first, then the base initializeContainer, so the child container is
    // built only after page setup.
    public void initializeContainer(Class childContainerClass, PageParameters parameters) {
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
