/*
 * Wicket properties page for Pup. After its generated base is built, it reads the portal from the
 * identity domain's configuration service, passes it to pupPropertiesEditForm and has
 * pupSoftwareListForm load its software components. Only the one-argument constructor, and the
 * no-argument one that forwards null to it, call init. The three-argument constructor sets up the
 * page and container when asked but does not fill the forms.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPupPropertiesPage;

import wicket.PageParameters;

/**
 * Properties page for Pup; it also fills its forms from the portal.
 */
public class IManagerPupPropertiesPage
    extends BaseIManagerPupPropertiesPage {

    public IManagerPupPropertiesPage() {
        this((PageParameters) null);
    }

    public IManagerPupPropertiesPage(PageParameters pageParameters) {
        super(true, pageParameters);
        // init runs here, so a page built with or without parameters has its forms filled.
        init();
    }

    public IManagerPupPropertiesPage(Class childContainerClass,
                                          boolean initialize,
                                          PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) { initializeContainer(childContainerClass, pageParameters); }
    }

    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }

    public void init() {
        try {
            Portal portal = IManagerApplication.
                getIdentitySystemDomain(this).
                getDataObjectConfigurationService().
                getPortal();
            pupPropertiesEditForm.setPortal(portal);
            // This runs only after the portal was fetched, so a ServiceException from getPortal
            // skips this load too and is only logged.
            pupSoftwareListForm.loadSoftwareComponents();
        }
        catch (ServiceException e) {
            getLog().error("Error", e);
        }
    }
}
