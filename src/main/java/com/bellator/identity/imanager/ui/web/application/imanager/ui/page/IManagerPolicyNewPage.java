/*
 * Wicket policy creation page that forwards the initialize flag and parameters to its generated
 * base and adds nothing else.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerPolicyNewPage;

import wicket.PageParameters;

public class IManagerPolicyNewPage
    extends BaseIManagerPolicyNewPage {

    public IManagerPolicyNewPage() {
        super(true, null);
    }

    public IManagerPolicyNewPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerPolicyNewPage(Class childContainerClass,
                                          boolean initialize,
                                          PageParameters pageParameters) {
        super(initialize, pageParameters);
        // With no override here, the base's initializeContainer runs as is, without an extra
        // initializePage call from this class.
        if (initialize) { initializeContainer(childContainerClass, pageParameters); }
    }
}
