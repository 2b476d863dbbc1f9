/*
 * Wicket entry page for appliance configuration, built on its generated base page. The no-argument
 * and single-argument constructors pass true to the base. The three-argument form lets the caller
 * choose initialization and a child container class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseApplianceConfigPage;

import wicket.PageParameters;

/**
 * Handle the access point for the wicket page.
 *
 */
public class ApplianceConfigPage extends BaseApplianceConfigPage {
    /**
     * Constructor supplied for the Wicket environment.
     */
	@SuppressWarnings("unchecked")
    public ApplianceConfigPage() {
        this((PageParameters) null);
    }

	@SuppressWarnings("unchecked")
    public ApplianceConfigPage(PageParameters pageParameters) {
        super(true, pageParameters);
        // In Wicket this writes the message component's markup id, so Ajax responses can target
        // it. Only the no-argument and single-argument paths do this.
        pageMsg.setOutputMarkupId(true);
    }

	@SuppressWarnings("unchecked")
    public ApplianceConfigPage(Class childContainerClass, final boolean initialize,
                               PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

	@Override
	@SuppressWarnings("unchecked")
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // Page-level initialization runs before the child container is set up.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
        }
}
