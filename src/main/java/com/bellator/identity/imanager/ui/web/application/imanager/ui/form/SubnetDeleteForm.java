/*
 * Delete form for subnets, giving BaseSubnetDeleteForm the inventory subnets page class and a
 * deleteObjects hook that hands every selected Network to the subnet manager in one call.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseSubnetDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventorySubnetsBetaPage;

import wicket.model.IModel;

public class SubnetDeleteForm extends BaseSubnetDeleteForm {
    public SubnetDeleteForm(String componentName, IModel model) {
        super(componentName, model, true, IManagerInventorySubnetsBetaPage.class);
    }

    /**
     * A ManagerException is not caught here and goes back to the caller in the base form.
     */
    protected void deleteObjects(Network[] objects) throws ManagerException {
        IManagerApplication.getIdentitySystemDomain( this ).getSubnetManager().delete( objects );
    }
}
