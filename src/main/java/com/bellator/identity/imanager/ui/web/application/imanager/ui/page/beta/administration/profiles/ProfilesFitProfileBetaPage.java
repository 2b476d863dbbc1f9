/*
 * Registers the assessment fit-profile base page under the page name ProfilesFitProfileBetaPage
 * and adds only construction. The no-argument and parameters constructors build it with
 * initialisation on. The three-argument constructor can defer setup until initializeContainer is
 * called.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.profiles;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentProfileVDIFitPage;

import wicket.PageParameters;

@PageName(name = "ProfilesFitProfileBetaPage")
public class ProfilesFitProfileBetaPage extends BaseAssessmentProfileVDIFitPage {

    public ProfilesFitProfileBetaPage() {
        this((PageParameters) null);
    }

    public ProfilesFitProfileBetaPage(final PageParameters pageParameters) {
        super(true, pageParameters);
    }

    /**
     * When initialize is true, initializeContainer runs page setup and then container setup for
     * the given child class.
     */
    public ProfilesFitProfileBetaPage(final Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(final Class childContainerClass, final PageParameters pageParameters) {
        // Page setup must come before container setup, matching the base order.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }

}
