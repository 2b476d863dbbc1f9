/*
 * Builds the application list on a generated base list form. It passes the workflow state name,
 * the default button ids, the pages to open for new, edit and delete, and localization keys for
 * the singular and plural type name. It then shows or hides the three action controls depending on
 * whether the current user is an administrator.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.ApplicationEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.ApplicationNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationDeletePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ApplicationWorkflowState;

import wicket.model.IModel;

public class ApplicationListForm extends BaseApplicationListForm
{
    
    /** 
     * Class constructor
     */
    public ApplicationListForm( String name, IModel model)
    {
        // The three page classes are given in the order new, edit, delete, the same three actions
        // whose controls are toggled below.
        super( name, model, true, ApplicationWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS, 
                new Class[] {ApplicationNewPage.class, ApplicationEditPage.class, IManagerApplicationDeletePage.class},
                new String[] { "applicationDomain.siteDomainRoot.constants.applicationUI.typeName",
                    "applicationDomain.siteDomainRoot.constants.applicationUI.typeName.plural" });
        
        // For administrator mode, show the new, edit and delete buttons.
        // For other users, hide them.
        
        if (!isAdministrator())
        {
            // Visibility is set in both branches, so the outcome depends only on isAdministrator
            // and not on whatever visibility the base form gave these controls.
            this.tableListSelectedActionDelete.setVisible(false);
            this.tableListSelectedActionEdit.setVisible(false);
            this.actionButtonNew.setVisible(false);
            
        } else {
            
            this.tableListSelectedActionDelete.setVisible(true);
            this.tableListSelectedActionEdit.setVisible(true);
            this.actionButtonNew.setVisible(true);
        }
    }
 
}
