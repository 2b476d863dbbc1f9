package com.bellator.identity.imanager.backend.util;

import com.bellator.identity.common.backend.dao.SystemConfigurationDao;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats dates in the local time of the appliance: the time zone configured for the system, or
 * the JVM's default zone when none is configured.
 */
public class DateUtil {

	/**
	 * May be left unset; every lookup then uses the JVM default zone.
	 */
	private SystemConfigurationDao systemConfigurationDao;

	/**
	 * @param date date to format
	 * @param dateFormat format of the date part
	 * @param timeFormat format of the time part
	 * @param pattern {@link MessageFormat} pattern joining the parts, {0} is the date and {1} the
	 *        time, e.g. "{0} {1}"
	 * @return the formatted date
	 */
	public String formatDateInLocalTime(Date date, DateFormat dateFormat, DateFormat timeFormat, String pattern) {
		// The zone is looked up again on each call; nothing is cached in this class.
		TimeZone zone = getLocalTimeZone();
		// The formats are copied so the callers' instances keep their zone.
		DateFormat localDateFormat = (DateFormat) dateFormat.clone();
		localDateFormat.setTimeZone(zone);
		DateFormat localTimeFormat = (DateFormat) timeFormat.clone();
		localTimeFormat.setTimeZone(zone);
		// {0} receives the formatted date and {1} the formatted time; a pattern that omits one of
		// them drops that part.
		return MessageFormat.format(pattern, localDateFormat.format(date), localTimeFormat.format(date));
	}

	private TimeZone getLocalTimeZone() {
		if (systemConfigurationDao != null) {
			try {
				String zone = systemConfigurationDao.getTimeZone();
				if (zone != null && zone.trim().length() > 0) {
					// The ID is trimmed first. An ID that TimeZone does not recognise yields GMT
					// rather than an exception.
					return TimeZone.getTimeZone(zone.trim());
				}
			} catch (RuntimeException e) {
				// The default zone is used when the configured one cannot be read.
			}
		}
		return TimeZone.getDefault();
	}

	public void setSystemConfigurationDao(SystemConfigurationDao systemConfigurationDao) {
		this.systemConfigurationDao = systemConfigurationDao;
	}
}
