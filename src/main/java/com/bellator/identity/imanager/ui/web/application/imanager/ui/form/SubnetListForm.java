/*
 * Subnet list form that passes BaseSubnetListForm the new and edit page classes plus the singular
 * and plural label keys, then shows the New, Edit and Delete actions only to administrators.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseSubnetListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSubnetEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSubnetNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.SubnetWorkflowState;

import wicket.model.IModel;

public class SubnetListForm extends BaseSubnetListForm {
    public SubnetListForm(String componentName, IModel model) {
        super(componentName, model, true, SubnetWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS,
                new Class[]{IManagerSubnetNewPage.class, IManagerSubnetEditPage.class, null},
                new String[]{"applicationDomain.siteDomainRoot.constants.subnetUI.typeName",
                        "applicationDomain.siteDomainRoot.constants.subnetUI.typeName.plural"});

        // Both branches set all three visibilities explicitly, so the result depends only on
        // isAdministrator and not on the base form's defaults; non-administrators can view the
        // list but not change it.
        if( !isAdministrator()) {
            actionButtonNew.setVisible(false);
            tableListSelectedActionDelete.setVisible(false);
            tableListSelectedActionEdit.setVisible(false);
        }
        else {
            actionButtonNew.setVisible(true);
            tableListSelectedActionDelete.setVisible(true);
            tableListSelectedActionEdit.setVisible(true);
        }
    }
}
