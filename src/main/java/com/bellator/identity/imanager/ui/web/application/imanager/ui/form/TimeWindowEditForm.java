/*
 * Builds the edit form for a time window and prefills it from the model. Each day checkbox whose
 * bit is set in daysOfWeek gets a TRUE model. timeZoneFixed is marked when the window already has
 * a time zone; otherwise the first available time zone is written into the model object.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerTimeWindow;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseTimeWindowEditForm;

import wicket.model.IModel;
import wicket.model.Model;

/**
 * Form for editing a Time Window.
 */
public class TimeWindowEditForm extends BaseTimeWindowEditForm {
	/**
	 *
	 * @param componentName string representing the form
	 * @param model model of the form
	 */
	public TimeWindowEditForm(String componentName, IModel model) {
		super(componentName, model);
        IManagerTimeWindow theTimeWindow = (IManagerTimeWindow) getModelObject();
        // For example, daysOfWeek = 0x22 (34) sets bits 1 and 5, so only Monday and Friday get
        // TRUE models; checkboxes for clear bits keep the models given by the base form.
        int daysOfWeek = theTimeWindow.getDaysOfWeek();
        // bit 0 is Sunday, bits 1..6 are Monday..Saturday
        if((daysOfWeek & 2) != 0) {
            daysMon.setModel( new Model( Boolean.TRUE) );
        }
        if((daysOfWeek & 4) != 0) {
            daysTue.setModel( new Model( Boolean.TRUE) );
        }
        if((daysOfWeek & 8) != 0) {
            daysWed.setModel( new Model( Boolean.TRUE) );
        }
        if((daysOfWeek & 0x10) != 0) {
            daysThu.setModel( new Model( Boolean.TRUE) );
        }
        if((daysOfWeek & 0x20) != 0) {
            daysFri.setModel( new Model( Boolean.TRUE) );
        }
        if((daysOfWeek & 0x40) != 0) {
            daysSat.setModel( new Model( Boolean.TRUE) );
        }
        if((daysOfWeek & 1) != 0) {
            daysSun.setModel(new Model(Boolean.TRUE));
        }
        // Time Windows must have a timezone
        if (theTimeWindow.getTimeZone() != null) {
        	// timeZoneFixed is only set here; in the else branch it is left untouched.
        	timeZoneFixed.setModelObject(true);
        }
        else {
        	// This assumes the domain offers at least one time zone, and it changes the model
        	// object itself, not just the form field.
        	theTimeWindow.setTimeZone((String) IManagerApplication.getIdentitySystemDomain(this).getAvailableTimeZones().get(0));
        }
	}
}
