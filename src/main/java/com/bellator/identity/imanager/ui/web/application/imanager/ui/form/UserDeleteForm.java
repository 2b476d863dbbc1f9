/*
 * Confirmation form for deleting users. The base form gets the confirmation model, a true flag and
 * the inventory users page class, and deleteObjects supplies the actual removal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryUsersBetaPage;

import wicket.model.IModel;

public class UserDeleteForm extends BaseUserDeleteForm
{
	public UserDeleteForm(String componentName, IModel confirmationPanelModel)
	{
		super(componentName, confirmationPanelModel, true, IManagerInventoryUsersBetaPage.class);
	}


	/**
	 * Passes the whole array to the user manager in one call. Any ManagerException it throws
	 * propagates to the caller.
	 */
	protected void deleteObjects(User[] users) throws ManagerException
	{
		IManagerApplication.getIdentitySystemDomain(this).getUserManager().delete(users);
	}


}
