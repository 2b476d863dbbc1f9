/*
 * Declares an abstract page base that the role annotation limits to admins, with one bound
 * control: an application edit form. Unlike its sibling pages it declares no page message panel.
 * The constructor passes this base class and the initialize flag to IManagerTemplatePage, and
 * initializePage requests container setup for the same class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "ApplicationEditPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseApplicationEditPage extends IManagerTemplatePage {
    
    /**
     * The binding expression points the form at the new entry under the applications of
     * identitySystemDomainRoot.
     */
    @BoundControl(ctrlId = "applicationEditForm", bindingExpression = "identitySystemDomainRoot.applications.new", containerBound = false)
    public ApplicationEditForm applicationEditForm;
    
    public BaseApplicationEditPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // The class literal handed up is this base class, not the subclass.
        super(BaseApplicationEditPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Matches the class literal used by the constructor.
        super.initializeContainer(BaseApplicationEditPage.class, pageParameters);
    }

}
