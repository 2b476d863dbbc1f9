/*
 * Abstract base for the user-group activity report page, open to ROLE_ADMIN by annotation. Its
 * public fields are a UserGroupActivityForm bound to the user_group_activity entry of
 * identitySystemDomainRoot.reports, and a TNTFeedbackPanel. The constructor and initializePage
 * both hand BaseIManagerUserGroupActivityReportPage.class to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserGroupActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserGroupActivityReportPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUserGroupActivityReportPage extends IManagerTemplatePage {
    @BoundControl(ctrlId = "userGroupActivityForm", bindingExpression = "identitySystemDomainRoot.reports[user_group_activity]", containerBound = false)
    public UserGroupActivityForm userGroupActivityForm;
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    // Using the base class literal instead of getClass() gives every subclass the same class key.
    // initializePage uses the same literal, so changing only one of them would split the two.
    public BaseIManagerUserGroupActivityReportPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserGroupActivityReportPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserGroupActivityReportPage.class, pageParameters);
    }
}
