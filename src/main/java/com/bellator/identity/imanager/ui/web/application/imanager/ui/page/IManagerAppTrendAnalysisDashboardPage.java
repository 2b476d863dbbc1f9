/*
 * Trend analysis dashboard page that adds only constructors; all of its content comes from the
 * generated base. The no-argument form passes null parameters, and the three-argument form can
 * build the page and then the child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAppTrendAnalysisDashboardPage;

import wicket.PageParameters;

/**
 * IManagerAppTrendAnalysisDashboardPage page
 * 
 */
public class IManagerAppTrendAnalysisDashboardPage
    extends
        BaseIManagerAppTrendAnalysisDashboardPage
{

    public IManagerAppTrendAnalysisDashboardPage() {
        this((PageParameters)null);
    }

    /**
     * Always asks the base to initialize.
     */
    public IManagerAppTrendAnalysisDashboardPage(
        final PageParameters pageParameters) {

        super(true, pageParameters);
    }

    /**
     * Leaves the container unbuilt when initialize is false.
     */
    public IManagerAppTrendAnalysisDashboardPage(
        final Class childContainerClass,
        final boolean initialize,
        final PageParameters pageParameters) {

        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    /**
     * Runs the base page setup, then the container setup for the given child class.
     */
    @Override
    public void initializeContainer(
        final Class childContainerClass,
        final PageParameters pageParameters) {

        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
