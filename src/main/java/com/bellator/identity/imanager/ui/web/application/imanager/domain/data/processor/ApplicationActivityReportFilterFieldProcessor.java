/*
 * Builds a report filter string from a result row, with each field formatted by
 * FilterUtil.formatFilterField. A row with a positive destination application id gives a
 * destination application filter only. Any other row gives a protocol filter, and for protocol ids
 * 6 and 17 a comma and a destination port filter are added.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.FilterUtil;

import java.io.Serializable;

/**
 *
 * The Class ApplicationActivityReportFilterFieldProcessor.
 *
 */
public class ApplicationActivityReportFilterFieldProcessor implements BindingResultsProcessor
{

	public static String NAME = ApplicationActivityReportFilterFieldProcessor.class
			.getSimpleName();

	/*
	 * (non-Javadoc)
	 *
	 * @see com.bellator.identity .common.ui.web.framework.binding.
	 * BindingResultsProcessor#processModelSearchResults(com.bellator
	 * .identity.common.ui.web.framework.binding.BindingResultsContext )
	 */
	@Override
	public Serializable processModelSearchResults(final BindingResultsContext context)
	{
		StringBuffer strbf = new StringBuffer();
		// The application id is read only when there are exactly three results and the third is
		// non-null; otherwise it defaults to 0, which forces the protocol branch. A non-numeric
		// third value makes parseInt throw NumberFormatException.
		int destAppId = (context.getResults().length == 3 && context.getResults()[2] != null) ? Integer
				.parseInt(context.getResults()[2].toString()) : 0;

		// either application id or protocol/port
		if (destAppId > 0)
		{
			strbf.append(FilterUtil.formatFilterField(
					NamedReportFieldFilter.DESTINATION_APPLICATION_ID,
					Integer.toString(destAppId)));
		}
		else
		{

			strbf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.PROTOCOL_ID,
					context.getResults()[0].toString()));
			int protoId = Integer.parseInt(context.getResults()[0].toString());
			switch (protoId)
			{
			// add port only if its a tcp or udp packet
				case 6 :
				case 17 :
					strbf.append(",");
					strbf.append(FilterUtil.formatFilterField(
							NamedReportFieldFilter.DESTINATION_PORT, context.getResults()[1]
									.toString()));
					break;
			}
		}
		return strbf.toString();
	}
}
