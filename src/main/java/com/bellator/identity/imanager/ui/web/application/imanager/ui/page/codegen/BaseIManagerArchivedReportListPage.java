package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportsArchiveListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerArchivedReportListPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerArchivedReportListPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerArchivedReportListPage extends IManagerTemplatePage {

    /**
     * Binds to the archived reports collection on the system root and is limited to ROLE_ADMIN.
     */
    @BoundControl(ctrlId = "reportsArchiveListForm", bindingExpression = "identitySystemDomainRoot.archivedReports",
    		      containerBound = false)
    public ReportsArchiveListForm reportsArchiveListForm;

    /**
     * Constructs a new BaseIManagerArchivedReportListPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerArchivedReportListPage(boolean initialize, PageParameters pageParameters) {
       // Uses the base class literal so that the archived report binding declared here is the one
       // resolved.
       super(BaseIManagerArchivedReportListPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerArchivedReportListPage.class, pageParameters);
    }
}
