/*
 * Abstract base for the trend-analysis dashboard page, restricted by annotation to ROLE_ADMIN. A
 * TrendAnalysisForm and a TNTFeedbackPanel are declared as public fields marked with their control
 * ids. Construction and initializePage both defer to IManagerTemplatePage with this base class
 * literal rather than getClass().
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TrendAnalysisForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerTrendAnalysisDashboardPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerTrendAnalysisDashboardPage extends IManagerTemplatePage {
    @BoundControl(ctrlId = "trendAnalysisForm", bindingExpression = "", containerBound = false)
    public TrendAnalysisForm trendAnalysisForm;
    // The dashboard and report bases share the control id pageMsg, while the user and user-group
    // edit, delete, list and new bases declare no such panel.
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    public BaseIManagerTrendAnalysisDashboardPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerTrendAnalysisDashboardPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerTrendAnalysisDashboardPage.class, pageParameters);
    }
}
