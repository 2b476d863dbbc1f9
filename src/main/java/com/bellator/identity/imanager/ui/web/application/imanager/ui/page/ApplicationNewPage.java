/*
 * Wicket page for a new application that reuses the edit page's generated base but does not add
 * the name label. The no-argument and single-argument constructors pass true to the base. The
 * three-argument form controls initialization and the child container class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseApplicationEditPage;

import wicket.PageParameters;

/**
 * Configuration page for defining a new TNT application.
 *
 */
public class ApplicationNewPage extends BaseApplicationEditPage {
    /**
     * Constructor supplied for the Wicket environment.
     */
	@SuppressWarnings("unchecked")
    public ApplicationNewPage() {
        // The cast selects the PageParameters overload, so the page starts with null parameters.
        this((PageParameters) null);
    }

	@SuppressWarnings("unchecked")
    public ApplicationNewPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

	@SuppressWarnings("unchecked")
    public ApplicationNewPage(Class childContainerClass, final boolean initialize,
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

    /**
     * Returns true for the base page's feedback-panel hook, as the edit page does.
     */
    protected boolean addFeedbackPanel() {
		return true;
	}
}
