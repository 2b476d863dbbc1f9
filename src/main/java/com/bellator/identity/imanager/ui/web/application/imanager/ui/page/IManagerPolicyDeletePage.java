/*
 * Wicket page for deleting a policy that adds only a set-up order to its generated base. The
 * no-argument constructor forwards null parameters, and the three-argument one runs
 * initializeContainer only when initialize is true.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPolicyDeletePage;

import wicket.PageParameters;

public class IManagerPolicyDeletePage
    extends BaseIManagerPolicyDeletePage {

    public IManagerPolicyDeletePage() {
        this((PageParameters) null);
    }

    public IManagerPolicyDeletePage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerPolicyDeletePage(Class childContainerClass,
                                          boolean initialize,
                                          PageParameters pageParameters) {
        super(initialize, pageParameters);
        // This calls the override below, so the page is set up as well as the container.
        if (initialize) { initializeContainer(childContainerClass, pageParameters); }
    }

    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // The page is initialized from the parameters before the container, in that order.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
