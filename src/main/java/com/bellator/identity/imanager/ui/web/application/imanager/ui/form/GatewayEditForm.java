package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseGatewayEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.util.AssetFormUtil;

import wicket.AttributeModifier;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;
import wicket.model.Model;

/**
 * Edit form for an existing gateway: checks the IP and FQMN clash, saves onto the stored copy,
 * then activates.
 */
public class GatewayEditForm extends BaseGatewayEditForm {

	public GatewayEditForm(final String componentName, final IModel model) {
		super(componentName, model);

		Gateway gw = (Gateway)getModelObject();
		
		String hint = getLocalizer().getString("GatewayEditForm.GW_FQDN_HINT", null);
		// For a system gateway the FQMN field is locked and a different hint is shown.
		if(gw.isSystemObject()) {
			hint = getLocalizer().getString("GatewayEditForm.MGR_FQDN_HINT", null);
			gatewayEditFQMN.setEnabled(false);
		}
		
		// hint on fqdn
		add(new Label("FQDNhint", hint));
		
		// Starts the IP field empty when there is no management interface or address yet.
		if(gw.getManagementInterface() != null && gw.getManagementInterface().getIpAddress() != null) {
			gatewayEditIpAddress.setModel(new Model(gw.getManagementInterface().getIpAddress().getHostAddress()));
		}
		else {
			gatewayEditIpAddress.setModel(new Model(""));
		}

		// apply unique ids to the buttons.  
		gatewayEditSubmitOk.add(new AttributeModifier("id", true, new Model("gatewayEditSubmitOk_"+gw.getId())));
		gatewayEditSubmitCancel.add(new AttributeModifier("id", true, new Model("gatewayEditSubmitCancel_"+gw.getId())));
		
		// constraints
		gatewayEditName.setRequired(true);
		gatewayEditName.add(StringValidator.maximumLength(50));
		gatewayEditDescription.add(StringValidator.maximumLength(1024));
		gatewayEditFQMN.setRequired(true);
		gatewayEditFQMN.add(StringValidator.maximumLength(255));
		gatewayEditIpAddress.setRequired(true);
		// A limit of 20 characters fits a dotted IPv4 address; validateIP still runs on submit.
		gatewayEditIpAddress.add(StringValidator.maximumLength(20));
		
	}
	
	/**
	 * 	Copy the edited values from the wicket gw into the hibernated
	 *  gw and set its IP address from the form input.
	 * @return false if the IP address could not be set
	 */
	private boolean updateModifiedValues(Gateway wicketGW, Gateway hibernateGW) throws ServiceException {
		
		// Only these fields and the IP are copied, so other fields of the stored gateway keep
		// their saved values.
		hibernateGW.setName(wicketGW.getName());
		hibernateGW.setDescription(wicketGW.getDescription());
		hibernateGW.setFQMN(wicketGW.getFQMN());
		hibernateGW.setUpdateTime(wicketGW.getUpdateTime());
		return AssetFormUtil.setUpIp(hibernateGW, gatewayEditIpAddress.getInput());
			
	}

	public void onSubmit() {
		
		Gateway gw = (Gateway) getModelObject();

		
		// Validate the IP address first
		if(!AssetFormUtil.validateIP(gatewayEditIpAddress.getInput())) {
			error("Invalid IP address");
			return;
		}
	
		// first do the save
		Gateway hibernateGW = null;
		try {
			getLog().debug("Saving gateway: "+gw.getName());
			Gateway gwWithFqhn = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getGateway(gw.getFQMN());
			// A gateway with the same FQMN but another id is a clash; finding this gateway itself
			// is not.
			if(gwWithFqhn != null && gwWithFqhn.getId() != gw.getId()) {
				error(getLocalizedString("applicationDomain.siteDomainRoot.constants.trustedNetworkUI.gateway.duplicate.fqhn", new Object[]{gw.getFQMN()} ));
				return;
			}

			// load the stored gateway for this id
			hibernateGW = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getGateway(gw.getId());
			// update gateway with new values
			if(!updateModifiedValues(gw, hibernateGW)) {
				error("Error setting IP address");
				return;
			}
			//save/refresh
			IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().save((DefaultGateway)hibernateGW);

			info(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_SUCCESS", new Object[]{gw.getName()} ));
		}
		catch(ServiceException e) {
			// check for duplicate error, and report friendlier error message
			if(e.getErrorCode() == 1009) {
				// check gateway dirty deleted
				boolean dirtyDeleted = false;
				try {
					dirtyDeleted = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().checkNodeDirtyDeleted(gw.getFQMN());
				}
				catch(ServiceException d) {
					getLog().error("Error checking gateway dirty deleted", d);
				}
				// if gateway is dirty deleted
				if(dirtyDeleted) {
					error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE_DELETE_PENDING", new Object[]{gw.getName()} ));
				}
				else {
					error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE_DUPLICATE", new Object[]{gw.getName()} ));
				}
			}
			else {
				error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE", new Object[]{gw.getName()} ));
			}
			
			getLog().error("Error occured saving the gateway", e);
			
			// if the db save failed there is nothing more to do
			return;
		}
		
		// activate the gateway with its updated settings
		try {
			// Activation uses the saved copy, not the form's model object, and runs only after a
			// successful save; a failure here does not undo the save.
			IManagerApplication.getIdentitySystemDomain(this).getActivationService().activate((DefaultGateway)hibernateGW, false );
		}
		catch(ServiceException e) {
			error(getLocalizedString("TrustedNetworkPage.GW_REGISTRATION_ERROR", new Object[]{gw.getName()} ));
			getLog().error("Error activating gateway", e);
		}
		
	}

}
