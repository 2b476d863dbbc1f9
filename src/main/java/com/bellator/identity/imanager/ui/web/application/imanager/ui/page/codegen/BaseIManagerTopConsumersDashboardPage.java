/*
 * Abstract base for the top-consumers dashboard page, open to ROLE_ADMIN by annotation. It holds
 * two public fields tagged as bound controls, a TopConsumersForm and a TNTFeedbackPanel. Both its
 * constructor and its initializePage override pass this base class's literal, not the subclass's,
 * up to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TopConsumersForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerTopConsumersDashboardPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerTopConsumersDashboardPage extends IManagerTemplatePage {
    // The annotation carries the control id, not the field name, so renaming the field leaves the
    // id topConsumersForm unchanged.
    @BoundControl(ctrlId = "topConsumersForm", bindingExpression = "", containerBound = false)
    public TopConsumersForm topConsumersForm;
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    public BaseIManagerTopConsumersDashboardPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerTopConsumersDashboardPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerTopConsumersDashboardPage.class, pageParameters);
    }
}
