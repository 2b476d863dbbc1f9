/*
 * Checks DateFieldConverter with a TimeZoneProvider fixed to America/New_York. Parsed dates are
 * compared with midnight, which builds the expected instant for a calendar day in a given zone.
 * Invalid text goes through assertRefused, which fails unless convert throws ConversionException.
 * The last test swaps in a provider that returns null and expects the JVM default zone to be used.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.text.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import wicket.util.convert.ConversionException;

/**
 * Dates typed as MM/dd/yy, read and written in the user's time zone; days and months out of range
 * are refused.
 */
public class DateFieldConverterTest {

	private static final TimeZone NEW_YORK = TimeZone.getTimeZone("America/New_York");

	private final DateFieldConverter converter = new DateFieldConverter(new TimeZoneProvider() {
		public TimeZone getTimeZone() {
			return NEW_YORK;
		}
	});

	private static Date midnight(TimeZone timeZone, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance(timeZone);
		// clear resets every field, milliseconds included, so the result is exactly midnight and
		// can equal the parsed date.
		calendar.clear();
		// The month is zero-based, matching the Calendar constants the tests pass.
		calendar.set(year, month, day);
		return calendar.getTime();
	}

	private void assertRefused(String text) {
		try {
			converter.convert(text, Date.class);
			fail("accepted " + text);
		} catch (ConversionException e) {
			// expected
		}
	}

	@Test
	public void parsesToMidnightInTheUsersTimeZone() {
		assertEquals(midnight(NEW_YORK, 2007, Calendar.MARCH, 15), converter.convert("03/15/07", Date.class));
		// 2008 is a leap year, so February 29 is valid here, while 02/29/07 below is refused.
		assertEquals(midnight(NEW_YORK, 2008, Calendar.FEBRUARY, 29), converter.convert("02/29/08", Date.class));
	}

	@Test
	public void formatsInTheUsersTimeZone() {
		// Midnight UTC on 15 March 2007 is 8 pm on 14 March in New York, which was on daylight
		// time (UTC-4) from 11 March, so the text shows the 14th.
		Date lateEveningInNewYork = midnight(TimeZone.getTimeZone("UTC"), 2007, Calendar.MARCH, 15);
		assertEquals("03/14/07", converter.convert(lateEveningInNewYork, String.class));
	}

	@Test
	public void refusesDayBeyondTheMonth() {
		assertRefused("02/29/07");
		assertRefused("04/31/07");
		// Day 00 must be refused rather than rolled back to the last day of March.
		assertRefused("04/00/07");
	}

	@Test
	public void refusesMonthOutOfRange() {
		assertRefused("00/10/07");
		assertRefused("13/10/07");
	}

	@Test
	public void refusesTextNotInTheDateFormat() {
		assertRefused("March 3");
	}

	@Test
	public void withoutATimeZoneParsesInTheDefaultZone() {
		DateFieldConverter withoutZone = new DateFieldConverter(new TimeZoneProvider() {
			public TimeZone getTimeZone() {
				return null;
			}
		});

		assertEquals(midnight(TimeZone.getDefault(), 2007, Calendar.MARCH, 15), withoutZone.convert("03/15/07", Date.class));
	}
}
