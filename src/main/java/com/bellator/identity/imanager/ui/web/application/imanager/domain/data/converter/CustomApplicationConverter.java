/*
 * Extends the locale-bound Wicket Converter with application converters for parsing TimeOfDay and
 * for rendering TimeOfDay, Quartz Trigger and date values as text.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;

import org.quartz.Trigger;

import wicket.util.convert.Converter;
import wicket.util.convert.converters.StringConverter;
import wicket.util.time.TimeOfDay;

public class CustomApplicationConverter extends Converter {

	public CustomApplicationConverter(Locale locale) {
		super(locale);

		set(TimeOfDay.class, TimeOfDayConverter.INSTANCE);

		// The base String converter is fetched and extended in place, so converting to String
		// picks these converters by source class.
		StringConverter sConverter = (StringConverter) get(String.class);
		sConverter.set(TimeOfDay.class, TimeOfDayToStringConverter.INSTANCE);
		sConverter.set(Trigger.class, TriggerToStringConverter.INSTANCE);

		// java.util.Date, Timestamp and java.sql.Date all share the one DateToStringConverter.
		sConverter.set(Date.class, DateToStringConverter.INSTANCE);
		sConverter.set(Timestamp.class, DateToStringConverter.INSTANCE);
		sConverter.set(java.sql.Date.class, DateToStringConverter.INSTANCE);
	}
}
