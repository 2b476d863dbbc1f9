/*
 * Builds a two-part report filter string from the first two result elements: the destination port
 * filter, a comma, then the protocol id filter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.FilterUtil;

import java.io.Serializable;

/**
 *
 * The Class ApplicationDiscoveryReportFilterFieldProcessor.
 *
 */
public class ApplicationDiscoveryReportFilterFieldProcessor implements BindingResultsProcessor
{

	public static String NAME = ApplicationDiscoveryReportFilterFieldProcessor.class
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
		// The casts assume results[0] is an Integer port and results[1] a Long protocol id. Any
		// other type throws ClassCastException, and a null throws NullPointerException at
		// toString. For example, port 443 and protocol 6 yield the port filter for 443, a comma,
		// then the protocol filter for 6.
		StringBuffer buf = new StringBuffer(FilterUtil.formatFilterField(
				NamedReportFieldFilter.DESTINATION_PORT, ((Integer) context.getResults()[0])
						.toString()));

		buf.append(",");
		buf.append(FilterUtil.formatFilterField(NamedReportFieldFilter.PROTOCOL_ID,
				((Long) context.getResults()[1]).toString()));

		return buf.toString();
	}
}
