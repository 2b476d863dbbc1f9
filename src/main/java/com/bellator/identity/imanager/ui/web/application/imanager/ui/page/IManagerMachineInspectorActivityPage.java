/*
 * Page for the machine inspector activity view, annotated with roles ROLE_ADMIN and ROLE_USER and
 * permission strings RUDX and RX. Every constructor reaches the base page, and the three-argument
 * form can also build a child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerMachineInspectorActivityPage;

import wicket.PageParameters;

@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"}, permissions = {"RUDX", "RX" })
public class IManagerMachineInspectorActivityPage extends BaseIManagerMachineInspectorActivityPage {

    public IManagerMachineInspectorActivityPage(){
        this((PageParameters)null);
    }

    public IManagerMachineInspectorActivityPage( PageParameters parameters) {
        super(true, parameters);
    }

    // With initializeContainer true, the page is initialized and then the child container is
    // built; with false, neither step runs here.
    public IManagerMachineInspectorActivityPage(Class childContainerClass, boolean initializeContainer, PageParameters parameters) {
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
