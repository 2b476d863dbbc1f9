/*
 * Declares the abstract base of the station-group list page, limited by annotation to ROLE_ADMIN,
 * with one form bound to the trustedNetworks collection under identitySystemDomainRoot.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationGroupsListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerStationGroupListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerStationGroupListPage extends IManagerTemplatePage {

  // Reads the same trustedNetworks collection that the station-group new page extends with .new,
  // so the list and creation pages work on one collection.
  @BoundControl(ctrlId = "stationGroupsListForm", bindingExpression = "identitySystemDomainRoot.trustedNetworks", containerBound = false)
  public StationGroupsListForm stationGroupsListForm;

  public BaseIManagerStationGroupListPage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal instead of getClass(), so the superclass gets the type that
    // carries these annotations even when a concrete subclass is built.
    super(BaseIManagerStationGroupListPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Uses the same class literal as the constructor, so construction and initialization both
    // refer to this annotated type.
    super.initializeContainer(BaseIManagerStationGroupListPage.class, parameters);
  }
}
