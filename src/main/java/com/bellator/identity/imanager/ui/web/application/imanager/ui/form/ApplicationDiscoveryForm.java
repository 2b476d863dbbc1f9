/*
 * Discovery results form whose Add action copies the request's workflow state into the request
 * domain and then forwards the current page to the discovery add page. The page that receives the
 * request sees the same selection the user made here.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationDiscoveryAddPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.model.IModel;

public class ApplicationDiscoveryForm extends BaseApplicationDiscoveryForm {

	public ApplicationDiscoveryForm(String componentName,IModel model)
			throws CloneNotSupportedException {
		super(componentName,model);
		// The handler is wired to the table's selected-items Add action.
		tableListSelectedActionAdd.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {
				// Import the workflow state from the request before forwarding
				IManagerApplication.getRequestDomain(ApplicationDiscoveryForm.this).importWorkflowStateFromRequest(getWebPage() );
				IManagerPageUtil.forwardRequest(getWebPage(), 
						IManagerApplicationDiscoveryAddPage.class);
			}
			
		});
	}


}
