/*
 * Removes applications in bulk: the generated base form gathers the chosen applications and calls
 * deleteObjects, which hands the whole array to the system domain's application manager in one
 * call.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationListPage;

import wicket.model.IModel;

public class ApplicationDeleteForm extends BaseApplicationDeleteForm {

	public ApplicationDeleteForm(String componentName,IModel model) {
		super(componentName,model, true, IManagerApplicationListPage.class);
	}

	@Override
	protected void deleteObjects (Application[] objects) throws ManagerException {
		// A ManagerException from the manager is not caught here and goes back to the base form
		// that called this method.
		IManagerApplication.getIdentitySystemDomain(this).getApplicationManager().delete(objects);
	}
	
}
