/*
 * Sets up the health dashboard form and clears any report filters: after the base constructor
 * runs, it replaces the filters on the bound workflow state's query parameters with a new empty
 * list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseHealthDashboardForm;

import java.util.ArrayList;

import wicket.model.IModel;

public class HealthDashboardForm extends BaseHealthDashboardForm {

	public HealthDashboardForm(String componentName, IModel model) throws CloneNotSupportedException{

		super(componentName, model);
		
		ReportQueryParameters rqp = (ReportQueryParameters)getBoundReportWorkflowState().getQueryParameters();
		
		rqp.setFilters(new ArrayList());

	}
	
}
