/*
 * Page for adding an asset by discovery, made up only of constructors that forward to the
 * generated base page. Passing initialize false to the three-argument constructor leaves setup to
 * a later initializeContainer call.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetDiscoveryAddPage;

import wicket.PageParameters;

public class IManagerAssetDiscoveryAddPage extends BaseIManagerAssetDiscoveryAddPage
{
    public IManagerAssetDiscoveryAddPage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetDiscoveryAddPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerAssetDiscoveryAddPage(Class childContainerClass, boolean initialize, PageParameters parameters)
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
        // Both base steps are reached through super, so this order holds even if a subclass
        // overrides initializePage.
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
