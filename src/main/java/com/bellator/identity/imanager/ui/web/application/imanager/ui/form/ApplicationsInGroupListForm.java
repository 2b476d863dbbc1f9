/*
 * Lists the applications in a group. It uses the same workflow state, buttons and type-name keys
 * as the application list, but puts null in all three page-class slots, so no new, edit or delete
 * target page is supplied.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationsInGroupListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ApplicationWorkflowState;

import wicket.model.IModel;

public class ApplicationsInGroupListForm extends BaseApplicationsInGroupListForm
{
    /**
     * Class constructor
     */
    public ApplicationsInGroupListForm( String name, IModel model)
    {
        super( name, model, true, ApplicationWorkflowState.NAME,  
                        DataViewForm.DEFAULT_BUTTON_IDS, new Class[] {null, null, null},
                new String[] { "applicationDomain.siteDomainRoot.constants.applicationUI.typeName",
                    "applicationDomain.siteDomainRoot.constants.applicationUI.typeName.plural" } );
    }
 
}
