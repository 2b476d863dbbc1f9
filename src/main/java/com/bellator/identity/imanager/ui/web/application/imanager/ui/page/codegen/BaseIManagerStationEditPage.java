/*
 * Abstract admin-only page base for viewing and editing one station. An edit form and twelve
 * display labels all bind through the selected gateway of the request's gateway workflow, and a
 * feedback panel sits alongside them. Each label reads one property of that gateway, except the
 * group label, which reaches one level further into its trustedNetwork. The constructor and
 * initializePage both pass this base class literal to the template page, so the superclass
 * receives the type that declares these fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;

@PageName(name = "IManagerStationEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerStationEditPage extends IManagerTemplatePage {
	// The edit form targets the whole selected gateway, while each label below names one property
	// of that same object.
	@BoundControl(ctrlId = "stationEditForm", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway", containerBound = false)
	public StationEditForm stationEditForm;


	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;


	// Binds the same FQMN property as the fqmn label, so the page shows that value under two
	// control ids.
	@BoundControl(ctrlId = "stationName", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.FQMN", containerBound = false)
	public Label stationName;


	@BoundControl(ctrlId = "name", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.name", containerBound = false)
	public Label name;


	// Reads the name of the gateway's trustedNetwork rather than a property of the gateway itself.
	@BoundControl(ctrlId = "stationGroup", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.trustedNetwork.name", containerBound = false)
	public Label stationGroup;


	@BoundControl(ctrlId = "fqmn", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.FQMN", containerBound = false)
	public Label fqmn;


	@BoundControl(ctrlId = "cidCallbackAddress", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.cidCallbackAddress", containerBound = false)
	public Label cidCallbackAddress;


	@BoundControl(ctrlId = "description", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.description", containerBound = false)
	public Label description;


	@BoundControl(ctrlId = "stationVersion", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.softwareVersion", containerBound = false)
	public Label stationVersion;


	@BoundControl(ctrlId = "lastPolicyUpdate", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.policyLastUpdate", containerBound = false)
	public Label lastPolicyUpdate;


	// The field name and ctrlId differ in case here and for CreationTime, so anything that looks
	// the control up by id must use the capitalised string.
	@BoundControl(ctrlId = "LastAuditRecord", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.lastAuditRecordTime", containerBound = false)
	public Label lastAuditRecord;


	// Shows the gateway's registrationTime under a creation-time id.
	@BoundControl(ctrlId = "CreationTime", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.registrationTime", containerBound = false)
	public Label creationTime;


	@BoundControl(ctrlId = "stationStatusRollup", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.lastStatusUpdateSummary", containerBound = false)
	public Label stationStatusRollup;


	@BoundControl(ctrlId = "stationStatusRollupTime", bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway.lastStatusUpdateTime", containerBound = false)
	public Label stationStatusRollupTime;

	public BaseIManagerStationEditPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerStationEditPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerStationEditPage.class, params);
	}
}
