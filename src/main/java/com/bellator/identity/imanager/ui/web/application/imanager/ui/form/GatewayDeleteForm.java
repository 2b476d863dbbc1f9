/*
 * Deletes the gateway bound to the form's model once the user confirms. The constructor gives the
 * OK and Cancel buttons ids ending in the gateway id, so several forms on one page stay distinct.
 * onSubmit refuses system objects and deletes only when the confirm field reads "yes" in any
 * letter case. It reports success or failure through feedback messages.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseGatewayDeleteForm;

import wicket.AttributeModifier;
import wicket.model.IModel;
import wicket.model.Model;

public class GatewayDeleteForm extends BaseGatewayDeleteForm {

	public GatewayDeleteForm(String componentName, IModel model) {
		super(componentName, model);

		Gateway gw = (Gateway) getModelObject();

		// apply unique ids to the buttons.  
		gatewayDeleteSubmitOk.add(new AttributeModifier("id", true, new Model("gatewayDeleteSubmitOk_"+gw.getId())));
		gatewayDeleteSubmitCancel.add(new AttributeModifier("id", true, new Model("gatewayDeleteSubmitCancel_"+gw.getId())));
	}

	public void onSubmit() {
		
		Gateway gw = (Gateway) getModelObject();
		if(gw.isSystemObject()) {
			warn(getLocalizedString("TrustedNetworkPage.DELETE_GW_NOT_ALLOWED", new Object[]{gw.getName()} ));
			return;
		}
		
		// Any other text, such as "no" or "y", skips the delete and posts no message.
		if(gatewayDeleteConfirm.getInput().equalsIgnoreCase("yes")) {
			try {
				getLog().debug("Deleting gateway: "+gw.getName());
				IManagerApplication.getIdentitySystemDomain(this).getAssetManager().delete(gw);
				info(getLocalizedString("TrustedNetworkPage.DELETE_GW_SUCCESS", new Object[]{gw.getName()} ));
			}
			catch(ManagerException e) {
				error(getLocalizedString("TrustedNetworkPage.DELETE_GW_FAILURE", new Object[]{gw.getName()} ));
				getLog().error("Error", e);
			}
		}
	}
}
