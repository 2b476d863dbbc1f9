/*
 * Abstract base for the new-user page, annotated for ROLE_ADMIN only. A single public UserNewForm
 * field is bound to identitySystemDomainRoot.users.new. Both the constructor and initializePage
 * forward BaseIManagerUserNewPage.class to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUserNewPage extends IManagerTemplatePage {
    @BoundControl(ctrlId = "userNewForm", bindingExpression = "identitySystemDomainRoot.users.new", containerBound = false)
    public UserNewForm userNewForm;

    // Passing this base class rather than getClass() keeps one class key for all subclasses, and
    // initializePage repeats the same literal.
    public BaseIManagerUserNewPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserNewPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserNewPage.class, pageParameters);
    }
}
