/*
 * Wicket policy driver page that, once its generated base is built, fetches the portal from the
 * identity domain's data object configuration service and gives it to policyDriverForm. The
 * no-argument constructor forwards null parameters to the one-argument one, which runs init. The
 * three-argument constructor sets up the page and container when asked but never calls init, so
 * its form gets no portal from this class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPolicyDriverPage;

import wicket.PageParameters;

/**
 * Page for a policy driver; it also loads the portal into policyDriverForm.
 */
public class IManagerPolicyDriverPage
    extends BaseIManagerPolicyDriverPage {

    public IManagerPolicyDriverPage() {
        this((PageParameters) null);
    }

    public IManagerPolicyDriverPage(PageParameters pageParameters) {
        super(true, pageParameters);
        // init runs here, so a page built with or without parameters has its portal set.
        init();
    }

    public IManagerPolicyDriverPage(Class childContainerClass,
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
            policyDriverForm.setPortal(portal);
        }
        catch (ServiceException e) {
            getLog().error("Error", e);
        }
    }
}
