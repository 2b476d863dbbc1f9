/*
 * Edit form for a service level. It attaches the base class's cancel and save handlers, then
 * pre-ticks each optional threshold checkbox whose value on the loaded level is above zero.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseServiceLevelEditForm;

import wicket.model.IModel;

public class ServiceLevelEditForm extends BaseServiceLevelEditForm {

    public ServiceLevelEditForm(final String wicketID, IModel model) {
        super(wicketID, model);

        setupCancelButton(cancelButton);
        setupSaveButton(saveButton);

        ServiceLevel serviceLevel = (ServiceLevel) getModelObject();
        // A zero or negative time leaves the checkbox at its existing model value; it is never
        // unticked here.
        if (serviceLevel.getRoundtripTransitTime() > 0) {
            useRoundtripTransitTime.setModelObject(new Boolean(true));
        }
        if (serviceLevel.getApplicationResponseTime() > 0) {
            useApplicationResponseTime.setModelObject(new Boolean(true));
        }
    }

}
