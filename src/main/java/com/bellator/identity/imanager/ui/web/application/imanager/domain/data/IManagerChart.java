package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartException;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartStringDescriptionFactory;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

/**
 * Wraps a object query so it can be converted to a chart.
 */
public class IManagerChart {

	private IManagerChartDescription chartDescription = null;	
	private ChartStringDescriptionFactory chartFactory = null;
	private LoggingObject log = LoggingObject.createLog(this.getClass());	

	public IManagerChart(IManagerChartDescription chartDescription, ChartStringDescriptionFactory chartFactory) {
		this.chartDescription = chartDescription;
		this.chartFactory = chartFactory;
	}

	/**
	 * Returns the results as a string.
	 * 
	 * @return The chart description, or null if the chart could not be created.
	 * 
	 * @throws QueryException Thrown if there is a problem executing the query.
	 */
	@SuppressWarnings("unchecked")
	public String run(PageableList data, boolean runQuery) throws QueryException {
		// Stays null when the chart factory fails; the error is only logged.
		String results = null;
		
		// Saved so the caller's paging is restored after the chart, whether or not the query is
		// re-run.
		int prevMaxRecords = data.getQueryParameters().getMaxRecordsPerPage();
		int prevStartAt = data.getQueryParameters().getStartAt();
		
		// If asked to run the query, page the query to the chart's range; the previous paging is restored afterwards.
		if (runQuery) {
			// Set this query to retrieve only the requested number of records.
			data.getQueryParameters().setStartAt(chartDescription.getStart());
			
			// Only widens the page size; a smaller limit keeps the larger page, and -1 asks for no
			// page limit.
			if (chartDescription.getLimit() > data.getQueryParameters().getMaxRecordsPerPage()) {
				prevMaxRecords = data.getQueryParameters().getMaxRecordsPerPage();
				data.getQueryParameters().setMaxRecordsPerPage(chartDescription.getLimit());
			} else if (chartDescription.getLimit() == -1) {
				data.getQueryParameters().setMaxRecordsPerPage(chartDescription.getLimit());
			}
		}
		
		// Loads data under the chart's paging before it is turned into a list.
		data.getData();
				
		try {
			results = chartFactory.createChartDescription(data.toList(), chartDescription.getInnerChartDescription(), chartDescription.getLimit());
		} catch (ChartException e) {
			log.error(e.getMessage(), e);
		}
		
		// The restore runs only after a ChartException is caught; any other exception leaves the
		// chart's paging in place.
		data.getQueryParameters().setMaxRecordsPerPage(prevMaxRecords);
		data.getQueryParameters().setStartAt(prevStartAt);
		
		// Clears the dirty flag so restoring the paging does not count as a user change.
		data.getQueryParameters().resetDirtyStatus();
				
		return results;
	}

}
