/*
 * Page for deleting an asset; it adds nothing beyond the generated base page and only routes its
 * constructors to it. The three-argument constructor lets a caller choose the container class and
 * postpone setup by passing false.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetDeletePage;

import wicket.PageParameters;

public class IManagerAssetDeletePage extends BaseIManagerAssetDeletePage
{
    public IManagerAssetDeletePage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetDeletePage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerAssetDeletePage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        if(initialize)
        {
            initializeContainer(childContainerClass, parameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters parameters)
    {
        // Page setup is applied before the container is built from the given class.
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
