/*
 * Confirms deletion of a charge plan and lets the user choose what happens to policy rules that
 * use it. The constructor shows either the used or the not-used notice, and shows the rules choice
 * only when the plan is used in a policy. Delete asks the charge plan manager to cascade only in
 * that case with "delete" chosen. Success posts a session message and returns to the list page,
 * while a ManagerException shows an error and keeps this form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChargePlan;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseChargePlanDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerChargePlanListPage;

import wicket.Session;
import wicket.model.IModel;

public class ChargePlanDeleteForm extends BaseChargePlanDeleteForm {

    public ChargePlanDeleteForm(String id, IModel model) {
        super(id, model);

        IManagerChargePlan chargePlan = (IManagerChargePlan) getModelObject();

        if (chargePlan.isUsedInPolicy()) {
            chargePlanUsed.setVisible(true);
            chargePlanNotUsed.setVisible(false);
        } else {
            rulesDeleteChoice.setVisible(false);
            chargePlanUsed.setVisible(false);
            chargePlanNotUsed.setVisible(true);
        }

        // Cancel skips validation and model updates, so it always returns to the list page.
        chargePlanDeleteCancelButton.setDefaultFormProcessing(false);

        chargePlanDeleteCancelButton.setSubmitHandler(new SubmitHandler() {
            @Override
            public void onSubmit() {
                setResponsePage(new IManagerChargePlanListPage());
            }
        });

        chargePlanDeleteButton.setSubmitHandler(new SubmitHandler() {
            @Override
            public void onSubmit() {
                // Stays false unless the plan is used in a policy and "delete" is chosen. For an
                // unused plan the hidden rules choice is ignored.
                boolean cascadeDelete = false;
                // The plan is read from the button's parent model at submit time, not taken from
                // the constructor's local variable.
                IManagerChargePlan managerChargePlan = (IManagerChargePlan) chargePlanDeleteButton.getParent()
                        .getModelObject();

                if (managerChargePlan.isUsedInPolicy()) {
                    if (rulesDeleteChoice.getModelObject().equals("delete")) {
                        cascadeDelete = true;
                    }
                }

                try {
                    IManagerApplication.getIdentitySystemDomain(chargePlanDeleteButton).getChargePlanManager()
                            .deleteWithCascade(managerChargePlan, cascadeDelete);
                } catch (ManagerException e) {
                    // The failure text is the localized type name plus the failure suffix. Only
                    // the exception's cause is logged, and returning early keeps the user on this
                    // form.
                    error(getLocalizer().getString(
                            "applicationDomain.siteDomainRoot.constants.chargePlanUI.typeName", null)
                            + " "
                            + getLocalizer().getString(
                                    "applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.failure",
                                    null));
                    getLog().error("Error", e.getCause());
                    return;
                }

                // The success message goes to the session rather than to this form, so it can be
                // shown after moving to the new list page.
                Session.get().info(
                        getLocalizer()
                                .getString("applicationDomain.siteDomainRoot.constants.chargePlanUI.typeName", null)
                                + " "
                                + getLocalizer()
                                        .getString(
                                                "applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.success",
                                                null));

                setResponsePage(new IManagerChargePlanListPage());
            }
        });
    }
}
