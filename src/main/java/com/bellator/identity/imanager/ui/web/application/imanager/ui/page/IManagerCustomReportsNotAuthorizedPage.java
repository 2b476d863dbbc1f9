/*
 * Page that IManagerCustomReportListPage forwards to when the license denies custom reports; it
 * only passes construction to its generated base.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerCustomReportsNotAuthorizedPage;

import wicket.PageParameters;

/**
 * <p>
 * Custom reports not-authorized page.
 * </p>
 *
 */
public class IManagerCustomReportsNotAuthorizedPage extends BaseIManagerCustomReportsNotAuthorizedPage {

    /**
     * Equivalent to passing null page parameters.
     */
    public IManagerCustomReportsNotAuthorizedPage() {
        this((PageParameters) null);
    }

    public IManagerCustomReportsNotAuthorizedPage( PageParameters pageParameters ) {
        super(true,pageParameters);
    }

    /**
     * Runs initializeContainer only when initialize is true; otherwise the caller must call it.
     */
    public IManagerCustomReportsNotAuthorizedPage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    /**
     * Base page initialization comes before base container initialization.
     */
    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
