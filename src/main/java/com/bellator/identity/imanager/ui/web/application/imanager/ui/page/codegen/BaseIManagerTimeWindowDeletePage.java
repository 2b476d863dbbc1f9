/*
 * Declares the abstract base of the time-window delete page, limited to ROLE_ADMIN, with one form
 * bound to the time window selected in the request-level timewindow workflow.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TimeWindowDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerTimeWindowDeletePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerTimeWindowDeletePage extends IManagerTemplatePage {

  // Shares the exact expression of the time-window edit page, so delete and edit both act on the
  // same selectedTimeWindow; the subnet pages instead split between the workflow and its
  // selection.
  @BoundControl(ctrlId = "timeWindowDeleteForm", bindingExpression = "requestDomainRoot.workflows[timewindow].selectedTimeWindow", containerBound = false)
  public TimeWindowDeleteForm timeWindowDeleteForm;

  public BaseIManagerTimeWindowDeletePage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal, not getClass(), so the superclass receives the annotated
    // type.
    super(BaseIManagerTimeWindowDeletePage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Initializes with the same class literal as the constructor.
    super.initializeContainer(BaseIManagerTimeWindowDeletePage.class, parameters);
  }
}
