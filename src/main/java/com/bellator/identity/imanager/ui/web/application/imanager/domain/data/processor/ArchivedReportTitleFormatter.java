/*
 * Formats the date at results[1] as a full date and time in the session's time zone, then hands
 * the context to StringFormatter to build the final title.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.processor.StringFormatter;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.TimeZone;

/**
 * The Class ArchivedReportTitleFormatter.
 * 
 *
 */
public class ArchivedReportTitleFormatter extends StringFormatter
{
	public static String NAME = ArchivedReportTitleFormatter.class.getSimpleName();

	/* 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.ui.web.framework.binding.processor.StringFormatter
	 * #processModelSearchResults
	 * (com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
	 */
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		TimeZone timezone = context.getApplicationDomain().getSessionDomainRoot()
				.getTimeZoneProvider().getTimeZone();
		DateFormat formatter = DateFormat
				.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
		if (timezone != null)
		{
			formatter.setTimeZone(timezone);
		}
		// The formatted string is stored at results[1] before delegating. DateFormat.format throws
		// IllegalArgumentException when that element is neither a Date nor a Number, and a null
		// element is rejected the same way.
		context.getResults()[1] = formatter.format(context.getResults()[1]);
		return super.processModelSearchResults(context);
	}

}
