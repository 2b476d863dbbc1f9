/*
 * Application delete page that adds only constructors to its generated base. Construction either
 * initializes fully or, through the three-argument form, optionally sets up the page and then a
 * child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerApplicationDeletePage;

import wicket.PageParameters;

/**
 * IManagerApplicationDeletePage page
 * 
 */
public class IManagerApplicationDeletePage
    extends
        BaseIManagerApplicationDeletePage
{

    public IManagerApplicationDeletePage() {
        this((PageParameters)null);
    }

    /**
     * Null parameters are accepted, as the no-argument constructor shows.
     */
    public IManagerApplicationDeletePage(
        final PageParameters pageParameters) {

        super(true, pageParameters);
    }

    /**
     * No container setup occurs unless initialize is true.
     */
    public IManagerApplicationDeletePage(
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

        // Order matters: the base page is initialized before its container.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
