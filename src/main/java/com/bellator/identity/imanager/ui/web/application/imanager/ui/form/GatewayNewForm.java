/*
 * Creates a gateway on the given network, then saves and activates it. The constructor drops the
 * passed-in model in favour of a fresh gateway from the data object factory, binds the fields to
 * it, and adds button ids and length limits. onSubmit checks, in order, the license limit, the IP
 * syntax and FQMN uniqueness. It then sets up the IP and DNS name, saves, and activates only after
 * a successful save; each failed step posts a message and returns.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseGatewayNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.util.AssetFormUtil;

import java.util.List;

import wicket.AttributeModifier;
import wicket.markup.html.form.validation.StringValidator;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;

public class GatewayNewForm extends BaseGatewayNewForm {

	public GatewayNewForm(String componentName, IModel model, TrustedNetwork tn) {
		super(componentName, model, false);
		
		// initialize a new gw object
		Gateway gw = IManagerApplication.getIdentitySystemDomain(this).getDataObjectFactory().createGateway();
		// must be on this trustednetwork
		gw.setTrustedNetwork(tn);
		
		// resetting the model so that the fields all bind to this
		setModel(new BoundCompoundPropertyModel(gw));
		// Called only after setModel, so the fields it sets up bind to the new gateway rather than
		// to the constructor's model.
		initializeForm();
		
		if(gw.getManagementInterface() != null && gw.getManagementInterface().getIpAddress() != null) {
			newGatewayIP.setModel(new Model(gw.getManagementInterface().getIpAddress().getHostAddress()));
		}
		else {
			newGatewayIP.setModel(new Model(""));
		}

		// apply unique ids to the buttons.  
		newGatewaySubmitOk.add(new AttributeModifier("id", true, new Model("newGatewaySubmitOk_"+tn.getId()) ) );
		newGatewaySubmitCancel.add(new AttributeModifier("id", true, new Model("newGatewaySubmitCancel_"+tn.getId())));

		// constraints
		newGatewayName.setRequired(true);
		newGatewayName.add(StringValidator.maximumLength(50));
		newGatewayFQDN.setRequired(true);
		newGatewayFQDN.add(StringValidator.maximumLength(255));
		newGatewayIP.setRequired(true);
		newGatewayIP.add(StringValidator.maximumLength(20));

	}
	
	public void onSubmit() {
		
		// check to see if we are over the max # of g/ws
		getLog().debug("Comparing current number of gateways to maximum");
		// Only gateways with a network assigned count toward the limit; a null list leaves the
		// count at zero.
		int gatewayCount = 0;
		try {
			List<Gateway> gateways = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getGateways().getGateways();
			if(gateways != null) {
				for(Gateway gateway : gateways) {
					if(gateway.getTrustedNetwork() != null) {
						gatewayCount++;
					}
				}
			}
			
		}
		catch (ServiceException e) {
			getLog().error("Error", e);
			error(getLocalizer().getString("applicationDomain.identitySystemDomainRoot.gateway.query.error", null));
			return;
		}
		try {
			// The >= blocks the add once the count reaches the licensed maximum: with a limit of
			// 5, five counted gateways block it, while four let it through so the new one becomes
			// the fifth.
			if(gatewayCount >= IManagerApplication.getIdentitySystemDomain(this).getIManager().getLicense().getMaximumNumberOfGateways()) {
				warn(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.trustedNetworkUI.gateway.add.max.error", null));
				return;
			}
		}
		catch (ServiceException e) {
			getLog().error("Error", e);
			error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.trustedNetworkUI.gateway.add.license.error", null));
			return;
		}
		
		Gateway gw = (Gateway) getModelObject();
		
		// Validate the IP address first
		if(!AssetFormUtil.validateIP(newGatewayIP.getInput())) {
			error("Invalid ip address");
			return;
		}
		
		try {
			if(IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getGateway(gw.getFQMN()) != null) {
				error(getLocalizedString("applicationDomain.siteDomainRoot.constants.trustedNetworkUI.gateway.duplicate.fqhn", new Object[]{gw.getFQMN()} ));
				return;
			}
	
			getLog().debug("Saving gateway: "+gw.getName());
			if(!AssetFormUtil.setUpIp(gw, newGatewayIP.getInput())) {
				error("Error setting IP address");
				return;
			}
			// Read after setUpIp, so any interface that call set up is seen; with no interface
			// there is nowhere to put the DNS name, so nothing is saved.
			Interface mgmtIf = gw.getManagementInterface();
			if(mgmtIf == null) {
				error("Error setting FQHN");
				return;
			}
			else {
				mgmtIf.setDnsName(gw.getFQMN());
			}
			IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().save((DefaultGateway)gw);
			info(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_SUCCESS", new Object[]{gw.getName()} ));
		}
		catch(ServiceException e) {
			// check for duplicate error, and report friendlier error message
			if(e.getErrorCode() == 1009) {
				// check gateway dirty deleted
				boolean dirtyDeleted = false;
				// For error code 1009 the FQMN is checked for a node pending deletion, which picks
				// the "delete pending" message over "duplicate"; if that check itself fails, the
				// failure is logged and the duplicate message is shown.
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
				error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE",new Object[]{gw.getName()} ));
			}

			getLog().error("Error occured creating the gateway", e);
			// if the db save failed there is nothing more to do
			return;
		}
		// Reached only after a successful save; an activation failure posts an error but leaves
		// the saved gateway in place.
		try {
			IManagerApplication.getIdentitySystemDomain(this).getActivationService().activate((DefaultGateway)gw, false );
		}
		catch(ServiceException e) {
			error(getLocalizedString("TrustedNetworkPage.GW_REGISTRATION_ERROR", new Object[]{gw.getName()} ));
			getLog().error("Error activating new gateway", e);
		}

	}
	
}
