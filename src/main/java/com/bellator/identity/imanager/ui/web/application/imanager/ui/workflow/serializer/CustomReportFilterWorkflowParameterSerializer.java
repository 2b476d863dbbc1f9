/*
 * Extends the report-filter serializer with a synthetic Custom filter identified by a fixed
 * negative id. Loading that id builds a fresh filter from the data object factory instead of
 * querying the loader. Every other id goes to the superclass. createCustomReportFilter builds a
 * populated Custom filter from the current field filters and grouping held by two providers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerReportFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterGroupingProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFieldFilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;

import java.util.ArrayList;
import java.util.List;

public class CustomReportFilterWorkflowParameterSerializer extends ReportFilterWorkflowParameterSerializer
{
	/**
	 * Supplies the field filters that createCustomReportFilter turns into strings.
	 */
	private ReportFieldFilterProvider reportFieldFilterProvider = null;
	/**
	 * Supplies the grouping passed to the factory together with those strings.
	 */
	private FilterGroupingProvider filterGroupingProvider = null;
	private IManagerDataObjectFactory dataObjectFactory = null;

	/**
	 * Marks the Custom filter. Both loadDataObject and createCustomReportFilter stamp this id on
	 * the filters they build.
	 */
	public static int CUSTOM_REPORT_ID = -3;
	
	public CustomReportFilterWorkflowParameterSerializer(DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl> reportFilterLoaderProvider, ReportFilterProvider reportFilterProvider, ReportFilter anyReportFilter, ReportFieldFilterProvider reportFieldFilterProvider, FilterGroupingProvider filterGroupingProvider, IManagerDataObjectFactory dataObjectFactory)
	{
		super(reportFilterLoaderProvider,reportFilterProvider,anyReportFilter);
		this.reportFieldFilterProvider = reportFieldFilterProvider;
		this.filterGroupingProvider = filterGroupingProvider;
		this.dataObjectFactory = dataObjectFactory;
	}

	protected ReportFilter loadDataObject(int id) throws QueryException
	{
		// The Custom id is caught here before the superclass lookup, so the loader is never asked
		// for it.
		if(id == CUSTOM_REPORT_ID)
		{
			// Built with the no-argument factory method, so this filter carries only the name and
			// the id, with no field filters.
			IManagerReportFilter reportFilter = (IManagerReportFilter)dataObjectFactory.createReportFilter();
			reportFilter.setName("Custom");
			reportFilter.setId(CUSTOM_REPORT_ID);
			return reportFilter;
		} else
		{
			return super.loadDataObject(id);
		}
	}

	public ReportFilter createCustomReportFilter()
	{
		// Each field filter becomes its toString text, kept in the provider's order. For example,
		// two field filters give a two-element list.
		List<String>  filterFields = new ArrayList();
		for (ReportFieldFilter reportFieldFilter : this.reportFieldFilterProvider.getReportFieldFilters())
		{
			filterFields.add(reportFieldFilter.toString());
		}

		// The factory receives the field strings and the current grouping together, then gets the
		// same name and id as the loaded Custom filter.
		IManagerReportFilter reportFilter = (IManagerReportFilter)dataObjectFactory.createReportFilter(filterFields, this.filterGroupingProvider.getFilterGrouping());
		reportFilter.setName("Custom");
		reportFilter.setId(CUSTOM_REPORT_ID);

		return reportFilter;
	}




}
