/*
 * Declares the abstract base of the time-window list page, limited to ROLE_ADMIN, with one form
 * bound to the timeWindows collection under identitySystemDomainRoot.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TimeWindowListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerTimeWindowListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerTimeWindowListPage extends IManagerTemplatePage {

  // Reads the timeWindows collection that the time-window new page extends with .new; edit and
  // delete bind to the workflow's selectedTimeWindow instead.
  @BoundControl(ctrlId = "timeWindowListForm", bindingExpression = "identitySystemDomainRoot.timeWindows", containerBound = false)
  public TimeWindowListForm timeWindowListForm;

  public BaseIManagerTimeWindowListPage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal, so the superclass receives the annotated type rather than
    // the subclass.
    super(BaseIManagerTimeWindowListPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Initializes with the same class literal as the constructor.
    super.initializeContainer(BaseIManagerTimeWindowListPage.class, parameters);
  }
}
