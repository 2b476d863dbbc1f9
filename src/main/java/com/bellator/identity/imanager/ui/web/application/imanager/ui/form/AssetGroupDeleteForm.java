package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetGroupDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetGroupListPage;

import wicket.model.IModel;

public class AssetGroupDeleteForm extends BaseAssetGroupDeleteForm
{
  
	/**
	 * Creates a new instance of AssetGroupDeleteForm.
	 *
	 * @param componentPath  The component path of this component.
	 * @param parent         The parent model.
	 **/
	public AssetGroupDeleteForm(String componentPath, IModel parent)
	{
    // Passes the asset group list page class on to the base form.
    super(componentPath, parent, IManagerAssetGroupListPage.class);
	} // public AssetGroupDeleteForm(String componentPath, IModel parent)

	/* (non-Javadoc)
	 * @see BaseAssetGroupDeleteForm#deleteObjects(NodeGroup[] objects)
	 */
	protected void deleteObjects(NodeGroup[] objects) throws ManagerException
	{
		// Deletes all the selected groups in one asset group manager call, and any
		// ManagerException is passed on to the caller.
		IManagerApplication.getIdentitySystemDomain(this).getAssetGroupManager().delete(objects);
	} // protected void deleteObjects(NodeGroup[] objects)

} // public class AssetGroupDeleteForm
