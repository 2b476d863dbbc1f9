package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import com.bellator.identity.common.ui.web.application.base.ui.form.text.converter.TwentyFourHourTimeFieldConverter;

import wicket.model.IModel;
import wicket.util.time.TimeOfDay;

/** 
 * Text field for a time of day value, validated and converted as a time.
 */
public class TwentyFourHourTimeField extends TNTTextField
{

	public TwentyFourHourTimeField(String id, IModel object)
	{
		this( id, object, false );
	}

	
	/**
	 * @param id 
	 * @param object 
	 * @param optional true to allow an empty value
	 */
	public TwentyFourHourTimeField(String id, IModel object, boolean optional)
	{
		super(id, object);
		setType(TimeOfDay.class);
		
		// A 12-hour value with AM or PM is required despite the class name; see the validator
		// pattern.
		addConditionalValidator(new TwentyFourHourTimeFieldValidator(optional));
		setConverter(new TwentyFourHourTimeFieldConverter());
	}



} // end class TwentyFourHourTimeField
