/*
 * Declares the abstract base of the station list page, limited to ROLE_ADMIN, with one form bound
 * to the gateways collection under identitySystemDomainRoot.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerStationListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerStationListPage extends IManagerTemplatePage {

  // Shares the expression identitySystemDomainRoot.gateways with the stations-in-group list page;
  // the station new page binds gateways.new instead.
  @BoundControl(ctrlId = "stationListForm", bindingExpression = "identitySystemDomainRoot.gateways", containerBound = false)
  public StationListForm stationListForm;

  public BaseIManagerStationListPage(boolean initialize, PageParameters parameters) {
    // Supplies this base class literal to the superclass, so the type it receives is the one that
    // declares these annotations.
    super(BaseIManagerStationListPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Uses the same class literal as the constructor for initialization.
    super.initializeContainer(BaseIManagerStationListPage.class, parameters);
  }
}
