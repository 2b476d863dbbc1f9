/*
 * Discovery add page that adds only constructors to its generated base. The single-argument form
 * always initializes, and the three-argument form sets up the page and child container only when
 * asked.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerApplicationDiscoveryAddPage;

import wicket.PageParameters;

/**
 * IManagerApplicationDiscoveryAddPage page
 * 
 */
public class IManagerApplicationDiscoveryAddPage
    extends
        BaseIManagerApplicationDiscoveryAddPage
{

    public IManagerApplicationDiscoveryAddPage() {
        this((PageParameters)null);
    }

    /**
     * Parameters may be null; the no-argument constructor passes null.
     */
    public IManagerApplicationDiscoveryAddPage(
        final PageParameters pageParameters) {

        super(true, pageParameters);
    }

    /**
     * A false initialize skips container setup entirely.
     */
    public IManagerApplicationDiscoveryAddPage(
        final Class childContainerClass,
        final boolean initialize,
        final PageParameters pageParameters) {

        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(
        final Class childContainerClass,
        final PageParameters pageParameters) {

        // Base page setup comes first, followed by the container for the child class.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
