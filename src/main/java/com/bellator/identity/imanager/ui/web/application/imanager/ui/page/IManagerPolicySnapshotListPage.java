/*
 * Wicket policy snapshot list page built on its generated base, adding constructor chaining and a
 * fixed set-up order. The no-argument constructor forwards null parameters, and the three-argument
 * constructor sets up the container only on request.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPolicySnapshotListPage;

import wicket.PageParameters;

public class IManagerPolicySnapshotListPage
    extends BaseIManagerPolicySnapshotListPage {

    public IManagerPolicySnapshotListPage() {
        this((PageParameters) null);
    }

    public IManagerPolicySnapshotListPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerPolicySnapshotListPage(Class childContainerClass,
                                          boolean initialize,
                                          PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) { initializeContainer(childContainerClass, pageParameters); }
    }

    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // initializePage comes before the base's initializeContainer on each call, including the
        // call from the three-argument constructor.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
