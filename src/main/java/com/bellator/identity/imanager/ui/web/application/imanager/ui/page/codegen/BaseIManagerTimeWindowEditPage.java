/*
 * Declares the abstract base of the time-window edit page, limited to ROLE_ADMIN, with one form
 * bound to the time window selected in the request-level timewindow workflow.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TimeWindowEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerTimeWindowEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerTimeWindowEditPage extends IManagerTemplatePage {

  // The selection lives under requestDomainRoot, not identitySystemDomainRoot, so it is reached
  // through the timewindow workflow entry rather than through the timeWindows collection.
  @BoundControl(ctrlId = "timeWindowEditForm", bindingExpression = "requestDomainRoot.workflows[timewindow].selectedTimeWindow", containerBound = false)
  public TimeWindowEditForm timeWindowEditForm;

  public BaseIManagerTimeWindowEditPage(boolean initialize, PageParameters parameters) {
    // Hands the superclass this base class literal so it gets the type carrying the annotation.
    super(BaseIManagerTimeWindowEditPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Repeats the constructor's class literal for initialization.
    super.initializeContainer(BaseIManagerTimeWindowEditPage.class, parameters);
  }
}
