/*
 * New station page on its generated base class. Both the no-argument constructor and the
 * one-argument constructor end in the base with initialize true.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerStationNewPage;

import wicket.PageParameters;

public class IManagerStationNewPage extends BaseIManagerStationNewPage {

    public IManagerStationNewPage() {
        this((PageParameters)null);
    }

    public IManagerStationNewPage(final PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerStationNewPage(final Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
        super(initialize, pageParameters);
        if(initialize) initializeContainer(childContainerClass, pageParameters);
    }

    /**
     * Adds the page setup step ahead of the inherited container setup; the base call comes second.
     */
    @Override
    public void initializeContainer(final Class childContainerClass, final PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
