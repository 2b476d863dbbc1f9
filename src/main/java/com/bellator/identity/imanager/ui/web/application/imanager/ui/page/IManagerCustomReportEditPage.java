/*
 * Page for editing a custom report; all building work is left to the generated base class, and the
 * constructors only choose whether the base initializes at once.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerCustomReportEditPage;

import wicket.PageParameters;

/**
 * Custom Report Edit Page.
 *
 */
public class IManagerCustomReportEditPage extends BaseIManagerCustomReportEditPage {

    public IManagerCustomReportEditPage() {
        this((PageParameters) null);
    }

    public IManagerCustomReportEditPage( PageParameters pageParameters ) {
        super(true,pageParameters);
    }

    /**
     * When initialize is false the caller must call initializeContainer itself later; when true it
     * is called here after the base constructor returns.
     */
    public IManagerCustomReportEditPage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
