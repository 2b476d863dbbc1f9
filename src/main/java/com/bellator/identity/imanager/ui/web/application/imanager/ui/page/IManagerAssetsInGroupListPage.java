/*
 * Lists the assets in one group, annotated with RoleAuthorization for the admin and user roles and
 * no permission strings. Its constructors forward to the generated base page, with an option to
 * defer setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetsInGroupListPage;

import wicket.PageParameters;

@RoleAuthorization(roles = {
        "ROLE_ADMIN",
        "ROLE_USER"
})
public class IManagerAssetsInGroupListPage extends BaseIManagerAssetsInGroupListPage
{
    public IManagerAssetsInGroupListPage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetsInGroupListPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerAssetsInGroupListPage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        // With initialize false the page is only constructed; initializeContainer must follow to
        // run initializePage and build the container.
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
