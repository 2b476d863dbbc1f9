/*
 * Page for creating a charge plan, with constructors that just forward to the generated base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerChargePlanNewPage;

import wicket.PageParameters;

public class IManagerChargePlanNewPage extends BaseIManagerChargePlanNewPage
{
    public IManagerChargePlanNewPage()
    {
        // Equivalent to constructing with null parameters.
        this((PageParameters) null);
    }

    public IManagerChargePlanNewPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerChargePlanNewPage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        // Set up here only when initialize is true; with false the caller must run
        // initializeContainer later.
        if(initialize)
        {
            initializeContainer(childContainerClass, parameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters parameters)
    {
        // The base page is initialized before its container is built.
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
