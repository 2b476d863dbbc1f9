/*
 * Abstract base for the unhealthy-source discovery report page, annotated for ROLE_ADMIN. Its
 * public UnhealthyDesktopDiscoveryForm field is bound to the unhealthy_sources entry of
 * identitySystemDomainRoot.reports and sits beside a TNTFeedbackPanel. Both the constructor and
 * initializePage hand BaseIManagerUnhealthySourceDiscoveryReportPage.class to
 * IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UnhealthyDesktopDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUnhealthySourceDiscoveryReportPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUnhealthySourceDiscoveryReportPage extends IManagerTemplatePage {
    // The bracketed key selects one entry of the reports collection, and the user-group activity
    // report page uses the same path with user_group_activity.
    @BoundControl(ctrlId = "unhealthyDesktopDiscoveryForm", bindingExpression = "identitySystemDomainRoot.reports[unhealthy_sources]", containerBound = false)
    public UnhealthyDesktopDiscoveryForm unhealthyDesktopDiscoveryForm;
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    // The flag and the parameters pass through unchanged, together with this base class rather
    // than the runtime subclass.
    public BaseIManagerUnhealthySourceDiscoveryReportPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUnhealthySourceDiscoveryReportPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUnhealthySourceDiscoveryReportPage.class, pageParameters);
    }
}
