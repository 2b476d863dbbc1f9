package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorTrendForm;

import wicket.model.IModel;

/**
 * Form for viewing trend
 */
public class InspectorTrendForm extends BaseInspectorTrendForm {

    /**
     * Public constructor
     * 
     * @param id
     *            The base id
     * @param model
     *            The form model
     */
    public InspectorTrendForm(final String id, IModel model) {
        // No behaviour beyond the generated base form.
        super(id, model);
    }
}
