/*
 * Page for creating an asset group, under the same UserRoleRestricted group-edit flag as the edit
 * page. Its code only forwards constructors to the generated base page and fixes the setup order.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetGroupNewPage;
import com.bellator.identity.imanager.ui.web.security.UserRoleRestricted;

import wicket.PageParameters;

@UserRoleRestricted(groupEditRequired = true)
public class IManagerAssetGroupNewPage extends BaseIManagerAssetGroupNewPage
{
    public IManagerAssetGroupNewPage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetGroupNewPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerAssetGroupNewPage(Class childContainerClass, boolean initialize, PageParameters parameters)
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
        // Setup order: initializePage on the base first, then initializeContainer for the chosen
        // class.
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
