/*
 * Page for adding a new asset, holding no logic of its own beyond forwarding its constructors to
 * the generated base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetNewPage;

import wicket.PageParameters;

public class IManagerAssetNewPage extends BaseIManagerAssetNewPage
{
    public IManagerAssetNewPage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetNewPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerAssetNewPage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        // Setup happens here only for true; with false the base constructor runs alone.
        if(initialize)
        {
            initializeContainer(childContainerClass, parameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters parameters)
    {
        // Both steps are called through super, bypassing any subclass override of them.
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
