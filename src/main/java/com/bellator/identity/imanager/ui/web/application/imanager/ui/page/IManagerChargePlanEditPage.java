/*
 * Page for editing a charge plan; its code only forwards the three constructors to the generated
 * base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerChargePlanEditPage;

import wicket.PageParameters;

public class IManagerChargePlanEditPage extends BaseIManagerChargePlanEditPage
{
    public IManagerChargePlanEditPage()
    {
        this((PageParameters) null);
    }

    public IManagerChargePlanEditPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerChargePlanEditPage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        // A false flag leaves the page unset until initializeContainer is called with the class to
        // build.
        if(initialize)
        {
            initializeContainer(childContainerClass, parameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters parameters)
    {
        // Page setup runs first, then the container for the given class.
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
