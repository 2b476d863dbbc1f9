package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.FilterUtil;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * This formatter will transform data result columns to filter string.
 */
public class DestinationActivityReportFilterFieldProcessor implements BindingResultsProcessor
{

	/** The name of the helper which is referenced in the binding context data. */
	public static String NAME = DestinationActivityReportFilterFieldProcessor.class.getSimpleName();

	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		// Builds a comma-separated filter string that always starts with the destination address;
		// the row must hold an InetAddress at index 0 and a protocol at index 1.
		StringBuffer strbf = new StringBuffer(
				FilterUtil.formatFilterField(NamedReportFieldFilter.DESTINATION_IP_ADDRESS,
						((InetAddress) context.getResults()[0]).getHostAddress()));
		// The application id is read only from a four-column row; any other length, or a null in
		// column 3, means 0, which falls back to protocol filtering. A non-numeric value throws
		// NumberFormatException.
		int destAppId = context.getResults().length == 4 && context.getResults()[3] != null
				? Integer.parseInt(context.getResults()[3].toString()) : 0;
		// If we have a destination app not filter for it, else filter for protocol and filter for port for TCP and UDP
		// traffic
		if (destAppId > 0)
		{
			strbf.append(",");
			strbf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.DESTINATION_APPLICATION_ID, Integer.toString(destAppId)));
		}
		else
		{
			strbf.append(",");
			strbf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.PROTOCOL_ID, context.getResults()[1].toString()));
			// Protocol numbers 6 (TCP) and 17 (UDP) add a port filter, so column 2 must be
			// non-null for them; other protocols such as ICMP add no port.
			int protoId = Integer.parseInt(context.getResults()[1].toString());
			switch (protoId)
			{
				case 6:
					// TCP traffic
				case 17:
					// UDP traffic
					strbf.append(",");
					strbf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.DESTINATION_PORT, context.getResults()[2].toString()));
					break;
				default:
					// No port filtering required.
					break;
			}
		}
		return strbf.toString();
	}
}
