package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import wicket.model.IModel;

/**
 * Same as <code>TwentyFourHourTimeField</code>, but allows
 * empty values.
 */
public class OptionalTwentyFourHourTimeField extends TwentyFourHourTimeField
{
	public OptionalTwentyFourHourTimeField(String id, IModel object)
	{
		// True makes the validator accept an empty value.
		super( id, object, true );
	}

} // end class OptionalTwentyFourHourTimeField
