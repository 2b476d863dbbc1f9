/*
 * Sets up a new-policy form. At construction it registers the any-user constant with the request's
 * domain object life cycle manager, when that user is detachable. It then copies the selected
 * trusted network from the policy workflow state onto the model policy and makes the save button
 * call savePolicy.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.domain.DomainObjectLifeCycleManager;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerPolicy;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IdentitySystemConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePolicyNewForm;

import wicket.model.IModel;

public class PolicyNewForm extends BasePolicyNewForm {
	
	public PolicyNewForm(String componentName, IModel model) {
		super(componentName, model);
		
		preLoadObjects();
		
		IManagerPolicy policy = (IManagerPolicy) getModelObject();
		// Later saving reloads the trusted network by this network's id, so a trusted network
		// needs to be selected in the workflow state before this form is built.
		policy.setTrustedNetwork(IManagerApplication.getRequestDomain(this).getPolicyWorkflowState().getSelectedTrustedNetwork());
		
		getSubmitButton("saveButton").setSubmitHandler(
				new SubmitHandler() {
					public void onSubmit() {
						IManagerPolicy policy = (IManagerPolicy) PolicyNewForm.this.getModelObject();
						PolicyNewForm.this.savePolicy();
					}
				}
		);				
    }
	
	/**
	 * A ManagerException from fetching the any user is logged as a warning only, so the form is
	 * still built without the registration.
	 */
	private void preLoadObjects() {
		IdentitySystemConstants constants = IManagerApplication.getIdentitySystemDomain(this).getConstants();
		DomainObjectLifeCycleManager domainObjectLifeCycleManager = ((DomainAwareWebRequestCycle) getRequestCycle()).getDomainModel().getDomainObjectLifeCycleManager();
		
		try {
			User anyUser = constants.getAnyUser();
			if (anyUser instanceof DetachableDomainObject) {
				domainObjectLifeCycleManager.registerDomainObject((DetachableDomainObject) anyUser);
			}
		} catch (ManagerException e) {
			getLog().warn("Failed to pre-load objects into hibernate session", e);
		}
	}
}
