package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableLink;
import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ArchivedReportViewForm;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerArchivedReportViewPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerArchivedReportViewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_REPORTS", "ROLE_USER"})
public abstract class BaseIManagerArchivedReportViewPage extends BasePage {

    // Binds to the selected archived report of the "archivedreport" workflow. It is open to the
    // ADMIN, REPORTS and USER roles.
    @BoundControl(ctrlId = "archivedReportViewForm", bindingExpression = "requestDomainRoot.workflows[archivedreport].selectedArchivedReport",
    		      containerBound = false)
    public ArchivedReportViewForm archivedReportViewForm;

    // The logout link declares no binding expression, so it depends on no domain object.
    @BoundControl(ctrlId = "logout",
    		      containerBound = false)
    public ClickableLink logout;

    // The version string from the session is passed through StringFormatter with "Version: %s".
    // For example, 2.1 renders as "Version: 2.1".
    @BoundControl(ctrlId = "version", bindingExpression = "sessionDomainRoot.session.version", 
    		      bindingResultsProcessor = "StringFormatter", bindingData = "Version: %s", containerBound = false)
    public Label version;

    /**
     * Constructs a new BaseIManagerArchivedReportViewPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerArchivedReportViewPage(boolean initialize, PageParameters pageParameters) {
       // This page extends BasePage, not IManagerTemplatePage, so the logout and version controls
       // are declared here instead of being inherited.
       super(BaseIManagerArchivedReportViewPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    public void initializePage(PageParameters pageParameters) {
        // Unlike the sibling pages, this method has no @Override. It still calls
        // initializeContainer with the base class literal.
        super.initializeContainer(BaseIManagerArchivedReportViewPage.class, pageParameters);
    }
}
