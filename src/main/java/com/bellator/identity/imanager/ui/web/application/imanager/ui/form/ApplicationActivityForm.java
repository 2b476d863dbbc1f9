/*
 * Application-activity form that takes its components and behaviour from the generated base and
 * holds two report workflow-state references, both starting as null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportWorkflowState;

import wicket.model.IModel;

public class ApplicationActivityForm extends BaseApplicationActivityForm {

	private ReportWorkflowState boundReportWorkflowState = null;	
	private ReportWorkflowState pageReportWorkflowState = null;	
	
	/**
	 * Creation can fail with CloneNotSupportedException, which is passed on to the caller rather
	 * than handled here.
	 */
	public ApplicationActivityForm(String componentName,IModel model) 
	throws CloneNotSupportedException {
		super(componentName,model);
	}

}
