/*
 * Abstract base for the top-problems dashboard page, annotated for ROLE_ADMIN only. It declares a
 * TopProblemsForm and a TNTFeedbackPanel as public bound-control fields. Its constructor and
 * initializePage both forward BaseIManagerTopProblemsDashboardPage.class to IManagerTemplatePage,
 * so every concrete subclass is set up under this base class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TopProblemsForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerTopProblemsDashboardPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerTopProblemsDashboardPage extends IManagerTemplatePage {
    @BoundControl(ctrlId = "topProblemsForm", bindingExpression = "", containerBound = false)
    public TopProblemsForm topProblemsForm;
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    // The initialize flag and the parameters go to the template unchanged, and initializePage
    // below names the same class literal, so the two are kept in step.
    public BaseIManagerTopProblemsDashboardPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerTopProblemsDashboardPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerTopProblemsDashboardPage.class, pageParameters);
    }
}
