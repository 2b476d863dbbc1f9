/*
 * Form for the top problems view; the constructor passes the component name and model straight to
 * its base form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseTopProblemsForm;

import wicket.model.IModel;

public class TopProblemsForm extends BaseTopProblemsForm
{
    public TopProblemsForm(String componentName, IModel model)
    {
        super(componentName, model);
    }
}
