/*
 * Formats a Date from a single binding result with the pattern given at construction, in the time
 * zone held in the current Wicket session's metadata.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import wicket.Session;

public class CustomDateFormatter extends NullUnknownFormatter
{

    public static String NAME = CustomDateFormatter.class.getSimpleName();

    private String format = null;

    public CustomDateFormatter(String format) {
        this.format = format;
    }

    @Override
    public Serializable processModelSearchResults(BindingResultsContext context) {
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        // A new SimpleDateFormat is built on each call, so calls share no formatter state. Without
        // a session time zone, the JVM default zone applies.
        DateFormat formatter = new SimpleDateFormat(format);
        if (timezone != null) {
            formatter.setTimeZone(timezone);
        }
        // Any other input gives null, for example two results or a String, rather than the
        // parent's fallback.
        return context.getResults().length == 1 && context.getResults()[0] instanceof Date ? formatter.format((Object) context.getResults()[0]) : null;
    }
}
