package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetGroupDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerAssetGroupDeletePage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerAssetGroupDeletePage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerAssetGroupDeletePage extends IManagerTemplatePage {

    /**
     * Binds to the whole "assetgroup" workflow entry, not to its selected group.
     */
    @BoundControl(ctrlId = "assetGroupDeleteForm", bindingExpression = "requestDomainRoot.workflows[assetgroup]",
    		      containerBound = false)
    public AssetGroupDeleteForm assetGroupDeleteForm;

    /**
     * Constructs a new BaseIManagerAssetGroupDeletePage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerAssetGroupDeletePage(boolean initialize, PageParameters pageParameters) {
       // Uses the annotated base class literal when constructing the parent page.
       super(BaseIManagerAssetGroupDeletePage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerAssetGroupDeletePage.class, pageParameters);
    }
}
