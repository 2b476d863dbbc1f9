/*
 * Declares the beta inventory users page on the user list base page, annotated with its page name
 * and the admin and user roles, and marked Serializable. It has no initializeContainer override,
 * so the three-argument constructor's call when initialize is true reaches the inherited
 * implementation rather than a page-then-container sequence defined here.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserListPage;

import java.io.Serializable;

import wicket.PageParameters;

@PageName(name="IManagerInventoryUsersBetaPage")
@RoleAuthorization(roles={"ROLE_ADMIN", "ROLE_USER"})
public class IManagerInventoryUsersBetaPage extends BaseIManagerUserListPage implements Serializable {

	public IManagerInventoryUsersBetaPage() {
		this((PageParameters) null);
	}

	public IManagerInventoryUsersBetaPage(final PageParameters pageParameters) {
		super(true, pageParameters);
	}

	public IManagerInventoryUsersBetaPage(Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
		super(initialize, pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}
}
