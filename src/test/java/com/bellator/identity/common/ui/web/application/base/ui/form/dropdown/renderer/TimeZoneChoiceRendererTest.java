package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Time zone choices are labelled with their current offset from GMT, the id being the zone id.
 */
public class TimeZoneChoiceRendererTest {

	private final TimeZoneChoiceRenderer renderer = new TimeZoneChoiceRenderer();

	@Test
	public void labelsOffsetInHoursAndMinutes() {
		// Neither zone observes daylight saving time.
		assertEquals("(GMT-09:30) Pacific/Marquesas", renderer.getDisplayValue("Pacific/Marquesas"));
		// Offsets show sign, two-digit hours and minutes, so half-hour zones end in :30.
		assertEquals("(GMT+05:30) Asia/Kolkata", renderer.getDisplayValue("Asia/Kolkata"));
		// The id is the zone id whatever the index.
		assertEquals("Asia/Kolkata", renderer.getIdValue("Asia/Kolkata", 3));
	}
}
