/*
 * Abstract base for the asset creation page, limited to ROLE_ADMIN. Unlike the list pages, it
 * carries two bound controls: a creation form on the assets path with a trailing new segment, and
 * a TNTFeedbackPanel under the id pageMsg. Both the constructor and initializePage pass this
 * class's literal to the template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerAssetNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerAssetNewPage extends IManagerTemplatePage {


    @BoundControl(ctrlId = "assetNewForm", bindingExpression = "identitySystemDomainRoot.assets.new", containerBound = false)
    public AssetNewForm assetNewForm;

    // This annotation gives only ctrlId and containerBound, with no bindingExpression, unlike the
    // form above it.
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    public BaseIManagerAssetNewPage(boolean initController,
            PageParameters pageParameters) {
        // The literal names this abstract type; getClass() here would give whichever subclass is
        // being built.
        super(BaseIManagerAssetNewPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerAssetNewPage.class, pageParameters);
    }
}
