/*
 * Reads a date name parameter and records on two providers whether a report uses a custom date or
 * a named smart date range. Deserializing defaults the type to custom, then switches it to smart
 * when the value matches a range name. Serializing writes back custom or the chosen range's name,
 * so a round trip keeps the same choice.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportDateTypeProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportSmartDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;

import java.util.List;

public class DateTypeWorkflowParameterSerializer implements WorkflowParameterSerializer
{
	private ReportDateTypeProvider reportDateTypeProvider = null;
	private ReportSmartDateProvider reportSmartDateProvider = null;
	/**
	 * The named ranges that deserialization matches against, in list order.
	 */
	private List<ReportDateRange> dateRanges = null;

	public DateTypeWorkflowParameterSerializer(ReportDateTypeProvider reportDateTypeProvider,ReportSmartDateProvider reportSmartDateProvider, List<ReportDateRange> dateRanges)
	{
		super();
		this.reportDateTypeProvider = reportDateTypeProvider;
		this.reportSmartDateProvider = reportSmartDateProvider;
		this.dateRanges = dateRanges;
	}

	public void deSerializeValue(String value)
	{
		// A missing parameter leaves both providers untouched.
		if ( value == null )
		{
			return;
		}

		// The type is set to custom first, so any value that matches no range name stays custom.
		// For example, datename=foo with no range named foo gives custom.
		reportDateTypeProvider.setDateType("custom");

		for (ReportDateRange dateRange : dateRanges)
		{
			if ( dateRange.getName().equals( value ) )
			{
				reportDateTypeProvider.setDateType("smart");
				reportSmartDateProvider.setSmartDate(dateRange);
				// The first range whose name matches wins. Later ranges with the same name are
				// never stored.
				break;
			}
		}
	}

	public String getParameterName()
	{
		return "datename";
	}

	public String serializeValue()
	{
		// With no date type set, nothing is written for this parameter.
		if ( reportDateTypeProvider.getDateType() == null )
		{
			return null;
		}

		if ( isUsingCustomDate() )
		{
			return "custom";
		}

		// Any exception while reading the smart date's name is swallowed, and null is returned
		// instead.
		try
		{
			return reportSmartDateProvider.getSmartDate().getName();
		}
		catch( Exception e )
		{
		}

		return null;
	}

	public boolean supportsArrays()
	{
		return false;
	}

	public Object clone() throws CloneNotSupportedException
	{
		DateTypeWorkflowParameterSerializer clone = null;
		clone = (DateTypeWorkflowParameterSerializer) super.clone();
		return clone;
	}


	/**
	 * Compares the provider's type with custom through equals on the type value. serializeValue
	 * calls it only after checking that the type is non-null.
	 */
	public boolean isUsingCustomDate(){
		if( reportDateTypeProvider.getDateType().equals("custom") )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
