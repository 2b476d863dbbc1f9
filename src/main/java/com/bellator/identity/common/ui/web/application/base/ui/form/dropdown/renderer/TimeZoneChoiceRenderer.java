/*
 * Renders time zone ID strings as dropdown options, labelling each with its current GMT offset and
 * using the ID itself as the option value.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import java.util.TimeZone;

public class TimeZoneChoiceRenderer implements TNTChoiceRenderer {

	protected transient LoggingObject log = null;

	public static String NAME = TimeZoneChoiceRenderer.class
			.getSimpleName();

	public Object getDisplayValue(final Object timeZone) {
		String timeZoneId = (String) timeZone;
		// The offset is taken at the current instant, so it includes daylight saving; an unknown
		// ID resolves to GMT and shows as +00:00.
		int offset = TimeZone.getTimeZone(timeZoneId).getOffset(System.currentTimeMillis());
		String sign = "+";
		if (offset < 0) {
			offset = -offset;
			sign = "-";
		}
		int hours = offset / 3600000;
		// For an offset of 19800000 ms: hours = 5, minutes = (19800000 - 18000000) / 60000 = 30,
		// giving "(GMT+05:30) Asia/Kolkata".
		int minutes = (offset - (hours * 3600000)) / 60000;
		String timeZoneStr = "(GMT" + sign + formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ") " + timeZoneId;
		return timeZoneStr;
	}

	public String getIdValue(final Object timeZone, final int index) {
		String timeZoneId = (String) timeZone;
		return timeZoneId;
	}

	private LoggingObject getLog() {
		if (log == null) {
			log = LoggingObject.createLog(this.getClass());
		}
		return log;
	}

	@SuppressWarnings("unchecked")
	public Class getType() {
		return TimeZone.class;
	}

	private String formatTwoDigits(int theInt) {
		String intStr = Integer.toString(theInt);
		if (intStr.length() < 2) {
			return "0" + intStr;
		}
		return intStr;
	}

}
