/*
 * Abstract base for the asset group creation page. It shares the asset group list page's role list
 * of ROLE_ADMIN and ROLE_USER. Its single form binds to the same assetGroups path with a trailing
 * new segment, and the constructor and initializePage hand this class's literal to the template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetGroupNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerAssetGroupNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseIManagerAssetGroupNewPage extends IManagerTemplatePage {


    // The binding path is the list page's identitySystemDomainRoot.assetGroups with .new appended.
    @BoundControl(ctrlId = "assetGroupNewForm", bindingExpression = "identitySystemDomainRoot.assetGroups.new", containerBound = false)
    public AssetGroupNewForm assetGroupNewForm;

    public BaseIManagerAssetGroupNewPage(boolean initController,
            PageParameters pageParameters) {
        super(BaseIManagerAssetGroupNewPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        // Names the same class literal as the constructor, so both the constructor and this call
        // work from this annotated type.
        super.initializeContainer(BaseIManagerAssetGroupNewPage.class, pageParameters);
    }
}
