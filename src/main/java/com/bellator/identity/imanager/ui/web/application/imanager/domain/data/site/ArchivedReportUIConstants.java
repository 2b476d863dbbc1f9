/*
 * Gives archived-report views a default DateRange, built once per instance. Its start and end are
 * recomputed on every call, in the timezone stored in the Wicket session metadata, or the JVM
 * default when none is stored. The window runs from one day before now to one hour after now.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DateProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import wicket.Session;

public class ArchivedReportUIConstants {

	private DateRange defaultDateRange = null;

	public DateRange getDefaultDateRange() {
		if (defaultDateRange == null) {

			defaultDateRange = new DateRange(new DateProvider() {
				@Override
				public Date getDate() {
					// Reads the per-session timezone each time, so the bounds follow the current
					// session rather than the one active when the range was created.
					TimeZone timezone = (TimeZone) Session.get().getMetaData(
							CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
					Calendar now = null;
					if (timezone != null) {
						now = Calendar.getInstance(timezone);
					} else {
						now = Calendar.getInstance();
					}
					now.setTimeInMillis(System.currentTimeMillis());
					Calendar last24Hours = (Calendar) now.clone();
					// Moves back one calendar day in the chosen timezone, so 10:00 becomes 10:00
					// the previous day.
					last24Hours.add(Calendar.DAY_OF_MONTH, -1);
					return last24Hours.getTime();
				}
			}, new DateProvider() {
				@Override
				public Date getDate() {
					TimeZone timezone = (TimeZone) Session.get().getMetaData(
							CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
					Calendar now = null;
					if (timezone != null) {
						now = Calendar.getInstance(timezone);
					} else {
						now = Calendar.getInstance();
					}
					// End is one hour past the current time, so 10:00 gives 11:00.
					now.add(Calendar.HOUR_OF_DAY, 1);
					return now.getTime();
				}
			});
		}
		return defaultDateRange;
	}
}
