package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseTimeWindowNewForm;

import wicket.model.IModel;

/**
 * Form which captures time window info for new time windows
 */
public class TimeWindowNewForm extends BaseTimeWindowNewForm
{
    public TimeWindowNewForm(String componentName, IModel model)
    {
        super(componentName, model);

        // Retrieve a null filled Time Window object from the model and set it to a valid 
        // time zone so that the page will load up correctly.
        TimeWindow timeWindow = (TimeWindow)getModelObject();
        // The first entry in the available time zones becomes the default. An empty list makes
        // get(0) throw, so the page would not build.
        timeWindow.setTimeZone((String)(IManagerApplication.getIdentitySystemDomain(this).getAvailableTimeZones().get(0)));
    }
}
