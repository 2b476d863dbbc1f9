/*
 * Abstract base for listing assets within a group, limited to ROLE_ADMIN. Its form binds to
 * identitySystemDomainRoot.assets, the same expression as the asset list page, though it uses a
 * different form type and control id. Constructor and initializePage pass this class's literal to
 * IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetsInGroupListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerAssetsInGroupListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerAssetsInGroupListPage extends IManagerTemplatePage {


    // Shares its binding expression with assetListForm on the asset list page.
    @BoundControl(ctrlId = "assetsInGroupListForm", bindingExpression = "identitySystemDomainRoot.assets", containerBound = false)
    public AssetsInGroupListForm assetsInGroupListForm;

    public BaseIManagerAssetsInGroupListPage(boolean initController,
            PageParameters pageParameters) {
        super(BaseIManagerAssetsInGroupListPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        // Passes the same literal as the constructor above.
        super.initializeContainer(BaseIManagerAssetsInGroupListPage.class, pageParameters);
    }
}
