/*
 * Configures the charge plan list form with its workflow name and default buttons. It also
 * supplies the new, edit and delete page classes and the singular and plural type-name keys, and
 * replaces the handler of the single-delete action.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseChargePlanListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerChargePlanDeletePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerChargePlanEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerChargePlanNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ChargePlanWorkflowState;

import wicket.model.IModel;

public class ChargePlanListForm extends BaseChargePlanListForm {

    public ChargePlanListForm(String id, IModel model) {
        // Unlike the log list form, this one passes real page classes in new, edit, delete order
        // and localization keys in singular, plural order instead of nulls.
        super(id, model, true, ChargePlanWorkflowState.NAME, DEFAULT_BUTTON_IDS, new Class[] {
                IManagerChargePlanNewPage.class, IManagerChargePlanEditPage.class, IManagerChargePlanDeletePage.class },
                new String[] { "applicationDomain.siteDomainRoot.constants.chargePlanUI.typeName",
                        "applicationDomain.siteDomainRoot.constants.chargePlanUI.typeName.plural" });

        // Imports the request's workflow state into the button's page before IManagerPageUtil
        // forwards to the charge plan delete page, so the forward happens with that state already
        // loaded.
        tableListSelectedActionSingleDelete.setSubmitHandler(new SubmitHandler() {
            @Override
            public void onSubmit() {

                IManagerApplication.getRequestDomain(tableListSelectedActionSingleDelete)
                        .importWorkflowStateFromRequest(tableListSelectedActionSingleDelete.getWebPage());
                IManagerPageUtil.forwardRequest(tableListSelectedActionSingleDelete.getPage(),
                        IManagerChargePlanDeletePage.class);
            }
        });
    }
}
