package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetGroupEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerAssetGroupEditPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerAssetGroupEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseIManagerAssetGroupEditPage extends IManagerTemplatePage {

    // Binds to the selected group in the "assetgroup" workflow. This edit page also allows
    // ROLE_USER, while group deletion is admin-only.
    @BoundControl(ctrlId = "assetGroupEditForm", bindingExpression = "requestDomainRoot.workflows[assetgroup].selectedAssetGroup",
    		      containerBound = false)
    public AssetGroupEditForm assetGroupEditForm;

    /**
     * Constructs a new BaseIManagerAssetGroupEditPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerAssetGroupEditPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerAssetGroupEditPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Initialization resolves bindings from this base class, the same one the constructor
        // passes.
        super.initializeContainer(BaseIManagerAssetGroupEditPage.class, pageParameters);
    }
}
