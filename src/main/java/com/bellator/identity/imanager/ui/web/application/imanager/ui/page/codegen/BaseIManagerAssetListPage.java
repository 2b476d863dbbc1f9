/*
 * Abstract base for the asset list page, limited to ROLE_ADMIN. It holds one list form bound to
 * identitySystemDomainRoot.assets, the same expression the assets-in-group list page uses.
 * Construction and initialization pass this class's literal up to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerAssetListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerAssetListPage extends IManagerTemplatePage {


    // Unassigned in this class; only the annotation ties it to the assetListForm control.
    @BoundControl(ctrlId = "assetListForm", bindingExpression = "identitySystemDomainRoot.assets", containerBound = false)
    public AssetListForm assetListForm;

    public BaseIManagerAssetListPage(boolean initController,
            PageParameters pageParameters) {
        super(BaseIManagerAssetListPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        // Hands over this base class's literal, not the runtime subclass, matching the
        // constructor.
        super.initializeContainer(BaseIManagerAssetListPage.class, pageParameters);
    }
}
