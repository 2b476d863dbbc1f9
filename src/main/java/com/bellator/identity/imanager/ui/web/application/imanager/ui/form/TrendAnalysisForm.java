/*
 * Form for the trend analysis view; it adds nothing to its base form and only forwards the
 * component name and model.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseTrendAnalysisForm;

import wicket.model.IModel;

public class TrendAnalysisForm extends BaseTrendAnalysisForm
{
    public TrendAnalysisForm(String componentName, IModel model)
    {
        super(componentName, model);
    }
}
