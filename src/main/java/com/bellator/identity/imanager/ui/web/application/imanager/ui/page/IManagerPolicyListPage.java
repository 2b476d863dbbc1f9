/*
 * Wicket policy list page that builds its generated base without initialization and then
 * initializes only the page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPolicyListPage;

import wicket.PageParameters;

public class IManagerPolicyListPage
    extends BaseIManagerPolicyListPage {

    public IManagerPolicyListPage() {
        this(null);
    }

    public IManagerPolicyListPage(PageParameters pageParameters) {
        // Passes false to the base and then calls initializePage itself, so no container is set up
        // on this path.
        super(false, pageParameters);
        initializePage(pageParameters);
    }

    public IManagerPolicyListPage(Class childContainerClass,
                                          boolean initialize,
                                          PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) { initializeContainer(childContainerClass, pageParameters); }
    }
}
