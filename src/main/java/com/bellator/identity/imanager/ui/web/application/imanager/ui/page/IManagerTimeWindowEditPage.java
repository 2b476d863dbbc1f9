package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTimeWindowEditPage;

import wicket.PageParameters;

/**
 * Class to create the Edit TimeWindow Page.
 */
public class IManagerTimeWindowEditPage extends BaseIManagerTimeWindowEditPage {
    /**
     * Creates a new EditTimeWindow page instance.
     */
    public IManagerTimeWindowEditPage() {
        // The no-argument constructor passes true and null parameters, so the base class
        // initializes itself; no container class is set up here.
        super(true, null);
    }

    /**
     * Creates a new EditTimeWindow page instance.
     *
     * @param pageParameters the page parameters
     */
    public IManagerTimeWindowEditPage(final PageParameters pageParameters) {
        // Unlike the three-argument constructor, this path never calls initializeContainer, so
        // only the base class's own setup runs.
        super(true, pageParameters);
    }

    /**
     * Initializes the edit time window page.
     *
     * @param containerClass container class
     * @param initOnConstruct - whether to initialize on construction or not.
     * @param pageParameters the page parameters
     */
    public IManagerTimeWindowEditPage(
            final Class containerClass,
            final boolean initOnConstruct,
            final PageParameters pageParameters) {
        super(initOnConstruct, pageParameters);
        
        // The container is built only after the base constructor returns; with false, the caller
        // must call initializeContainer later or the container stays uninitialized.
        if (initOnConstruct) {
            initializeContainer(containerClass, pageParameters);
        }
    }

}
