/*
 * Declares the abstract base of the subnet list page, with one form bound to the subnets
 * collection under identitySystemDomainRoot.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.SubnetListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Lists ROLE_USER next to ROLE_ADMIN; among the pages here, this is the one whose annotation names
 * a role besides ROLE_ADMIN that is not the template's ROLE_ANONYMOUS.
 */
@PageName(name = "IManagerSubnetListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseIManagerSubnetListPage extends IManagerTemplatePage {

  // Reads the same subnets collection that the subnet new page extends with .new.
  @BoundControl(ctrlId = "subnetListForm", bindingExpression = "identitySystemDomainRoot.subnets", containerBound = false)
  public SubnetListForm subnetListForm;

  public BaseIManagerSubnetListPage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal, so the superclass gets the type carrying these annotations.
    super(BaseIManagerSubnetListPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Initializes with the same class literal as the constructor.
    super.initializeContainer(BaseIManagerSubnetListPage.class, parameters);
  }
}
