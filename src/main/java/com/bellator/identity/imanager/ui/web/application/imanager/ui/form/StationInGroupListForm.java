/*
 * Station-in-group list form that configures its generated base with the gateway workflow state
 * name, the default button ids, null page classes for all three buttons, and the station singular
 * and plural type names.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseStationInGroupListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.GatewayWorkflowState;

import wicket.model.IModel;

public class StationInGroupListForm extends BaseStationInGroupListForm {

	public StationInGroupListForm(String componentName, IModel model) {
		super(componentName, model, true, GatewayWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS, new Class[]{null, null, null}, new String[]{"applicationDomain.siteDomainRoot.constants.stationUI.typeName", "applicationDomain.siteDomainRoot.constants.stationUI.typeName.plural"});
		
	}
}
