/*
 * Wicket policy edit page whose constructors only pass the initialize flag and parameters to its
 * generated base.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPolicyEditPage;

import wicket.PageParameters;

public class IManagerPolicyEditPage
    extends BaseIManagerPolicyEditPage {

    public IManagerPolicyEditPage() {
        super(true, null);
    }

    public IManagerPolicyEditPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerPolicyEditPage(Class childContainerClass,
                                          boolean initialize,
                                          PageParameters pageParameters) {
        super(initialize, pageParameters);
        // No initializeContainer override exists here, so this runs the base's version with no
        // initializePage call added by this class.
        if (initialize) { initializeContainer(childContainerClass, pageParameters); }
    }
}
