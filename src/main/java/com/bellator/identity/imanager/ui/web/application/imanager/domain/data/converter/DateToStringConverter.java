/*
 * Formats Date values as text in the session's time zone. convert gives a medium date with a long
 * time, and convertSimple gives only the long time. Both read the zone from session metadata under
 * TIMEZONE_KEY and keep the formatter's default zone when none is stored. Both need a current
 * Wicket Session.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.convert.converters.AbstractConverter;

public class DateToStringConverter extends AbstractConverter {
	public static DateToStringConverter INSTANCE = new DateToStringConverter();
	private LoggingObject log = LoggingObject.createLog(this.getClass());

	/**
	 * Only supported target for conversion is a String.
	 */
	@Override
	protected Class getTargetType() {
		return String.class;
	}

	@Override
	public Object convert(final Object value, final Locale locale) {
		if (value == null)
			return null;

		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		if (log.isDebugEnabled())
			log.debug("DateToStringConverter timezone: " + timezone);

		// A fresh formatter is built on each call, because DateFormat instances are not
		// thread-safe and setTimeZone changes them.
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG);
		if (timezone != null)
			formatter.setTimeZone(timezone);

		// The value must be a Date or a subclass of it; any other type throws ClassCastException.
		Date date = (Date) value;
		return formatter.format(date);
	}

	public Object convertSimple(final Object value, final Locale locale) {
		if (value == null)
			return null;

		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		if (log.isDebugEnabled()) {
			log.debug("DateToStringConverter timezone: " + timezone);
		}

		// Time only, with no date part.
		DateFormat formatter = DateFormat.getTimeInstance(DateFormat.LONG);
		if (timezone != null)
			formatter.setTimeZone(timezone);

		Date date = (Date) value;

		return formatter.format(date);
	}
}
