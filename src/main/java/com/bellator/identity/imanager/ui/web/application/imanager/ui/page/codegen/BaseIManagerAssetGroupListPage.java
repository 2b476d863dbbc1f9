/*
 * Abstract base for the asset group list page. The annotations give its page name and admit
 * ROLE_ADMIN and ROLE_USER, which only this page and the asset group new page do among these
 * files. It holds one list form, and hands construction and set-up to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetGroupsListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerAssetGroupListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseIManagerAssetGroupListPage extends IManagerTemplatePage {


    // Declared public and left unassigned; nothing in this class sets it.
    @BoundControl(ctrlId = "assetGroupsListForm", bindingExpression = "identitySystemDomainRoot.assetGroups", containerBound = false)
    public AssetGroupsListForm assetGroupsListForm;

    public BaseIManagerAssetGroupListPage(boolean initController,
            PageParameters pageParameters) {
        // Passes this base class's literal rather than getClass(), so the template gets the type
        // carrying these annotations even when a subclass is built.
        super(BaseIManagerAssetGroupListPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerAssetGroupListPage.class, pageParameters);
    }
}
