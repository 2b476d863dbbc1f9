/*
 * Page for editing an asset group, carrying the UserRoleRestricted annotation with its group-edit
 * flag set, the same flag as the new-group page. Its constructors only forward to the generated
 * base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetGroupEditPage;
import com.bellator.identity.imanager.ui.web.security.UserRoleRestricted;

import wicket.PageParameters;

@UserRoleRestricted(groupEditRequired = true)
public class IManagerAssetGroupEditPage extends BaseIManagerAssetGroupEditPage
{
    public IManagerAssetGroupEditPage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetGroupEditPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerAssetGroupEditPage(Class childContainerClass, boolean initialize, PageParameters parameters)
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
        // initializePage is called first, then the base builds the container for the class given
        // by the caller.
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
