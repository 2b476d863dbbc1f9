/*
 * Deletes policy snapshots for a base delete form, which calls deleteObjects on submit with the
 * chosen snapshots. The constructor also gives the base form the snapshot list page class. The
 * deletion itself is handed whole to the identity system's policy snapshot manager.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePolicySnapshotDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicySnapshotListPage;

import wicket.model.IModel;

public class PolicySnapshotDeleteForm extends BasePolicySnapshotDeleteForm {


    public PolicySnapshotDeleteForm(String componentName, IModel model) {
        super(componentName, model, true, IManagerPolicySnapshotListPage.class);

    }


    /***************************************************************************************************
     * Override virtual method that is called when delete form is submitted.
     *
     **************************************************************************************************/
    protected void deleteObjects(PolicySnapshot[] objects) throws ManagerException {
        // The whole array goes to the manager in one call, and any ManagerException propagates to
        // the base form's caller.
        IManagerApplication.getIdentitySystemDomain(this).getPolicySnapshotManager().delete(objects);
    }
}
