package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryMachinesBetaPage;

import wicket.model.IModel;

/**
 * Form for deleting assets.
 **/
public class AssetDeleteForm extends BaseAssetDeleteForm
{

  /**
   * Creates a new instance of AssetDeleteForm.
   *
   * @param componentPath  The component path of this component.
   * @param parent         The parent model.
   **/
  public AssetDeleteForm(String componentPath, IModel parent)
  {
    // The extra arguments are passed to the base form, together with the inventory page class.
    super(componentPath, parent, true, IManagerInventoryMachinesBetaPage.class);
  } // public AssetDeleteForm(String componentPath, IModel parent)


  /**
   * This function deletes the objects on behalf of the form.
   * @param objects The objects to delete.
   * @throws ManagerException
   */
  protected void deleteObjects(Node[] objects) throws ManagerException {
    // Deletes all the selected nodes in one call to the asset manager, and any ManagerException
    // goes back to the base form.
    IManagerApplication.getIdentitySystemDomain(this).getAssetManager().delete(objects);
  } // protected void deleteObjects(Node[] objects) throws ManagerException

} // public class AssetDeleteForm
