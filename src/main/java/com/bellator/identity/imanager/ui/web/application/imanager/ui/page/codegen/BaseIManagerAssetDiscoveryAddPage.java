package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssetDiscoveryAddForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerAssetDiscoveryAddPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerAssetDiscoveryAddPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerAssetDiscoveryAddPage extends IManagerTemplatePage {

    /**
     * The binding expression is empty, so this add form starts without a bound domain object.
     */
    @BoundControl(ctrlId = "assetDiscoveryAddForm", bindingExpression = "",
    		      containerBound = false)
    public AssetDiscoveryAddForm assetDiscoveryAddForm;

    /**
     * This feedback panel is unbound and shows page messages only.
     */
    @BoundControl(ctrlId = "pageMsg",
    		      containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Constructs a new BaseIManagerAssetDiscoveryAddPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerAssetDiscoveryAddPage(boolean initialize, PageParameters pageParameters) {
       // The class literal must remain this base type, because the bound fields are declared here.
       super(BaseIManagerAssetDiscoveryAddPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerAssetDiscoveryAddPage.class, pageParameters);
    }
}
