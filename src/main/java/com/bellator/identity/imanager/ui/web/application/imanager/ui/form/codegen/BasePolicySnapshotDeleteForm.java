/*
 * Declares the confirmation form for deleting policy snapshots: a header and a warning label that
 * format the workflow's selected snapshots, a feedback panel, and delete and cancel buttons. The
 * form extends DeleteForm typed to PolicySnapshot, and both constructors pass a list page class
 * through to it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DeleteForm;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

/**
 * Bound to the "policysnapshot" workflow; the header and warning labels read
 * selectedPolicySnapshots and pass it to DataObjectMessageFormatter. The header passes "upper" and
 * the same objectOperationMessage.delete key twice, while the warning passes "lower" with separate
 * deleteMessage.single and deleteMessage.multiple keys, followed by the singular and plural
 * type-name keys.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[policysnapshot]")
public abstract class BasePolicySnapshotDeleteForm extends DeleteForm<PolicySnapshot>
{
  // controls - delete
  @BoundControl(ctrlId = "deleteHeader",
                bindingExpression = "selectedPolicySnapshots",
                bindingResultsProcessor = "DataObjectMessageFormatter",
                bindingData = "upper," + 
                              "applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete," +
                              "applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete," +
                              "applicationDomain.siteDomainRoot.constants.policySnapshotUI.typeName," +
                              "applicationDomain.siteDomainRoot.constants.policySnapshotUI.typeName.plural")
  public Label deleteHeader;
  
  
  // base controls
  @BoundControl(ctrlId = "pageMsg",
                containerBound = false)
  public TNTFeedbackPanel pageMsg;
  
  // controls - delete
  @BoundControl(ctrlId = "deleteWarning",
                bindingExpression = "selectedPolicySnapshots",
                bindingResultsProcessor = "DataObjectMessageFormatter",
                bindingData = "lower," + 
                              "applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.single," +
                              "applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.multiple," +
                              "applicationDomain.siteDomainRoot.constants.policySnapshotUI.typeName," +
                              "applicationDomain.siteDomainRoot.constants.policySnapshotUI.typeName.plural")
   public Label deleteWarning;

  // buttons
  @BoundControl(ctrlId = "deleteSubmit",
                containerBound = false)
  public SubmitButton deleteSubmit;

  /**
   * Cancel is a SubmitButton like deleteSubmit.
   */
  @BoundControl(ctrlId = "deleteCancel",
                containerBound = false)
  public SubmitButton deleteCancel;
  
  /**
   * Delegates with initialize set to true and keeps listPageClass last.
   */
  public BasePolicySnapshotDeleteForm(String componentName, IModel model, Class listPageClass)
  {
    this(componentName, model, true, listPageClass);
  }
  
  /**
   * The flag comes before listPageClass here, and DeleteForm receives them in that order, after
   * this class literal.
   */
  public BasePolicySnapshotDeleteForm(String componentName, IModel model, boolean initialize, Class listPageClass)
  {
    super(componentName, model, BasePolicySnapshotDeleteForm.class, initialize, listPageClass);
  }
   
  /**
   * Initializes the container with the same base class literal that the constructor passes on.
   */
  @Override
  public void initializeForm()
  {
    initializeContainer(BasePolicySnapshotDeleteForm.class);
  }
}
