/*
 * Declares the abstract base of the shared page template, which extends BasePage directly and
 * declares the controls present on every template page: two switch forms, a message label, a
 * formatted version label, an owner label and a custom footer label. Its role annotation names
 * ROLE_ANONYMOUS, while the pages built on IManagerTemplatePage above narrow access to ROLE_ADMIN
 * or, on the subnet list, ROLE_USER.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AppSwitchForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.HelpSwitchForm;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;

/**
 * The container binding expression is empty, so no domain path is named at container level, and
 * every control below has containerBound false.
 */
@BoundContainer(bindingExpression = "")
@PageName(name = "IManagerTemplatePage")
@RoleAuthorization(roles = {"ROLE_ANONYMOUS"})
public abstract class BaseIManagerTemplatePage extends BasePage {

  // An empty binding expression names no domain path for this form; the help switch form below is
  // declared the same way.
  @BoundControl(ctrlId = "appSwitchForm", bindingExpression = "", containerBound = false)
  public AppSwitchForm appSwitchForm;

  @BoundControl(ctrlId = "helpSwitchForm", bindingExpression = "", containerBound = false)
  public HelpSwitchForm helpSwitchForm;

  // The message, owner and customFooter labels declare no bindingExpression at all, unlike
  // version, which names a domain path.
  @BoundControl(ctrlId = "message", containerBound = false)
  public Label message;

  // Reads the appliance version and hands it to the StringFormatter processor with the pattern
  // Version: %s, where %s is the slot left for the bound value.
  @BoundControl(ctrlId = "version", bindingExpression = "identitySystemDomainRoot.applianceInformation.version", bindingResultsProcessor = "StringFormatter", bindingData = "Version: %s", containerBound = false)
  public Label version;

  @BoundControl(ctrlId = "owner", containerBound = false)
  public Label owner;

  @BoundControl(ctrlId = "customFooter", containerBound = false)
  public Label customFooter;

  public BaseIManagerTemplatePage(boolean initialize, PageParameters parameters) {
    // Passes this base class literal, so the superclass receives the type that declares the
    // template controls.
    super(BaseIManagerTemplatePage.class, initialize, parameters);
  }

  public void initializePage(final PageParameters parameters) {
    // Uses the same class literal as the constructor when initializing the container.
    super.initializeContainer(BaseIManagerTemplatePage.class, parameters);
  }
}
