/*
 * Lists application groups using the generated base list form, configured here with the
 * application-group workflow state, the default buttons and the singular and plural type-name keys
 * for labels.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationGroupsListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ApplicationGroupWorkflowState;

import wicket.model.IModel;

public class ApplicationGroupsListForm extends BaseApplicationGroupsListForm {

	public ApplicationGroupsListForm(String componentName,IModel model) {
		// Passes true, the workflow state name, the default button IDs, three null page classes
		// and the two localization keys straight to the base constructor.
		super(componentName,model,true,ApplicationGroupWorkflowState.NAME, DEFAULT_BUTTON_IDS, new Class[] {null,null,null},
				new String[] {"applicationDomain.siteDomainRoot.constants.applicationGroupUI.typeName","applicationDomain.siteDomainRoot.constants.applicationGroupUI.typeName.plural"});
	}

}
