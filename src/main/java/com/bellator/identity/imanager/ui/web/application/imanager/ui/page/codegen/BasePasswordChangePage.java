/*
 * Abstract base page for changing a password, binding its form to the selectedUser of the user
 * workflow under requestDomainRoot rather than identitySystemDomainRoot; it has no feedback panel.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ChangePasswordForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * The widest role list in these pages: ROLE_ANONYMOUS, ROLE_USER, ROLE_REPORTS and ROLE_ADMIN.
 */
@RoleAuthorization(roles = {"ROLE_ANONYMOUS", "ROLE_USER", "ROLE_REPORTS", "ROLE_ADMIN"})

@PageName(name = "PasswordChangePage")
public abstract class BasePasswordChangePage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "changePasswordForm", bindingExpression = "requestDomainRoot.workflows[user].selectedUser", containerBound = false)
    public ChangePasswordForm changePasswordForm;

   /**
	 * Class constructor.
	 * 
	 */
   public BasePasswordChangePage(boolean initialize, PageParameters pageParameters) {

	// BasePasswordChangePage.class is passed literally along with the initialize flag and
	// parameters.
	super(BasePasswordChangePage.class, initialize, pageParameters);
   }

   // An override in a subclass must call super, or initializeContainer is skipped.
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BasePasswordChangePage.class, pageParameters);
   }
}
