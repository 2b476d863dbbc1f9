/*
 * Declares a form for picking a trusted network for the "protocol" workflow: a name label, a
 * dropdown of all trusted networks, a feedback panel and three submit buttons. The container
 * expression is empty and every control sets containerBound = false, so each one names its full
 * path.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BasePolicyProtocolsForm extends BaseForm
{
  // base controls
  @BoundControl(ctrlId = "pageMsg",
                containerBound = false)
  public TNTFeedbackPanel pageMsg;
  
  /**
   * This label and the trustedNetworks dropdown below share the workflow's selectedTrustedNetwork
   * path: the label shows its name with no results processor, and the dropdown holds the network
   * object itself.
   */
  @BoundControl(ctrlId = "tnName",
                bindingExpression = "requestDomainRoot.workflows[protocol].selectedTrustedNetwork.name",
                containerBound = false)
  public Label tnName;
  
  // controls - edit
  @BoundControl(ctrlId = "trustedNetworks",
                bindingExpression = "requestDomainRoot.workflows[protocol].selectedTrustedNetwork",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all",
                containerBound = false)
  @DropDownChoiceAttribute(renderer = "DataObject")
  public TNTDropDownChoice trustedNetworks;
  
  // buttons
  @BoundControl(ctrlId = "tnSelectorDialogOK",
                containerBound = false)
  public SubmitButton tnSelectorDialogOK;

  /**
   * OK and cancel for the form as a whole, separate from the dialog's OK button above.
   */
  @BoundControl(ctrlId = "submitOk",
                containerBound = false)
  public SubmitButton submitOk;

  @BoundControl(ctrlId = "submitCancel",
                containerBound = false)
  public SubmitButton submitCancel;
  
  /**
   * Delegates with initialize set to true.
   */
  public BasePolicyProtocolsForm(String componentName, IModel model)
  {
    this(componentName, model, true);
  }

  /**
   * Forwards the base class literal and the flag unchanged to BaseForm.
   */
  public BasePolicyProtocolsForm(String componentName, IModel model, boolean initialize)
  {
    super(componentName, model, BasePolicyProtocolsForm.class, initialize);
  }
   
  /**
   * Initializes the container with BasePolicyProtocolsForm.class, matching the constructor.
   */
  @Override
  public void initializeForm()
  {
    initializeContainer(BasePolicyProtocolsForm.class);
  } 
}
