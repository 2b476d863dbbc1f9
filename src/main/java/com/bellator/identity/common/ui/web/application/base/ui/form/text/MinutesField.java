package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import wicket.model.IModel;

/** 
 * A text field for entering a minutes value.
 */
public class MinutesField extends TNTTextField
{
	/**
	 * Create a new minutes field.
	 */
	public MinutesField(String id, IModel object)
	{
		super(id, object);
		
		// Added directly, not through the conditional wrapper, so it runs even when the validation
		// condition is off.
		add(new MinutesFieldValidator());
	}

} // end class MinutesField
