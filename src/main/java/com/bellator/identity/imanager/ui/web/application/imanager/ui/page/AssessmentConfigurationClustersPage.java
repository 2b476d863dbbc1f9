/*
 * Wicket entry page for assessment cluster configuration that defers to its generated base page.
 * The no-argument and single-argument constructors pass true to the base. The three-argument form
 * initializes the given child container class only when initialize is true.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentConfigurationClustersPage;

import wicket.PageParameters;

/**
 * Tap point for wicket.
 */
public class AssessmentConfigurationClustersPage extends BaseAssessmentConfigurationClustersPage {
    /**
     * Constructor supplied for the Wicket environment.
     */
	@SuppressWarnings("unchecked")
    public AssessmentConfigurationClustersPage() {
        // The cast selects the PageParameters overload, so the page starts with null parameters.
        this((PageParameters) null);
    }

	@SuppressWarnings("unchecked")
    public AssessmentConfigurationClustersPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

	@SuppressWarnings("unchecked")
    public AssessmentConfigurationClustersPage(Class childContainerClass, final boolean initialize,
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
