/*
 * Page for creating a new custom report; it adds no behavior of its own and passes construction to
 * the generated base, choosing whether initialization happens at once.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerCustomReportNewPage;

import wicket.PageParameters;

/**
 * <p>
 * The "new custom report" page
 * </p>
 *
 */
public class IManagerCustomReportNewPage extends BaseIManagerCustomReportNewPage {

    public IManagerCustomReportNewPage() {
        this((PageParameters) null);
    }

    public IManagerCustomReportNewPage( PageParameters pageParameters ) {
        super(true,pageParameters);
    }

    /**
     * With initialize false nothing beyond the base constructor runs, so initializeContainer must
     * be called separately.
     */
    public IManagerCustomReportNewPage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    /**
     * Calls page setup first, then container setup.
     */
    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
