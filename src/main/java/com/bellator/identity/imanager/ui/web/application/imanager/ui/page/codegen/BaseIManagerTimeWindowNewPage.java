/*
 * Declares the abstract base of the page that creates a time window, limited to ROLE_ADMIN, with
 * one form bound through a .new expression on the timeWindows collection.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TimeWindowNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerTimeWindowNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerTimeWindowNewPage extends IManagerTemplatePage {

  // The .new suffix on identitySystemDomainRoot.timeWindows sets this binding apart from the plain
  // collection read by the time-window list page.
  @BoundControl(ctrlId = "timeWindowNewForm", bindingExpression = "identitySystemDomainRoot.timeWindows.new", containerBound = false)
  public TimeWindowNewForm timeWindowNewForm;

  public BaseIManagerTimeWindowNewPage(boolean initialize, PageParameters parameters) {
    // Supplies this base class literal rather than getClass(), so the superclass gets the type
    // whose field carries the binding.
    super(BaseIManagerTimeWindowNewPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Uses the same class literal as the constructor.
    super.initializeContainer(BaseIManagerTimeWindowNewPage.class, parameters);
  }
}
