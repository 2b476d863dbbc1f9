/*
 * Trend-analysis form that adds nothing to the generated base form, which supplies all components
 * and handling.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAppTrendAnalysisForm;

import wicket.model.IModel;

public class AppTrendAnalysisForm extends BaseAppTrendAnalysisForm {

	public AppTrendAnalysisForm(String componentName,IModel model) {
		super(componentName,model);		
	}

}
