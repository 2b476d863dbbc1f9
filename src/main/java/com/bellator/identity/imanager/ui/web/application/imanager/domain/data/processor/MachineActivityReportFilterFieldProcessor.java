/*
 * Builds report filter text for an id taken from the first binding result. The binding's data
 * string picks which summary report field the id filters on. Without an id the result is an empty
 * string.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.FilterUtil;

import java.io.Serializable;

public class MachineActivityReportFilterFieldProcessor implements BindingResultsProcessor
{
	public static String	NAME	= MachineActivityReportFilterFieldProcessor.class.getSimpleName();
	
	@Override
	public Serializable processModelSearchResults(BindingResultsContext resultsContext)
	{
		Number id = ((Number) resultsContext.getResults()[0]);
		StringBuffer filters = new StringBuffer();
		
		// A first result that is not a Number fails in the cast above. A null id skips the filter
		// entirely.
		if (id != null)
		{
			NamedReportFieldFilter field = NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_ID;
			
			String bindingData = resultsContext.getData();
			// The field defaults to the machine id. Data equal to the name of the user, desktop
			// application or machine group id field switches to that field. Null or unmatched data
			// keeps the machine id.
			if (bindingData != null)
			{
				if (bindingData.equals(NamedReportFieldFilter.SUMMARY_REPORT_USER_ID.getName()))
				{
					field = NamedReportFieldFilter.SUMMARY_REPORT_USER_ID;
				}
				if (bindingData.equals(NamedReportFieldFilter.SUMMARY_REPORT_DESKTOP_APPLICATION_ID.getName()))
				{
					field = NamedReportFieldFilter.SUMMARY_REPORT_DESKTOP_APPLICATION_ID;
				}
				if (bindingData.equals(NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_GROUP_ID.getName()))
				{
					field = NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_GROUP_ID;
				}
			}
			
			// FilterUtil formats the chosen field together with the id.
			filters.append(FilterUtil.formatFilterField(field, id));
		}
		
		return filters.toString();
	}
}
