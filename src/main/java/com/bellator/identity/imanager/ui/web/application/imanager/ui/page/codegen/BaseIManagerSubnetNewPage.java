/*
 * Declares the abstract base of the page that creates a subnet, limited to ROLE_ADMIN, with one
 * form bound through a .new expression on the subnets collection.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.SubnetNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerSubnetNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerSubnetNewPage extends IManagerTemplatePage {

  // The .new suffix sets this binding apart from identitySystemDomainRoot.subnets, which the
  // subnet list page reads.
  @BoundControl(ctrlId = "subnetNewForm", bindingExpression = "identitySystemDomainRoot.subnets.new", containerBound = false)
  public SubnetNewForm subnetNewForm;

  public BaseIManagerSubnetNewPage(boolean initialize, PageParameters parameters) {
    // Supplies this base class literal rather than getClass(), so the superclass receives the
    // annotated type.
    super(BaseIManagerSubnetNewPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Uses the same class literal as the constructor.
    super.initializeContainer(BaseIManagerSubnetNewPage.class, parameters);
  }
}
