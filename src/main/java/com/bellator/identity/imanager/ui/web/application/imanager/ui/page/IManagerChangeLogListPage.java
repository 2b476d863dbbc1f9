/*
 * Page that lists change log entries; it has no logic beyond routing its three constructors to the
 * generated base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerChangeLogListPage;

import wicket.PageParameters;

public class IManagerChangeLogListPage extends BaseIManagerChangeLogListPage
{
    public IManagerChangeLogListPage()
    {
        // Same as building the page with null parameters.
        this((PageParameters) null);
    }

    public IManagerChangeLogListPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerChangeLogListPage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        // Only a true flag triggers setup here; false hands the duty of calling
        // initializeContainer to the caller.
        if(initialize)
        {
            initializeContainer(childContainerClass, parameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters parameters)
    {
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
