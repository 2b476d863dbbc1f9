/*
 * Confirms deletion of one service level. The constructor shows one of two messages, depending on
 * whether the level is used in a policy, and hides the rule choice when it is not. The delete
 * button asks the service level manager to delete the level, cascading only when the level is used
 * and the user chose "delete". On success it queues a session info message and returns to the list
 * page; on failure it shows a form error and stays. Cancel returns to the list without processing
 * the form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerServiceLevel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseServiceLevelDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelListPage;

import wicket.Session;
import wicket.model.IModel;

public class ServiceLevelDeleteForm extends BaseServiceLevelDeleteForm {

    public ServiceLevelDeleteForm(final String wicketID, IModel model) {
        super(wicketID, model);
        // The model object must be an IManagerServiceLevel. It is read here only to set
        // visibility, and the delete handler reads it again at submit time.
        IManagerServiceLevel serviceLevel = (IManagerServiceLevel) getModelObject();
        if (serviceLevel.isUsedInPolicy()) {
            serviceLevelUsed.setVisible(true);
            serviceLevelNotUsed.setVisible(false);
        } else {
            // The choice is hidden when the level is unused. The handler never reads it in that
            // case, because the && stops at isUsedInPolicy.
            rulesDeleteChoice.setVisible(false);
            serviceLevelUsed.setVisible(false);
            serviceLevelNotUsed.setVisible(true);
        }

        // Cancel skips validation and model updates, so leaving the page works even when the form
        // input is invalid.
        serviceLevelDeleteCancelButton
                .setDefaultFormProcessing(false);
        serviceLevelDeleteCancelButton
                .setSubmitHandler(new SubmitHandler() {
                    public void onSubmit() {
                        setResponsePage(new IManagerServiceLevelListPage());
                    }
                });
        serviceLevelDeleteButton
                .setSubmitHandler(new SubmitHandler() {
                    public void onSubmit() {
                        boolean cascadeDelete = false;

                        // Reads the model of the button's parent, which is this form, at submit
                        // time rather than using the instance read in the constructor.
                        IManagerServiceLevel managerServiceLevel = (IManagerServiceLevel) serviceLevelDeleteButton
                                .getParent().getModelObject();

                        // Example: used with the choice "delete" gives cascade true; used with any
                        // other choice gives false; unused gives false without reading the choice.
                        // A null choice on a used level throws NullPointerException.
                        if (managerServiceLevel.isUsedInPolicy()
                                && rulesDeleteChoice.getModelObject()
                                        .equals("delete")) {
                            cascadeDelete = true;
                        }

                        try {
                            IManagerApplication.getIdentitySystemDomain(serviceLevelDeleteButton)
                                    .getServiceLevelManager()
                                    .deleteWithCascade(managerServiceLevel,
                                            cascadeDelete);
                        } catch (ManagerException e) {
                            // Builds the message as the localized type name plus the failure
                            // suffix, separated by a space.
                            error(getLocalizer()
                                    .getString(
                                            "applicationDomain.siteDomainRoot.constants.serviceLevelUI.typeName",
                                            null)
                                    + " "
                                    + getLocalizer()
                                            .getString(
                                                    "applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.failure",
                                                    null));
                            // Only the exception's cause is logged, not the ManagerException
                            // itself.
                            getLog().error("Error", e.getCause());
                            return;
                        }

                        // The message goes on the Session rather than on this form, so it can
                        // still be shown on the list page that replaces this one.
                        Session
                                .get()
                                .info(getLocalizer()
                                        .getString(
                                                "applicationDomain.siteDomainRoot.constants.serviceLevelUI.typeName",
                                                null)
                                        + " "
                                        + getLocalizer()
                                                .getString(
                                                        "applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.success",
                                                        null));

                        setResponsePage(new IManagerServiceLevelListPage());
                    }
                });
    }
}
