package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import wicket.model.IModel;
import wicket.util.time.TimeOfDay;

/** 
 * Text field for a time of day value.
 */
public class TimeOfDayField extends TNTTextField
{

	public TimeOfDayField(String id, IModel object)
	{
		super(id, object);
		// This uses the plain validator with empty values rejected, and keeps the default
		// converter.
		setType(TimeOfDay.class);
		
		add(new TwentyFourHourTimeFieldValidator());
	}



} // end class TimeOfDayField
