/*
 * Lists service levels using the DataViewForm base. It supplies the workflow state name, the
 * default button ids, the new and edit page classes, and message keys for the singular and plural
 * type names. The single delete action is replaced with a handler that first imports the workflow
 * state from the current request and then forwards to the delete confirmation page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseServiceLevelListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelDeletePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ServiceLevelWorkflowState;

import wicket.model.IModel;

public class ServiceLevelListForm extends BaseServiceLevelListForm {

    public ServiceLevelListForm(final String wicketID, IModel model) {
        // The third page class is null. Single delete instead gets its own handler, set after this
        // call.
        super(
                wicketID,
                model,
                true,
                ServiceLevelWorkflowState.NAME,
                DataViewForm.DEFAULT_BUTTON_IDS,
                new Class[] {
                        IManagerServiceLevelNewPage.class,
                        IManagerServiceLevelEditPage.class,
                        null },
                new String[] {
                        "applicationDomain.siteDomainRoot.constants.serviceLevelUI.typeName",
                        "applicationDomain.siteDomainRoot.constants.serviceLevelUI.typeName.plural" });

        tableListSelectedActionSingleDelete
                .setSubmitHandler(new SubmitHandler() {

                    public void onSubmit() {
                        // Runs before the forward, so the workflow state taken from the current
                        // request is in place before the delete page is requested.
                        IManagerApplication
                                .getRequestDomain(tableListSelectedActionSingleDelete)
                                .importWorkflowStateFromRequest(
                                        tableListSelectedActionSingleDelete
                                                .getWebPage());
                        // Forwards to the delete page class rather than constructing a page
                        // instance as the delete form's handlers do.
                        IManagerPageUtil
                                .forwardRequest(
                                        tableListSelectedActionSingleDelete
                                                .getPage(),
                                        IManagerServiceLevelDeletePage.class);
                    }
                });
    }

}
