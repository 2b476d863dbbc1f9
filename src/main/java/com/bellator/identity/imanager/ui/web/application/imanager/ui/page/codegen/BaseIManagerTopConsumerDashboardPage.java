/*
 * Declares the abstract base of the top-consumer dashboard page, limited to ROLE_ADMIN, pairing a
 * form with an empty binding expression and a feedback panel for page messages.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TopConsumersForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerTopConsumerDashboardPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerTopConsumerDashboardPage extends IManagerTemplatePage {

  // The binding expression is empty, so unlike the list and edit pages this form names no domain
  // path in its annotation.
  @BoundControl(ctrlId = "topConsumersForm", bindingExpression = "", containerBound = false)
  public TopConsumersForm topConsumersForm;

  // Registered under control id pageMsg, the same id the station new page uses for its feedback
  // panel, and declared without a binding expression.
  @BoundControl(ctrlId = "pageMsg", containerBound = false)
  public TNTFeedbackPanel pageMsg;

  public BaseIManagerTopConsumerDashboardPage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal, so the superclass receives the annotated type rather than
    // the concrete subclass.
    super(BaseIManagerTopConsumerDashboardPage.class, initialize, parameters);
  }

  @Override
  public void initializePage(final PageParameters parameters) {
    // Initializes with the same class literal as the constructor, keeping both calls on this
    // annotated type.
    super.initializeContainer(BaseIManagerTopConsumerDashboardPage.class, parameters);
  }
}
