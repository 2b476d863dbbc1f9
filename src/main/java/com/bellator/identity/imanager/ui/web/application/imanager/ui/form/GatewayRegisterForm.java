/*
 * Activates the bound gateway on submit, with no save or other checks, and reports the outcome as
 * feedback. The constructor gives the OK and Cancel buttons ids ending in the gateway id, so they
 * stay distinct across forms on one page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseGatewayRegisterForm;

import wicket.AttributeModifier;
import wicket.model.IModel;
import wicket.model.Model;

public class GatewayRegisterForm extends BaseGatewayRegisterForm {

	public GatewayRegisterForm(String componentName, IModel model) {
		super(componentName, model);

		Gateway gw = (Gateway) getModelObject();

		// apply unique ids to the buttons.  
		gatewayRegisterSubmitOk.add(new AttributeModifier("id", true, new Model("gatewayRegisterSubmitOk_"+gw.getId())));
		gatewayRegisterSubmitCancel.add(new AttributeModifier("id", true, new Model("gatewayRegisterSubmitCancel_"+gw.getId())));
	}

	public void onSubmit() {
		
		Gateway gw = (Gateway) getModelObject();
		try {
			
			// The cast requires the model object to be a DefaultGateway; the success message is
			// posted only if activate returns without a ServiceException.
			IManagerApplication.getIdentitySystemDomain(this).getActivationService().activate((DefaultGateway)gw, false );
			info(getLocalizedString("TrustedNetworkPage.GW_REGISTRATION_SUCCESS", new Object[]{gw.getName()} ));
		}
		catch(ServiceException e) {
			error(getLocalizedString("TrustedNetworkPage.GW_REGISTRATION_ERROR", new Object[]{gw.getName()} ));
			getLog().error("Error", e);
		}
		
	}

}
