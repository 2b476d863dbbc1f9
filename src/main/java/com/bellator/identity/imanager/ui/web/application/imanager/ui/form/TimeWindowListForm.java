/*
 * Sets up the time window list as a data view form and replaces how a single selected row is
 * deleted. The constructor gives the base list form its workflow state name, the default button
 * ids, the new and edit page classes and the localization keys for the type name. It then installs
 * its own submit handler on the single-delete button.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseTimeWindowListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowDeletePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.TimeWindowWorkflowState;

import wicket.model.IModel;

public class TimeWindowListForm extends BaseTimeWindowListForm
{
    public TimeWindowListForm(String componentName, IModel timeWindowListModel)
    {
        // The page class array has the new page, the edit page and a null third slot. The key
        // array gives the singular type-name key, then the plural one.
        super(componentName, timeWindowListModel, true, TimeWindowWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS,
                new Class[] { IManagerTimeWindowNewPage.class, IManagerTimeWindowEditPage.class, null },
                new String[] { "applicationDomain.siteDomainRoot.constants.timeWindowUI.typeName",
                        "applicationDomain.siteDomainRoot.constants.timeWindowUI.typeName.plural" });
        
        this.tableListSelectedActionSingleDelete.setSubmitHandler(new SubmitHandler()
            {
                public void onSubmit()
                {
                    // Workflow state is imported from the request for the button's page first.
                    // Only after that is the request forwarded to the time window delete page.
                    IManagerApplication.getRequestDomain(TimeWindowListForm.this.tableListSelectedActionSingleDelete).importWorkflowStateFromRequest(TimeWindowListForm.this.tableListSelectedActionSingleDelete.getWebPage());
                    IManagerPageUtil.forwardRequest(TimeWindowListForm.this.tableListSelectedActionSingleDelete.getPage(), IManagerTimeWindowDeletePage.class);
                }
            });
    }
}
