/*
 * Form that shows a list of assets selected for adding, from the report workflow's
 * selectedAssetsForAdd, with OK and cancel submit buttons. The container's binding expression is
 * empty, and all three controls set containerBound = false.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
abstract public class BaseSourceDiscoveryAddForm extends BaseForm
{

  /**
   * List bound to selectedAssetsForAdd on the workflows[report] entry.
   */
  @BoundControl(ctrlId = "assetDiscoveryAddList", bindingExpression = "requestDomainRoot.workflows[report].selectedAssetsForAdd", containerBound = false)
  public TNTListView assetDiscoveryAddList;

  @BoundControl(ctrlId = "discoverySubmitOk", containerBound = false)
  public SubmitButton discoverySubmitOk;

  @BoundControl(ctrlId = "discoverySubmitCancel", containerBound = false)
  public SubmitButton discoverySubmitCancel;

  public BaseSourceDiscoveryAddForm(String componentName, IModel model)
  {
    // Defaults initialize to true.
    this(componentName, model, true);
  }

  public BaseSourceDiscoveryAddForm(String componentName, IModel model, boolean initialize)
  {
    super(componentName, model, BaseSourceDiscoveryAddForm.class, initialize);
  }

  public void initializeForm()
  {
    // Initializes the container from this class's annotated fields.
    initializeContainer(BaseSourceDiscoveryAddForm.class);
  }

}
