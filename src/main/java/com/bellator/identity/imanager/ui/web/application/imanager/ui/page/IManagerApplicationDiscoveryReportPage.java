/*
 * Discovery report page that contributes only constructors; its content lives in the generated
 * base. The three-argument form optionally initializes, running page setup before child container
 * setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerApplicationDiscoveryReportPage;

import wicket.PageParameters;

/**
 * IManagerApplicationDiscoveryReportPage page
 * 
 */
public class IManagerApplicationDiscoveryReportPage
    extends
        BaseIManagerApplicationDiscoveryReportPage
{

    public IManagerApplicationDiscoveryReportPage() {
        this((PageParameters)null);
    }

    /**
     * Initialization is always requested here.
     */
    public IManagerApplicationDiscoveryReportPage(
        final PageParameters pageParameters) {

        super(true, pageParameters);
    }

    /**
     * Container setup depends on the initialize flag and is skipped when it is false.
     */
    public IManagerApplicationDiscoveryReportPage(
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

        // Calls the base page initializer, then the container initializer with the same
        // parameters.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
