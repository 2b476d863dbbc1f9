/*
 * Page for the machine inspector unused desktops view; unlike the other inspector pages it has no
 * RoleAuthorization annotation. Its constructors delegate to the base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerMachineInspectorUnusedDesktopsPage;

import wicket.PageParameters;

public class IManagerMachineInspectorUnusedDesktopsPage extends BaseIManagerMachineInspectorUnusedDesktopsPage {

    public IManagerMachineInspectorUnusedDesktopsPage(){
        this((PageParameters)null);
    }

    public IManagerMachineInspectorUnusedDesktopsPage( PageParameters parameters) {
        super(true, parameters);
    }

    /**
     * A true flag runs page initialization and then child container setup; a false flag skips both
     * here.
     */
    public IManagerMachineInspectorUnusedDesktopsPage(Class childContainerClass, boolean initializeContainer, PageParameters parameters) {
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
