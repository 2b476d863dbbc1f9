/*
 * Declares the abstract base of the subnet delete page, limited to ROLE_ADMIN, whose form is bound
 * to the subnet entry of the request-level workflows.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.SubnetDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerSubnetDeletePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerSubnetDeletePage extends IManagerTemplatePage {

  // Binds to the whole workflows[subnet] entry, while the subnet edit page binds one level deeper
  // to its selectedSubnet.
  @BoundControl(ctrlId = "subnetDeleteForm", bindingExpression = "requestDomainRoot.workflows[subnet]", containerBound = false)
  public SubnetDeleteForm subnetDeleteForm;

  public BaseIManagerSubnetDeletePage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal, not getClass(), so the superclass receives the type that
    // declares the annotation above.
    super(BaseIManagerSubnetDeletePage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Uses the constructor's class literal again, so both calls refer to this annotated type.
    super.initializeContainer(BaseIManagerSubnetDeletePage.class, parameters);
  }
}
