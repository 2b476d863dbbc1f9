/*
 * Declares the abstract base of the page that creates a station group, limited to ROLE_ADMIN, with
 * one form bound through a .new expression on the trustedNetworks collection.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationGroupNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerStationGroupNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerStationGroupNewPage extends IManagerTemplatePage {

  // The .new suffix appended to identitySystemDomainRoot.trustedNetworks sets this binding apart
  // from the plain collection expression on the station-group list page.
  @BoundControl(ctrlId = "stationGroupNewForm", bindingExpression = "identitySystemDomainRoot.trustedNetworks.new", containerBound = false)
  public StationGroupNewForm stationGroupNewForm;

  public BaseIManagerStationGroupNewPage(boolean initialize, PageParameters parameters) {
    // Hands the superclass this base class literal, not the runtime subclass, so the annotated
    // declarations here are the ones it is given.
    super(BaseIManagerStationGroupNewPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Repeats the constructor's class literal, so initialization works against the same annotated
    // type.
    super.initializeContainer(BaseIManagerStationGroupNewPage.class, parameters);
  }
}
