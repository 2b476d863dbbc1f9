/*
 * Wraps the assessment UX-profile base page with constructors only; no page name annotation is
 * applied here. Parameterless construction passes null parameters with initialisation on.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.profiles;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentProfileVDIUXPage;

import wicket.PageParameters;

public class ProfilesUXProfileBetaPage extends BaseAssessmentProfileVDIUXPage {
    public ProfilesUXProfileBetaPage() {
        this((PageParameters) null);
    }

    public ProfilesUXProfileBetaPage(final PageParameters pageParameters) {
        super(true, pageParameters);
    }

    /**
     * Setup is deferred when initialize is false; otherwise initializeContainer runs page setup,
     * then container setup.
     */
    public ProfilesUXProfileBetaPage(final Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(final Class childContainerClass, final PageParameters pageParameters) {
        // Page initialisation precedes container initialisation.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
