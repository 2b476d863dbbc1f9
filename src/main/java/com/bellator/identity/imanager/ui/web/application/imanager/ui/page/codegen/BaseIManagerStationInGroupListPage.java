/*
 * Declares the abstract base of the stations-in-group list page, limited to ROLE_ADMIN, whose
 * single form is bound to the gateways collection under identitySystemDomainRoot.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationInGroupListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerStationInGroupListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerStationInGroupListPage extends IManagerTemplatePage {

  // The expression is identical to the one on the station list page, so both pages bind their
  // forms to the same gateways collection and differ in the form class they use.
  @BoundControl(ctrlId = "stationInGroupListForm", bindingExpression = "identitySystemDomainRoot.gateways", containerBound = false)
  public StationInGroupListForm stationInGroupListForm;

  public BaseIManagerStationInGroupListPage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal, not getClass(), so the superclass receives the type whose
    // fields carry the binding annotations.
    super(BaseIManagerStationInGroupListPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Initializes with the same class literal as the constructor, keeping both calls tied to this
    // annotated type.
    super.initializeContainer(BaseIManagerStationInGroupListPage.class, parameters);
  }
}
