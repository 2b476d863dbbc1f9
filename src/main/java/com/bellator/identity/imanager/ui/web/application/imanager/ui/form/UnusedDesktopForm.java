/*
 * Forwards the component name and model to its base form, adding no fields, checks or behaviour of
 * its own.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUnusedDesktopForm;

import wicket.model.IModel;

/**
 * Form which holds the unused desktops data view. 
 */
public class UnusedDesktopForm extends BaseUnusedDesktopForm
{
    public UnusedDesktopForm(String componentName, IModel model)
    {
        super(componentName, model);
    }

}
