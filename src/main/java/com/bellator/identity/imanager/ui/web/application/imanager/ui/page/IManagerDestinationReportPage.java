/*
 * Query-parameter page for the destination report, adding nothing to its generated base beyond the
 * constructor chain and optional container setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerDestinationReportPage;

import wicket.PageParameters;

/**
 * Web page for destination report query parameters
 *
 */
public class IManagerDestinationReportPage extends BaseIManagerDestinationReportPage {

    /**
     * Delegates with null parameters to the PageParameters constructor.
     */
    public IManagerDestinationReportPage() {
        this((PageParameters) null);
    }

    public IManagerDestinationReportPage( PageParameters pageParameters ) {
        super(true,pageParameters);
    }

    /**
     * When initialize is false the caller must call initializeContainer itself.
     */
    public IManagerDestinationReportPage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    /**
     * Page-level setup is done before container-level setup.
     */
    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
