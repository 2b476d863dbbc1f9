package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerAssetEditPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerAssetEditPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerAssetEditPage extends IManagerTemplatePage {

    /**
     * Binds to the selected asset of the "asset" workflow, so a selection has to exist before this
     * page is shown.
     */
    @BoundControl(ctrlId = "assetEditForm", bindingExpression = "requestDomainRoot.workflows[asset].selectedAsset",
    		      containerBound = false)
    public AssetEditForm assetEditForm;

    @BoundControl(ctrlId = "pageMsg",
    		      containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Shows the FQMN property of the selected asset in the "asset" workflow, the same object the
     * edit form is bound to.
     */
    @BoundControl(ctrlId = "assetName", bindingExpression = "requestDomainRoot.workflows[asset].selectedAsset.FQMN", 
    		      containerBound = false)
    public Label assetName;

    /**
     * Constructs a new BaseIManagerAssetEditPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerAssetEditPage(boolean initialize, PageParameters pageParameters) {
       // Passes this base class so that all three bound controls below are discovered.
       super(BaseIManagerAssetEditPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerAssetEditPage.class, pageParameters);
    }
}
