/*
 * Edits a gateway record. The constructor picks the FQDN hint, locks the FQMN and name fields for
 * system objects, seeds the IP field from the collector interface, adds field validators, sets the
 * two CID callback display flags, and defaults the callback address to the FQMN. onSubmit checks
 * the IP and rejects an FQMN already held by another gateway. It then loads the stored gateway by
 * ID, copies a chosen subset of form values onto it, and saves it. Service errors become localized
 * form messages.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseStationEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.util.AssetFormUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.IpOrHostnameValidator;

import java.util.Objects;

import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;
import wicket.model.Model;

public class StationEditForm extends
		BaseStationEditForm
{
	public StationEditForm(
			String componentName,
			IModel model)
	{
		super(componentName, model);

		// The form's model object must be a Gateway, and the rest of the constructor relies on it.
		Gateway gw = (Gateway) this.getModelObject();

		String hint = this.getLocalizer().getString("GatewayEditForm.GW_FQDN_HINT",null);

		if (gw.isSystemObject()) 
		{
			hint = this.getLocalizer().getString("GatewayEditForm.MGR_FQDN_HINT",null);			
			fQMN.setEnabled(false);
			name.setEnabled(false);
		}
		fQDNhint.setModel(new Model(hint));
		
		if(gw.getCollectorInterface() != null && gw.getCollectorInterface().getIpAddress() != null)
		{
			// The IP field gets its own Model instead of binding to the gateway. Its raw text is
			// read with getInput at submit and applied through AssetFormUtil.setUpIp.
			ipAddress.setModel(new Model(gw.getCollectorInterface().getIpAddress().getHostAddress()));
		}
		else
		{
			ipAddress.setModel(new Model(""));
		}
		
		description.add(StringValidator.maximumLength(1024));
		fQMN.setRequired(true);
		fQMN.add(IpOrHostnameValidator.INSTANCE);
		ipAddress.setRequired(true);
		ipAddress.add(IpOrHostnameValidator.IP_INSTANCE);
		name.add(StringValidator.maximumLength(50)); 
		
		final boolean isPortal = gw != null && gw.isSystemObject();
		
		 // toggle callback address display between raw text and edit box
		showCidCallbackSummary.setModel(new Model((isPortal || !gw.isCollectCidData() || gw.getCidCallbackAddress() == null) ? "0" : "1"));
		// The flags are "1" to show and "0" to hide. The summary also hides when no callback
		// address is set yet, while the edit box depends only on portal status and CID collection.
		showCidCallbackEdit.setModel(new Model((isPortal || !gw.isCollectCidData()) ? "0" : "1"));
		
		// set the default callback address, in case the user looks at the summary and doesn't change the address
		if (gw.getCidCallbackAddress() == null) {
			// This runs after the summary flag is computed, so a gateway without an address still
			// hides the summary this time, though its model now holds the FQMN.
			gw.setCidCallbackAddress(gw.getFQMN());
		}
	}

	// NOTE: We only want to copy a subset of values from the form onto the stored Gateway and
	// leave the rest untouched.
	private boolean updateModifiedValues(
			Gateway wicketGW,
			Gateway hibernateGW) throws ServiceException
	{
	
		// Only these properties are copied onto the stored object. Anything else on the form's
		// copy is left behind.
		hibernateGW.setName(wicketGW.getName());
		hibernateGW.setDescription(wicketGW.getDescription());
		hibernateGW.setTrustedNetwork(IManagerApplication.getIdentitySystemDomain(this).getIManagerDataObjectFactory()
				.unwrapTrustedNetwork(wicketGW.getTrustedNetwork()));
		hibernateGW.setFQMN(wicketGW.getFQMN());
		hibernateGW.setUpdateTime(wicketGW.getUpdateTime());
		
		// The callback address is copied only when the edit box is shown and the address differs
		// from the FQMN. A value equal to the FQMN, including the constructor's default, leaves
		// the stored address as it was.
		if (showCidCallbackEdit.getModelObjectAsString().equals("1") && !Objects.equals(wicketGW.getCidCallbackAddress() , wicketGW.getFQMN()))
		{
			hibernateGW.setCidCallbackAddress(wicketGW.getCidCallbackAddress());
		}
		
		// Returns setUpIp's result. On false, onSubmit reports the IP error and skips the save.
		return AssetFormUtil.setUpIp(hibernateGW, ipAddress.getInput());
	}

	public void onSubmit()
	{

		Gateway gw = (Gateway) this.getModelObject();
		
		// The raw input is checked before any service call, so an invalid IP never reaches the
		// lookups.
		if(!AssetFormUtil.validateIP(ipAddress.getInput()))
		{
			error("Invalid IP address");
			return;
		}
		
		try
		{
			getLog().debug("Saving gateway: " + gw.getName());
			Gateway gwWithFqhn = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getGateway(gw.getFQMN());
			// A gateway found by FQMN with a different ID means the name is taken. Finding this
			// same gateway is allowed.
			if (gwWithFqhn != null && gwWithFqhn.getId() != gw.getId())
			{
			    error(getLocalizedString("applicationDomain.siteDomainRoot.constants.trustedNetworkUI.gateway.duplicate.fqhn", new Object [] {gw.getFQMN()}));
                return;
			}				
				
			
			// Changes go onto the freshly loaded stored gateway, not onto the form's object, and
			// that stored gateway is what gets saved.
			Gateway hibernateGW = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getGateway(gw.getId());
			if(!updateModifiedValues(gw, hibernateGW))
			{
				error("Error setting IP address");
				return;
			}
			
			IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().save((DefaultGateway)hibernateGW);
			
			info(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_SUCCESS",  new Object []{gw.getName()}));
		}
		catch (ServiceException e)
		{			
			// Code 1009 triggers a second check. A pending deletion for this FQMN gets its own
			// message; otherwise the duplicate message is shown. If that check itself fails, the
			// failure is logged and the duplicate message is used.
			if (e.getErrorCode() == 1009) {
				
				boolean dirtyDeleted = false;
				try {
					dirtyDeleted = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().checkNodeDirtyDeleted(gw.getFQMN());
				} catch (ServiceException d) {
					getLog().error("Error checking gateway dirty deleted", d);					
				}

				if (dirtyDeleted) 
					error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE_DELETE_PENDING",  new Object[]{gw.getName()}));
			    else
			    	error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE_DUPLICATE", new Object[]{gw.getName()}));
			}
			else
			    error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE", new Object[]{gw.getName()}));

			// Every caught service failure is logged after its message, including the 1009 cases.
			getLog().error("Error occured saving the gateway", e);
		}
	}
}
