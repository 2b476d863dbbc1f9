package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerAssetDeletePage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerAssetDeletePage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerAssetDeletePage extends IManagerTemplatePage {

    /**
     * Binds to the whole "asset" workflow entry, not to a selected asset. The form must choose the
     * target itself.
     */
    @BoundControl(ctrlId = "assetDeleteForm", bindingExpression = "requestDomainRoot.workflows[asset]",
    		      containerBound = false)
    public AssetDeleteForm assetDeleteForm;

    /**
     * Constructs a new BaseIManagerAssetDeletePage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerAssetDeletePage(boolean initialize, PageParameters pageParameters) {
       // Passes the annotated base class so that the asset delete form binding is resolved from
       // this class.
       super(BaseIManagerAssetDeletePage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerAssetDeletePage.class, pageParameters);
    }
}
