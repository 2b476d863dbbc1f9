/*
 * Turns one audit result row into a comma-separated filter string of eleven fields, in a fixed
 * order that does not follow the column order: status_code comes from index 7 before realm_id from
 * index 6. Addresses, time and destination port go through FilterUtil. The remaining fields are
 * written directly as name::value, with createFieldString supplying defaults for the last four.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.FilterUtil;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;

public class DetailAuditReportFilterFieldProcessor implements BindingResultsProcessor
{

	/** The name of the helper which is referenced in the binding context data. */
	public static String NAME = DetailAuditReportFilterFieldProcessor.class.getSimpleName();
	private LoggingObject log = LoggingObject.createLog(this.getClass());

	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		StringBuffer strbf = new StringBuffer();
		// Any failure, such as a short row or a null in a column read without createFieldString,
		// is logged. The fields appended so far are then returned, so the result can be truncated
		// rather than an error.
		try
		{
			Object[] res = context.getResults();
			strbf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.DESTINATION_IP_ADDRESS, ((InetAddress) res[0]).getHostAddress()));
			strbf.append(",");
			strbf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.SOURCE_IP_ADDRESS, ((InetAddress) res[1]).getHostAddress()));
			strbf.append(",");
			// The time filter carries the date as epoch milliseconds.
			strbf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.TIME, Long.toString(((Date) res[2]).getTime())));
			strbf.append(",");
			strbf.append("src_port_icmp_type::" + res[3].toString());
			strbf.append(",");
			strbf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.DESTINATION_PORT, context.getResults()[4].toString()));
			strbf.append(",");
			strbf.append("gateway_id::" + res[5].toString());
			strbf.append(",");
			strbf.append("status_code::" + res[7].toString());
			strbf.append(",");
			strbf.append(createFieldString("realm_id", res[6], "0"));
			strbf.append(",");
			strbf.append(createFieldString("app_name", res[8], "Unknown"));
			strbf.append(",");
			strbf.append(createFieldString("has_intervals", res[9], "false"));
			strbf.append(",");
			strbf.append(createFieldString("has_app_details", res[10], "false"));
		}
		catch (Exception e)
		{
			log.error("Error", e);
		}

		return strbf.toString();
	}

	/**
	 * A null or empty-string value gives the default, e.g. createFieldString("app_name", null,
	 * "Unknown") returns "app_name::Unknown".
	 */
	private String createFieldString(String fieldName, Object result, String defaultValue)
	{
		if (result != null && !result.equals(""))
		{
			return fieldName + "::" + result.toString();
		}
		else
		{
			return fieldName + "::" + defaultValue;
		}
	}
}
