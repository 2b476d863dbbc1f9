/*
 * Lists asset groups and is marked with RoleAuthorization for the admin and user roles, with no
 * permission strings given. The class only forwards construction to its generated base page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetGroupListPage;

import wicket.PageParameters;

@RoleAuthorization(roles = {
        "ROLE_ADMIN",
        "ROLE_USER"
})
public class IManagerAssetGroupListPage extends BaseIManagerAssetGroupListPage
{
    public IManagerAssetGroupListPage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetGroupListPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerAssetGroupListPage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        // Passing false skips building here, leaving the container for a later call to
        // initializeContainer with whatever class the caller picks.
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
