/*
 * Renders an archived report's due date from results[0] as a long-style date in the session's time
 * zone. When the date is null, it returns the localized not-available text instead.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The Class ArchivedReportDueDateFormatter.
 * 
 *
 */
public class ArchivedReportDueDateFormatter implements BindingResultsProcessor
{
	public static final String NAME = ArchivedReportDueDateFormatter.class.getSimpleName();

	/* 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor
	 * #processModelSearchResults
	 * (com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
	 */
	@Override
	public Serializable processModelSearchResults(BindingResultsContext resultsContext)
	{

		final Date dueDate = (Date) resultsContext.getResults()[0];
		String resultStr = null;
		if (dueDate != null)
		{
			TimeZone timeZone = resultsContext.getApplicationDomain().getSessionDomainRoot()
					.getTimeZoneProvider().getTimeZone();
			// getDateInstance uses the JVM default locale, not the localizer's locale.
			DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG);
			// Without a session time zone, the formatter keeps the JVM default zone, so the
			// printed day can differ from the user's day.
			if (timeZone != null)
			{
				formatter.setTimeZone(timeZone);
			}

			resultStr = formatter.format(dueDate);
		}
		else
		{
			// Unlike the cached value in AbstractMachineTypeValueFormatter, this text is looked up
			// on every call.
			resultStr = resultsContext.getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.genericUI.notAvailable", null);
		}

		return resultStr;
	}
}
