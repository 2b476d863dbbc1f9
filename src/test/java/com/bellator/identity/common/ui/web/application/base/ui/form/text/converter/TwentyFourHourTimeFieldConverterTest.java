/*
 * Checks TwentyFourHourTimeFieldConverter in both directions between h:mm text with an AM or PM
 * suffix and wicket TimeOfDay. The default locale is switched to US before each test and put back
 * after it, so the AM and PM markers are the US ones whatever the machine's locale.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.text.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import wicket.util.convert.ConversionException;
import wicket.util.time.TimeOfDay;

/**
 * Times typed as h:mm with an AM/PM suffix become a time of day on the 24 hour clock, and back.
 */
public class TwentyFourHourTimeFieldConverterTest {

	private final TwentyFourHourTimeFieldConverter converter = new TwentyFourHourTimeFieldConverter();
	private Locale defaultLocale = null;

	@Before
	public void useUsLocale() {
		defaultLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(defaultLocale);
	}

	@Test
	public void readsAfternoonAsTwentyFourHourTime() {
		// Lower-case pm with no space is accepted, and 2 pm maps to hour 14.
		TimeOfDay time = (TimeOfDay) converter.convert("2:30pm", TimeOfDay.class);
		assertEquals(14, time.hour());
		assertEquals(30, time.minute());

		TimeOfDay morning = (TimeOfDay) converter.convert("09:05 AM", TimeOfDay.class);
		assertEquals(9, morning.hour());
	}

	@Test
	public void refusesHoursOutsideTheTwelveHourClock() {
		// Each is rejected: hour 13 with a suffix, single-digit minutes, and a 24 hour time with
		// no suffix.
		for (String text : new String[] { "13:00 PM", "9:5 AM", "14:30" }) {
			try {
				converter.convert(text, TimeOfDay.class);
				fail("accepted " + text);
			} catch (ConversionException e) {
				// expected
			}
		}
	}

	@Test
	public void writesTimeOfDayWithSuffix() {
		// Hour 14 is written as 2 with no leading zero, and a space comes before PM.
		assertEquals("2:30 PM", converter.convert(TimeOfDay.militaryTime(14, 30, 0), String.class));
	}
}
