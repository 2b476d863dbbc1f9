/*
 * Produces a report filter field that restricts by source user group id. The id is the first
 * binding result, formatted by FilterUtil under the NamedReportFieldFilter.SOURCE_USER_GROUP_ID
 * filter name.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.FilterUtil;

import java.io.Serializable;

/**
 * UserGroup Activity Report Filter Field Processor
 * 
 */
public class UserGroupActivityReportFilterFieldProcessor implements BindingResultsProcessor
{
	// --- CLASS ATTRIBUTES ---
	/** The class name */
	public static String NAME = UserGroupActivityReportFilterFieldProcessor.class.getSimpleName();

	// --- BindingResultsProcessor interface methods -------------------------------------------------------------------
	@SuppressWarnings("rawtypes")
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		// The id goes through toString(), so a null first result throws NullPointerException here
		// rather than producing an empty filter. Whatever FilterUtil returns is passed back
		// unchanged.
		return FilterUtil.formatFilterField(NamedReportFieldFilter.SOURCE_USER_GROUP_ID, context.getResults()[0].toString());
	}

}
