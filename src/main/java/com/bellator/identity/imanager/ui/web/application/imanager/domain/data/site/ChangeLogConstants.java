/*
 * Gives change-log views a default DateRange, created on first request and reused afterwards. Both
 * bounds are recomputed on each call, using the timezone in the Wicket session metadata when
 * present and the JVM default otherwise. The window covers the last day up to the current moment,
 * unlike the archived-report range, which extends one hour into the future.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DateProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import wicket.Session;

public class ChangeLogConstants {

    private DateRange defaultDateRange = null;

    public DateRange getDefaultDateRange() {
        if (defaultDateRange == null) {

            defaultDateRange = new DateRange(new DateProvider() {
                @Override
                public Date getDate() {
                    // Looks up the timezone on every call, so a timezone change in the session
                    // takes effect immediately.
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
                    last24Hours.add(Calendar.DAY_OF_MONTH, -1);
                    // Subtracts one calendar day in that timezone, so a call at 15:30 yields 15:30
                    // on the previous day.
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
                    // End bound is simply the current instant, with no offset added.
                    return now.getTime();
                }
            });
        }
        return defaultDateRange;
    }
}
