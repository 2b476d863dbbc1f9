package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPupPropertiesPage;

import wicket.PageParameters;

/**
 * Properties page for Pup; it also fills its forms from the portal when built without parameters.
 */
public class IManagerPupPropertiesPage
    extends BaseIManagerPupPropertiesPage {

    public IManagerPupPropertiesPage() {
        this((PageParameters) null);
        // init runs only for the no-argument constructor, so a page built from parameters never
        // has its forms filled here.
        init();
    }

    public IManagerPupPropertiesPage(PageParameters pageParameters) {
        super(true, pageParameters);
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

    /**
     * Loads the portal into the edit form, then loads the software list.
     */
    public void init() {
        try {
            Portal portal = IManagerApplication.
                getIdentitySystemDomain(this).
                getDataObjectConfigurationService().
                getPortal();
            pupPropertiesEditForm.setPortal(portal);
            // The software list is skipped whenever fetching the portal throws, because both calls
            // share one try block.
            pupSoftwareListForm.loadSoftwareComponents();
        }
        catch (ServiceException e) {
            getLog().error("Error", e);
        }
    }
}
