/*
 * Declares the abstract base of the subnet edit page, limited to ROLE_ADMIN, with one form bound
 * to the subnet selected in the request-level subnet workflow.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.SubnetEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerSubnetEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerSubnetEditPage extends IManagerTemplatePage {

  // Reaches into workflows[subnet].selectedSubnet, one step below the delete page's binding on
  // workflows[subnet], so this form works on the selected subnet alone.
  @BoundControl(ctrlId = "subnetEditForm", bindingExpression = "requestDomainRoot.workflows[subnet].selectedSubnet", containerBound = false)
  public SubnetEditForm subnetEditForm;

  public BaseIManagerSubnetEditPage(boolean initialize, PageParameters parameters) {
    // Hands the superclass this base class literal so it receives the annotated type.
    super(BaseIManagerSubnetEditPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Repeats the constructor's class literal for initialization.
    super.initializeContainer(BaseIManagerSubnetEditPage.class, parameters);
  }
}
