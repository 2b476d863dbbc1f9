package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.model.IModel;

/**
 * The container binding is the empty expression, so the help dropdown binds only through its own
 * control settings.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseHelpSwitchForm extends BaseForm {
  /**
   * Wicket component field for help component.
   */
  @BoundControl(containerBound = false, ctrlId = "help")
  public TNTDropDownChoice help;

  /**
   * Constructor.
   * 
   * @param componentId the wicket markup component id of this form
   * @param model the wicket model
   */
  public BaseHelpSwitchForm(final String componentId, final IModel model)
  {
    // Initializes immediately; use the three-argument form to postpone binding until
    // initializeForm is called.
    this(componentId, model, true);
  }

  public BaseHelpSwitchForm(final String componentId, final IModel model, final boolean init)
  {
    super(componentId, model, BaseHelpSwitchForm.class, init);
  }

  public void initializeForm()
  {
    initializeContainer(BaseHelpSwitchForm.class);
  }
}
