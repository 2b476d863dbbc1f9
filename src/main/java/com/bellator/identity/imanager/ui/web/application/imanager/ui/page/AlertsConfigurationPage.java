/*
 * Wicket entry page for alerts configuration that defers all work to its generated base page. The
 * no-argument and single-argument constructors pass true to the base. The three-argument form lets
 * the caller choose whether to initialize and which child container class to use.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAlertsConfigurationPage;

import wicket.PageParameters;

/**
 * Tap point for wicket.
 */
public class AlertsConfigurationPage extends BaseAlertsConfigurationPage {
    /**
     * Constructor supplied for the Wicket environment.
     */
	@SuppressWarnings("unchecked")
    public AlertsConfigurationPage() {
        // The cast selects the PageParameters overload, so the page starts with null parameters.
        this((PageParameters) null);
    }

	@SuppressWarnings("unchecked")
    public AlertsConfigurationPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

	@SuppressWarnings("unchecked")
    public AlertsConfigurationPage(Class childContainerClass, final boolean initialize,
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
