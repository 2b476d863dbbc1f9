package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerApplicationDiscoveryReportPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerApplicationDiscoveryReportPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerApplicationDiscoveryReportPage extends IManagerTemplatePage {

    /**
     * Binds to the report keyed "unidentified_applications" in the system reports collection.
     * Renaming that key breaks the binding.
     */
    @BoundControl(ctrlId = "applicationDiscoveryForm", bindingExpression = "identitySystemDomainRoot.reports[unidentified_applications]",
    		      containerBound = false)
    public ApplicationDiscoveryForm applicationDiscoveryForm;

    /**
     * This message panel has no binding expression, so it shows only page-level feedback.
     */
    @BoundControl(ctrlId = "pageMsg",
    		      containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Constructs a new BaseIManagerApplicationDiscoveryReportPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerApplicationDiscoveryReportPage(boolean initialize, PageParameters pageParameters) {
       // The class literal must stay this base type, because the bound fields and authorization
       // annotations are declared on it.
       super(BaseIManagerApplicationDiscoveryReportPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerApplicationDiscoveryReportPage.class, pageParameters);
    }
}
