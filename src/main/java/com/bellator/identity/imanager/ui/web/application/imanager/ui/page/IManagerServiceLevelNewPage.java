/*
 * Wicket page for creating a service level, adding only constructor chaining and a set-up order to
 * its generated base. A null-parameter default constructor, a one-argument constructor passing
 * true, and a conditional three-argument constructor are provided.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerServiceLevelNewPage;

import wicket.PageParameters;

public class IManagerServiceLevelNewPage
    extends BaseIManagerServiceLevelNewPage {

    public IManagerServiceLevelNewPage() {
        this((PageParameters) null);
    }

    public IManagerServiceLevelNewPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerServiceLevelNewPage(Class childContainerClass,
                                          boolean initialize,
                                          PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) { initializeContainer(childContainerClass, pageParameters); }
    }

    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // The page is initialized before the base initializes the container class, in every call.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
