package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyListPage;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

/**
 * Confirms and deletes the policies selected in the "policy" workflow, then returns to the policy
 * list. Relative expressions resolve against that workflow, which supplies selectedPolicies.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[policy]")
public class PolicyDeleteForm extends DeleteForm<Policy>
{
  // controls - delete
  @BoundControl(ctrlId = "deleteHeader",
                bindingExpression = "selectedPolicies",
                bindingResultsProcessor = "DataObjectMessageFormatter",
                bindingData = "upper," + 
                              "applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete," +
                              "applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete," +
                              "applicationDomain.siteDomainRoot.constants.policyUI.typeName," +
                              "applicationDomain.siteDomainRoot.constants.policyUI.typeName.plural")
  public Label deleteHeader;

  // base controls; the policy delete page has no feedback panel of its own
  @BoundControl(ctrlId = "pageMsg",
                containerBound = false)
  public TNTFeedbackPanel pageMsg;

  // controls - delete
  @BoundControl(ctrlId = "deleteWarning",
                bindingExpression = "selectedPolicies",
                bindingResultsProcessor = "DataObjectMessageFormatter",
                bindingData = "lower," + 
                              "applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.single," +
                              "applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.multiple," +
                              "applicationDomain.siteDomainRoot.constants.policyUI.typeName," +
                              "applicationDomain.siteDomainRoot.constants.policyUI.typeName.plural")
  public Label deleteWarning;

  // buttons
  @BoundControl(ctrlId = "deleteSubmit",
                containerBound = false)
  public SubmitButton deleteSubmit;

  /**
   * Like pageMsg and deleteSubmit, cancel is not container-bound, so its binding does not resolve
   * against the policy workflow the way the two labels do.
   */
  @BoundControl(ctrlId = "deleteCancel",
                containerBound = false)
  public SubmitButton deleteCancel;

  /**
   * Initializes at once; both buttons return to the policy list.
   */
  public PolicyDeleteForm(String componentName, IModel model)
  {
    // The third argument names this form's class, the same one initializeForm reads annotations
    // from. The last names the page both buttons lead to.
    super(componentName, model, PolicyDeleteForm.class, true, IManagerPolicyListPage.class);
  }

  /**
   * Initializes from this class's annotations.
   */
  @Override
  public void initializeForm()
  {
    // The class literal decides whose annotations are read. A subclass that adds its own controls
    // would need to pass its own class.
    initializeContainer(PolicyDeleteForm.class);
  }

  /**
   * Deletes the selection through the policy manager, which also marks the trusted network changed.
   */
  @Override
  protected void deleteObjects(Policy[] objects) throws ManagerException
  {
    // Any ManagerException from the manager is left to the DeleteForm caller. Nothing is caught or
    // reported here.
    IManagerApplication.getIdentitySystemDomain(this).getPolicyManager().delete(objects);
  }
}
