/*
 * Abstract admin-only page base for editing a station group, whose single form binds to the
 * selected trusted network of the request's trustednetwork workflow; the constructor and
 * initializePage both forward this base class literal to the template page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationGroupEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerStationGroupEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerStationGroupEditPage extends IManagerTemplatePage {
	// Here a station group maps to the trustednetwork workflow, matching the station edit page,
	// whose group label reads the name of the gateway's trustedNetwork.
	@BoundControl(ctrlId = "stationGroupEditForm", bindingExpression = "requestDomainRoot.workflows[trustednetwork].selectedTrustedNetwork", containerBound = false)
	public StationGroupEditForm stationGroupEditForm;

	public BaseIManagerStationGroupEditPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerStationGroupEditPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerStationGroupEditPage.class, params);
	}
}
