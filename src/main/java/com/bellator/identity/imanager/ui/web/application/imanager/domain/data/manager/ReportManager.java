package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.ExportableReport;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldDataType;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortOrder;
import com.bellator.identity.common.reporting.ReportSortParameter;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportPageableList;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportingFunctionsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.ReportExportDataStream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.activation.DataHandler;

public class ReportManager extends LoggingObject implements ReportingFunctionsProvider, Queryable<ReportRow, ReportQueryParameters> {

	/**
	 * If the time period specified by an end user is longer
	 * than this we will trend up to days...
	 */
	private static final long DAY_PERIOD_TREND_THRESHOLD = 172800000; //(1000 * 60 * 60 * 24) * 2
	
	/**
	 * If the time period specified by an end user is shorter
	 * than this we will trend down to minutes...
	 */
	private static final long MINUTE_PERIOD_TREND_THRESHOLD =  7200000; //(1000 * 60 * 60) * 2
	
	private transient ReportingService reportingService = null;
	
	private QueryParametersProvider<ReportQueryParameters> queryParametetersProvider = null;
	
	private DirectionConstants directionConstants = null;
	
	public ReportManager(ReportingService reportingService,DirectionConstants directionConstants) {
		this.reportingService = reportingService;
		this.directionConstants = directionConstants;
	}
	
	@Override
	public ReportExportDataStream exportReport(String reportName,
											   ExportFormat format,
											   String tnName,
											   String filter) {
		
		return exportReport(reportName,format,tnName,filter,null);
	}
	
	public ReportExportDataStream exportReport(String reportName,
						                       ExportFormat format,
						                       String tnName,
						                       String filter,
						                       ReportQueryParameters queryParameters) {
		//	Get the actual report we are to export from the backend service...
		ExportableReport exportableReport = new ExportableReport();
		Report report = null;
		
		if(this.isDebugEnabled())
			this.debug("Exporting report: " + reportName + ", format: " + format + ", filter: " + filter);
		
		try {
			report = reportingService.getReport(reportName);
			
		}catch(ServiceException se) {
			this.handleServiceException(se);
		}
		
		//  Update the report's query parameters
		updateReportQueryParameters(report,queryParameters != null ? queryParameters : this.getQueryParameters());
		
		exportableReport.setReport(report);
		exportableReport.setReportTitle(report.getName());
		exportableReport.setExportFormat(format);
		exportableReport.setTrustedNetworkName(tnName);
		exportableReport.setFilterString(filter);
	
		DataHandler dataHandler = null;
		
		try {
			dataHandler = reportingService.exportReport(exportableReport);
		
		}catch(ServiceException se) {
			this.handleServiceException(se);
		}
		
		//  Convert data handler
		return new ReportExportDataStream(report.getName(),
										  dataHandler);
	}
	
	public Report getReport(String reportId) {
		Report report = null;
	   
		try {
		   report = reportingService.getReport(reportId);
	   
		}catch(ServiceException se) {
		   this.handleServiceException(se);
		}

		return report;
	}
	
	/**
	 * Always throws, which lets callers keep using results after the catch block. Subclasses that
	 * override this must throw too, or callers will go on with null values.
	 */
	protected void handleServiceException(Throwable t) {
		//   Log...
		this.error(t.getMessage(),t);
		
		//	Throw a RuntimeException...
		throw new RuntimeException("Error calling service. Check log.",t);
	}

	@Override
	public Collection<Report> getReports() {
		//	TODO Wire in method of iManager that provides a list of 'common'
		//	reports...
		return null;
	}

	@Override
	public void saveReport(Report report) {
		//	TODO Implement saving of a report...
	}
	
	@Override
	public PageableList<ReportRow,ReportQueryParameters> getPaged(String reportName) {
		ReportPageableList pageableQuery = new ReportPageableList(reportName,
																  this,
																  this.getQueryParameters());
		return pageableQuery;
	}
	
	private ReportQueryParameters getQueryParameters() {
		// With no provider, each call builds fresh default parameters, so nothing is shared
		// between calls.
		return queryParametetersProvider == null ? new ReportQueryParameters(directionConstants) :
											 	   queryParametetersProvider.getQueryParameters();
	}

	@Override
	public ReportQueryResult executeQuery(ReportQueryParameters queryParameters) throws QueryException {
		//	Get the actual report we are to run from the backend service...
		Report report = null;
		ReportResult reportResult = null;
	
		try {
			report = reportingService.getReport(queryParameters.getReportName());
		
		}catch(ServiceException se) {
			this.handleServiceException(se);
		}
		
		try {
			//Update the report query parameters
			updateReportQueryParameters(report,queryParameters);
			 
			 reportResult = reportingService.runReport(report);
			 
			 // Reset the dirty status of the parameters so that the next time the user runs the report we will
			 // know if they have changed filter values or not...
			 queryParameters.resetDirtyStatus();
			
		}catch(ServiceException se) {
			this.handleServiceException(se);
		}
		
		return new ReportQueryResult(report,
									 reportResult);
	}
	
	public void updateReportQueryParameters(Report report,
											ReportQueryParameters queryParameters) {
		

		//	Check it see if we need to trend this report
		//	and update the fields we pull back as necessary...
		if(isTrendingReport(report))
			updateTrendingPeriod(report,queryParameters);
		
		//	Update parameters for the report
		updateStandardParameters(report.getParameters(),queryParameters);
		updateFilterParameters(report,queryParameters);
		
		// The data source gets the same standard and filter updates as the report, so both must
		// already hold any parameter groups they need.
		if(report.getDataSource() != null) {
			updateStandardParameters(report.getDataSource().getParameters(),queryParameters);
			updateFilterParameters(report.getDataSource(),queryParameters);
		}
		
		//	Update the page...
		if(this.isDebugEnabled())
			this.debug("Updating query parameters.  Page: " + queryParameters.getCurrentPageNumber() + ", size: " + queryParameters.getMaxRecordsPerPage());
		
		//  Update the sort parameters
		updateSortParameters(report,queryParameters);
		// Page and page size are applied last, taken straight from the query parameters with no
		// range check.
		report.setPage(queryParameters.getCurrentPageNumber());
		report.setPageSize(queryParameters.getMaxRecordsPerPage());
	}
	
	/**
	 * A missing start counts from the epoch and a missing end counts up to now, so an open range
	 * always lands in day trending. Example: a start one hour ago with no end gives 3,600,000 ms,
	 * which trends by minute.
	 */
	private long getReportPeriod(ReportQueryParameters queryParameters) {
		Date startDate = queryParameters.getStartDate() != null ? queryParameters.getStartDate()
																: new Date(0);
		Date endDate = queryParameters.getEndDate() != null ? queryParameters.getEndDate()
															: new Date();
		return endDate.getTime() - startDate.getTime();
	}
	
	public void updateTrendingPeriod(Report report,
									 ReportQueryParameters queryParameters) {
		
		if(this.isDebugEnabled())
			this.debug("Updating trending period for report");
		
		ReportField trendByField = null;
		
		//	Determine the trend period...
		long reportPeriod = getReportPeriod(queryParameters);
		
		if(this.isDebugEnabled())
			this.debug("Report period is: " + reportPeriod);
		
		//	If the report covers at least 2 days then
		//	trend by day. If it covers at most two hours
		//	then trend by minute... else trend by hour...
		if(reportPeriod >= DAY_PERIOD_TREND_THRESHOLD)
			trendByField = translateReportField(ReportField.TIME_BY_DAY,
												report.getType());
		else if(reportPeriod <= MINUTE_PERIOD_TREND_THRESHOLD)
			trendByField = translateReportField(ReportField.TIME_BY_MINUTE,
												report.getType());
												
		else
			trendByField = translateReportField(ReportField.TIME_BY_HOUR,
												report.getType());
		
		//	Replace the first trending column with the chosen trend field...
		for(int colNdx = 0;colNdx < report.getColumns().length;colNdx++) {
			if(!isTrendingField(report.getColumns()[colNdx]))
				continue;
			
			if(this.isDebugEnabled())
				this.debug("Replace column " + report.getColumns()[colNdx] + " with " + trendByField);
			
			report.getColumns()[colNdx] = trendByField;
			break;
		}
		
		//	Now update the sort order parameters...
		if(report.getSortParameters() != null) {
			// Same rule as the columns: only the first trending sort parameter is changed.
			// updateSortParameters runs later and may replace the whole sort array anyway.
			for(int colNdx = 0;colNdx < report.getSortParameters().length;colNdx++) {
				
				if(!isTrendingField(report.getSortParameters()[colNdx].getField()))
					continue;
				
				if(this.isDebugEnabled())
					this.debug("Replacing sort parameter " + report.getSortParameters()[colNdx].getField() + " with " + trendByField);
				
				report.getSortParameters()[colNdx].setField(trendByField);
				
				break;
			}
		}
	}
	
	/**
	 * A switch on a null field throws NullPointerException. TIME_BY_MINUTE and plain TIME are not
	 * listed, so a report whose only time column is one of those is not trending.
	 */
	private boolean isTrendingField(ReportField field) {
		// Check to see if the current column is one of the
		// day, hour, week or month time fields or a minute, hour,
		// day, week or month end time field of a report type
		boolean isTrendingColumn = false;
		
		switch(field) {
			case TIME_BY_DAY:
			case TIME_BY_HOUR:
			case TIME_BY_MONTH:
			case TIME_BY_WEEK:
			case SUMMARY_REPORT_END_TIME_BY_MINUTE:
			case SUMMARY_REPORT_END_TIME_BY_HOUR:
			case SUMMARY_REPORT_END_TIME_BY_DAY:
			case SUMMARY_REPORT_END_TIME_BY_WEEK:
			case SUMMARY_REPORT_END_TIME_BY_MONTH:
			case HOST_STATS_END_TIME_BY_MINUTE:		
			case HOST_STATS_END_TIME_BY_HOUR:
			case HOST_STATS_END_TIME_BY_DAY:
			case HOST_STATS_END_TIME_BY_WEEK:
			case HOST_STATS_END_TIME_BY_MONTH:
			case PROCESS_STATS_END_TIME_BY_HOUR:
			case PROCESS_STATS_END_TIME_BY_MINUTE:
			case PROCESS_STATS_END_TIME_BY_DAY:		
			case PROCESS_STATS_END_TIME_BY_MONTH:	
			case PROCESS_STATS_END_TIME_BY_WEEK:
				isTrendingColumn = true;
				break;
		}
		return isTrendingColumn;
	}
	
	private boolean isTrendingReport(Report report) {
		
		if(this.isTraceEnabled())
			this.trace("Determinig if report " + report.getId() + " is a trending report");
		
		boolean isTrendingReport = false;
		
		if(report.getColumns() != null) {
			for(ReportField field : report.getColumns()) {
				
				if(this.isTraceEnabled())
					this.trace("Checking field " + field + " to see if trending");
				
				isTrendingReport = this.isTrendingField(field);
				
				if(isTrendingReport)
					break;
			}
		}
		
		if(this.isTraceEnabled())
			this.trace("Report is" + (!isTrendingReport ? " not " : " ") + "a trending report");
		
		return isTrendingReport;
	}

	@Override
	public QueryResult<ReportRow> executeTotalCountQuery(
			ReportQueryParameters queryParameters) throws QueryException {
		// The total count comes from a full report run; no separate count query is made.
		return this.executeQuery(queryParameters);
	}

	/**
	 * Fields or report types without a mapping are returned unchanged; callers rely on this as the
	 * pass-through for report-native fields. A null type throws NullPointerException whenever the
	 * outer case matches.
	 */
	private ReportField translateReportField(ReportField field,ReportType type){
		ReportField newReportField = field;
		
		switch(field) {
			case TIME_BY_DAY:
			{
				switch(type) {
					case SUMMARY_REPORTS:
						newReportField = ReportField.SUMMARY_REPORT_END_TIME_BY_DAY;
						break;
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_END_TIME_BY_DAY;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_END_TIME_BY_DAY;
						break;
				}
			}
			break;
			
			case TIME_BY_HOUR:
			{
				switch(type) {
					case SUMMARY_REPORTS:
						newReportField = ReportField.SUMMARY_REPORT_END_TIME_BY_HOUR;
						break;
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_END_TIME_BY_HOUR;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_END_TIME_BY_HOUR;
						break;
				}
			}
			break;
			
			case TIME_BY_MONTH:
			{
				switch(type) {
					case SUMMARY_REPORTS:
						newReportField = ReportField.SUMMARY_REPORT_END_TIME_BY_MONTH;
						break;
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_END_TIME_BY_MONTH;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_END_TIME_BY_MONTH;
						break;
				}
			}
			break;
			
			case TIME_BY_WEEK:
			{
				switch(type) {
					case SUMMARY_REPORTS:
						newReportField = ReportField.SUMMARY_REPORT_END_TIME_BY_WEEK;
						break;
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_END_TIME_BY_WEEK;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_END_TIME_BY_WEEK;
						break;
				}
			}
			break;
			
			case TIME:
			{
				switch(type) {
					case SUMMARY_REPORTS:
						newReportField = ReportField.SUMMARY_REPORT_END_TIME;
						break;
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_END_TIME;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_END_TIME;
						break;
				}
			}
			break;
			
			case TIME_BY_MINUTE:
			{
				switch(type) {
					case SUMMARY_REPORTS:
						newReportField = ReportField.SUMMARY_REPORT_END_TIME_BY_MINUTE;
						break;
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_END_TIME_BY_MINUTE;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_END_TIME_BY_MINUTE;
						break;
				}
			}
			break;
			
			case SUMMARY_REPORT_MACHINE_ID:
			{
				switch(type) {
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_NODE_ID;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_NODE_ID;
						break;
					case CONNECTION_RECORDS:
						newReportField = ReportField.SOURCE_ASSET_ID;
						break;
				}
			}
			break;
			
			case SUMMARY_REPORT_USER_ID:
			{
				switch(type) {
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_LOGIN_USER_ID;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_USER_ID;
						break;
					case CONNECTION_RECORDS:
						newReportField = ReportField.USER_ID;
						break;
				}
			}
			break;
			
			case SUMMARY_REPORT_MACHINE_GROUP_ID:
			{
				switch(type) {
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_NODE_GROUP_ID;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_NODE_GROUP_ID;
						break;
					case CONNECTION_RECORDS:
						newReportField = ReportField.SOURCE_NODE_GROUP_ID;
						break;
				}
			}
			break;
			
			case SUMMARY_REPORT_USER_GROUP_ID:
			{
				switch(type) {
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_LOGIN_USER_GROUP_ID;
						break;
					case HOST_STATISTICS:
						newReportField = ReportField.HOST_STATS_USER_GROUP_ID;
						break;
					case CONNECTION_RECORDS:
						newReportField = ReportField.USER_GROUP_ID;
						break;
				}
			}
			break;
			
			case SUMMARY_REPORT_DESKTOP_APPLICATION_ID:
			{
				switch(type) {
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_DESKTOP_APPLICATION_ID;
						break;
				}
			}
			break;
			
			case SUMMARY_REPORT_USER_LOGGED_IN:
			{
				switch(type) {
					case PROCESS_STATISTICS:
						newReportField = ReportField.PROCESS_STATS_USER_LOGGED_IN;
						break;
				}
			}
			break;
		}
		
		return newReportField;
	}
	
	private void updateFilterParameters(Report report,
						  				ReportQueryParameters queryParameters) {
		
		ReportParameterGroup parameterGroup = report.getParameters();
		
		// With no trusted network selected, only the first TRUSTEDNETWORK_ID parameter at the top
		// level is removed; nested groups and later duplicates are left alone.
		if(queryParameters.getTrustedNetwork() == null && parameterGroup != null) {
			//	Check to see if we have a TNID parameter... and if we do
			//	then remove it...
			Groupable tnParam = null;
			for(Groupable param : parameterGroup.getParameters()) {
				if(!(param instanceof ReportParameter))
					continue;
				
				if(((ReportParameter)param).getField() != ReportField.TRUSTEDNETWORK_ID)
					continue;
				
				tnParam = param;
				break;
			}
			
			if(tnParam != null)
				parameterGroup.getParameters().remove(tnParam);
		}
		
		if(parameterGroup != null) {
			//	Check to see if parameter grouping information is set
			//	correctly. If it is not create a new group and add
			//	that group to the ReportParameterGroup...
			if(parameterGroup.getGroupingOperator() != queryParameters.getFilterGrouping()) {
				ReportParameterGroup filterGroup = new ReportParameterGroup();
				filterGroup.setGroupingOperator(queryParameters.getFilterGrouping());
				if(parameterGroup.getParameters() == null)
					parameterGroup.setParameters(new ArrayList<Groupable>());
				parameterGroup.getParameters().add(filterGroup);
				parameterGroup = filterGroup;
			}
	
			if(parameterGroup.getParameters() == null)
				parameterGroup.setParameters(new ArrayList<Groupable>());
				
			//	Now grab all the runtime filters and replace the values...
			for(ReportFieldFilter filter : queryParameters.getFilters()) {
				if(filter == null)
					continue;
				
				//	If we have multi value filters then we need to
				//	create a parameter sub-group and attach report fields
				//	to it according to the appropriate operators...
				ReportParameterGroup innerGroup = parameterGroup;
				if(filter.getMultiValueOperator() != null) {
					innerGroup = new ReportParameterGroup();
					innerGroup.setGroupingOperator(filter.getMultiValueOperator());
					innerGroup.setParameters(new ArrayList<Groupable>());
				}
				
				//	Apply the values...
				ReportField[] fields = filter.getProcessedFieldName();
				Serializable[] values = filter.getProcessedFieldValue();
				ReportField translatedField = null;
				
				// Each field pairs with the value at the same index, so getProcessedFieldValue
				// must hold at least as many entries as getProcessedFieldName or the loop throws
				// ArrayIndexOutOfBoundsException.
				for(int fieldNdx = 0;fieldNdx < fields.length;fieldNdx++) {
					//	Create the new parameter...
					ReportParameter parameter = null;

					//	Translate the field name....
					translatedField = translateReportField(fields[fieldNdx],
							  							   report.getType());
					
					// Filtering on 'Client logged in' disables the use
					// of roll-up data for this report.
					if(fields[fieldNdx] == ReportField.SUMMARY_REPORT_USER_LOGGED_IN)
						((DefaultReport)report).setRollupDataAllowed(false);
					
					//	Skip fields that can't be applied to this report type...
					if(!translatedField.supportsType(report.getType())) {
						this.warn("Ignoring parameter " + translatedField + " as it can't be applied to report type " + report.getType());
						continue;
					}
					
					if(filter.isNegated())
						parameter = ReportParameterFactory.createNotEqualsReportParameter(translatedField,
						    													 		      values[fieldNdx]);
					else
						parameter = ReportParameterFactory.createEqualsReportParameter(translatedField,
																					   values[fieldNdx]);
					
					//	Add it...
					innerGroup.getParameters().add(parameter);
				}
				
				//	If we created an inner group then add it...
				if(innerGroup != parameterGroup &&  
				   innerGroup.getParameters() != null &&
				   innerGroup.getParameters().size() > 0)
					parameterGroup.getParameters().add(innerGroup);
			}
		}
	}
	
	private void updateStandardParameters(ReportParameterGroup rpg,
			  				 			  ReportQueryParameters queryParameters) {
		//	Sift through all the ReportParameterGroup nodes updating date ranges...
		if(rpg == null)
			return;

		// Create a collection for storing parameters that should be removed...
		Collection<Groupable> parametersToRemove = new ArrayList<Groupable>();
		
		// Throws NullPointerException if rpg holds a null parameter list. The branches are
		// exclusive in this order, so a DATE field is never treated as the trusted-network or
		// inbound field.
		for(Groupable g : rpg.getParameters()) {
			//	Check to see we have a DATE ReportFieldDataType...
			//	If we do then update the range to the query params...
			if(g instanceof ReportParameter && 
			   ((ReportParameter)g).getField().getType() == ReportFieldDataType.DATE &&
			   queryParameters.getEndDate() != null &&
			   queryParameters.getStartDate() != null)
				((ReportParameter)g).setValue(new Date[]{queryParameters.getStartDate(),
						  							     queryParameters.getEndDate()});
			
			// If TrustedNetwork was selected then update the tnid parameter we inherit from
			// the filter...
			else if(queryParameters.getTrustedNetwork() != null &&
					g instanceof ReportParameter && 
			   ((ReportParameter)g).getField() == ReportField.TRUSTEDNETWORK_ID)
				((ReportParameter)g).setValue(queryParameters.getTrustedNetwork().getId());
			
			// Check to see if we need to remove an inbound filter (i.e. only pull back 'Client' or 'Server' rows)
			else if(queryParameters.getTrustedNetwork() != null &&
					g instanceof ReportParameter &&
			   ((ReportParameter)g).getField() == ReportField.INBOUND)
				parametersToRemove.add(g);
			
			//	If it is a group then call recursively...
			else if(g instanceof ReportParameterGroup)
				this.updateStandardParameters((ReportParameterGroup)g,queryParameters);
		}
		
		// Check to see if we have parameters to remove
		if(parametersToRemove.size() > 0) {
			if(this.isDebugEnabled())
				this.debug("Removing params: " + parametersToRemove);
			// Removal waits until after the loop; removing during the for-each would throw
			// ConcurrentModificationException.
			rpg.getParameters().removeAll(parametersToRemove);
		}
	}
	
	private void updateSortParameters(Report report,
		    						  ReportQueryParameters queryParameters) {
		
		if(queryParameters.getOrderByColumnNames() == null || 
		   queryParameters.getOrderByDirections() == null)
			return;
		
		// Collect the lower case names of the report's columns, if it has any,
		// so that only sorting on those columns is applied
		Set<String> knownColumnNames = null;
		if(report.getColumns() != null) {
			knownColumnNames = new HashSet<String>(report.getColumns().length);
			for(ReportField field : report.getColumns())
				knownColumnNames.add(field.name().toLowerCase());
		}
		
		
		//	Grab the order by columns names and trnslate them to the appropriate
		//	ReportSortParameter parameter...
		String[] orderByColumnNames = queryParameters.getOrderByColumnNames();
		if(orderByColumnNames != null) {
			List<ReportSortParameter> reportSortParameters =
				new ArrayList<ReportSortParameter>(orderByColumnNames.length);
		
			// Directions are read by the same index, so the directions array must be at least as
			// long as the names. valueOf throws IllegalArgumentException for a name that is not a
			// ReportField; this can only happen when the report has no columns to check against.
			for(int colNdx = 0;colNdx < orderByColumnNames.length;colNdx++) {
				// If we have a set of known columns from the report then only
				// sort on the column if it is one of them...
				if(knownColumnNames == null || knownColumnNames.contains(orderByColumnNames[colNdx].toLowerCase())) {
					ReportSortParameter newReportSortParameter = new ReportSortParameter();
					newReportSortParameter.setField(ReportField.valueOf(orderByColumnNames[colNdx].toUpperCase()));
					if(queryParameters.getOrderByDirections()[colNdx].equals(SortDirection.ASCENDING))
						newReportSortParameter.setOrder(ReportSortOrder.ASCENDING);
					else
						newReportSortParameter.setOrder(ReportSortOrder.DESCENDING);
					
					reportSortParameters.add(newReportSortParameter);
				}
			}
			
			// An empty result leaves the report's existing sort order in place rather than
			// clearing it.
			if(reportSortParameters.size() > 0)
				report.setSortParameters(reportSortParameters.toArray(new ReportSortParameter[0]));
		}
	}
	
	public void setQueryParametersProvider(QueryParametersProvider<ReportQueryParameters> queryParametetersProvider) {
		this.queryParametetersProvider = queryParametetersProvider;
	}
	
	public QueryParametersProvider<ReportQueryParameters> getQueryParametetersProvider() {
		return this.queryParametetersProvider;
	}
}
