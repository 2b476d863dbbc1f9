/*
 * Query-parameter page for the destination discovery report; it passes construction to the
 * generated base and can leave container setup to the caller.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerDestinationDiscoveryReportPage;

import wicket.PageParameters;

/**
 * Web page for destination discovery report query parameters
 *
 */
public class IManagerDestinationDiscoveryReportPage extends BaseIManagerDestinationDiscoveryReportPage {

    /**
     * Same as passing null parameters.
     */
    public IManagerDestinationDiscoveryReportPage() {
        this((PageParameters) null);
    }

    public IManagerDestinationDiscoveryReportPage( PageParameters pageParameters ) {
        super(true,pageParameters);
    }

    /**
     * With initialize false, initializeContainer is not called here, so the caller can run it
     * later.
     */
    public IManagerDestinationDiscoveryReportPage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    /**
     * Runs base page initialization and then base container initialization, in that order.
     */
    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
