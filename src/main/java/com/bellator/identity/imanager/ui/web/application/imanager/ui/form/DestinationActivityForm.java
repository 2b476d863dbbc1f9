/*
 * Destination activity report form; its generated base class does all the construction.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDestinationActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportWorkflowState;

import wicket.model.IModel;

public class DestinationActivityForm extends BaseDestinationActivityForm {

	private ReportWorkflowState boundReportWorkflowState = null; // binding
																	// workflow
																	// state

	private ReportWorkflowState pageReportWorkflowState = null;

	/**
	 * The checked CloneNotSupportedException comes from the base constructor, so callers must
	 * handle it.
	 */
	public DestinationActivityForm(String componentName,
			IModel barDataObjectModel) throws CloneNotSupportedException {
		super(componentName, barDataObjectModel);
	}

}
