/*
 * Page for deleting an asset group, restricted by a UserRoleRestricted annotation with its
 * group-delete flag set. Beyond the annotation it only forwards construction to the generated base
 * page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetGroupDeletePage;
import com.bellator.identity.imanager.ui.web.security.UserRoleRestricted;

import wicket.PageParameters;

@UserRoleRestricted(groupDeleteRequired = true)
public class IManagerAssetGroupDeletePage extends BaseIManagerAssetGroupDeletePage
{
    public IManagerAssetGroupDeletePage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetGroupDeletePage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerAssetGroupDeletePage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        if(initialize)
        {
            // Runs only when initialize is true; a caller passing false must call
            // initializeContainer later to get the page set up.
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
