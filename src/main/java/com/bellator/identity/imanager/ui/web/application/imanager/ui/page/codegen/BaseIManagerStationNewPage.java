/*
 * Declares the abstract base of the page that creates a station, limited to ROLE_ADMIN, pairing a
 * form bound to gateways.new with a feedback panel for page messages.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerStationNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerStationNewPage extends IManagerTemplatePage {

  // Binds through identitySystemDomainRoot.gateways.new, the creation expression on the same
  // gateways collection that the station list pages read.
  @BoundControl(ctrlId = "stationNewForm", bindingExpression = "identitySystemDomainRoot.gateways.new", containerBound = false)
  public StationNewForm stationNewForm;

  // Declares no binding expression, unlike the form above, and is registered under control id
  // pageMsg.
  @BoundControl(ctrlId = "pageMsg", containerBound = false)
  public TNTFeedbackPanel pageMsg;

  public BaseIManagerStationNewPage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal, so the superclass gets the annotated type rather than the
    // concrete subclass.
    super(BaseIManagerStationNewPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Initializes with the same class literal as the constructor.
    super.initializeContainer(BaseIManagerStationNewPage.class, parameters);
  }
}
