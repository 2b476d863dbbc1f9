package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerApplicationReportPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerApplicationReportPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerApplicationReportPage extends IManagerTemplatePage {

    /**
     * Binds to the report keyed "app_activity". The key must match the one used in the system
     * reports collection.
     */
    @BoundControl(ctrlId = "applicationActivityForm", bindingExpression = "identitySystemDomainRoot.reports[app_activity]",
    		      containerBound = false)
    public ApplicationActivityForm applicationActivityForm;

    /**
     * This message panel has no binding, so it carries only feedback raised on this page.
     */
    @BoundControl(ctrlId = "pageMsg",
    		      containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Constructs a new BaseIManagerApplicationReportPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerApplicationReportPage(boolean initialize, PageParameters pageParameters) {
       // Passes this base class so that the parent finds the annotated activity form and panel
       // fields.
       super(BaseIManagerApplicationReportPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerApplicationReportPage.class, pageParameters);
    }
}
