/*
 * Thin form that forwards its component id and model to the generated summary base form and adds
 * no behavior of its own.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationSummaryForm;

import wicket.model.IModel;

public class ApplicationSummaryForm extends BaseApplicationSummaryForm
{
    /**
     * Class constructor
     */
    public ApplicationSummaryForm( String name, IModel model)
    {
        super( name, model);
    }
}
