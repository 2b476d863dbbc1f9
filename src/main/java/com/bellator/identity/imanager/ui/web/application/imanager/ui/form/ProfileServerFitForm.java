/*
 * Reuses the VDI fit form unchanged, passing the component name and model straight through.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import wicket.model.IModel;

public class ProfileServerFitForm extends ProfileVDIFitForm {


    public ProfileServerFitForm(String componentName, IModel model) {
        super(componentName, model);

    }
}
