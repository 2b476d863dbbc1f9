package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.converter.DateFieldConverter;

import java.util.Date;

import wicket.model.IModel;

/**
 * Text field for date input, converted using the given time zone provider.
 */
public class DateField extends TNTTextField
{
	/**
	 * Holds reference to object used to control time zone.
	 */
	private TimeZoneProvider timeZoneProvider = null;
	
	/**
	 * Creates a date field that converts values with the given time zone provider.
	 */
	public DateField( String id, IModel object, TimeZoneProvider timeZoneProvider )
	{
		super( id, object );

		// Without Date as the type, the field would hand the converter no target class and the raw
		// string would reach the model.
		setType(Date.class); // must set type

		this.timeZoneProvider = timeZoneProvider;
		
		// The converter carries the provider, so text is parsed and shown in that provider's time
		// zone.
		setConverter(new DateFieldConverter(timeZoneProvider)); // replace the default wicket date converter
	}

} // end class DateField
