/*
 * Base for chart description factories that turn report data into a chart description string. A
 * Report is run through the injected ReportingService, its ReportResult is unwrapped to its row
 * lists, and those rows go to a row-list overload that this class does not define. preProcessData
 * and getHexColor are helpers for building the string. setReportingService must have been called
 * before the Report overload is used.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartException;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartStringDescriptionFactory;
import com.bellator.identity.imanager.backend.service.ReportingService;

import java.awt.Color;
import java.util.List;

public abstract class AbstractChartStringDescriptionFactory extends
		LoggingObject implements ChartStringDescriptionFactory {
	private ReportingService reportingService;

	public String createChartDescription(Report report,
			ChartDescription chartDescription, int displayCountLimit)
			throws ChartException {
		try {
			// Service failures are rethrown as ChartException, so callers of this overload handle
			// only the chart exception type.
			return createChartDescription(getReportingService().runReport(
					report), chartDescription, displayCountLimit);
		} catch (ServiceException e) {
			throw new ChartException("Failed to retrieve chart data", e);
		}
	}

	protected List<List> preProcessData(ChartDescription cd,
			List<List> originalData) {
		// Without a pre-processor the original list itself is returned, not a copy.
		return (cd.getDataPreProcessor() != null) ? cd.getDataPreProcessor()
				.processChartData(originalData) : originalData;
	}

	protected String getHexColor(Color color) {
		// Masking drops the alpha byte, so opaque red 0xFFFF0000 gives "ff0000". Leading zeros are
		// padded to six digits, so pure blue gives "0000ff".
		return String.format("%06x", color.getRGB() & 0x00FFFFFF);
	}

	public String createChartDescription(ReportResult reportResult,
			ChartDescription chartDescription, int displayCountLimit)
			throws ChartException {
		return createChartDescription(reportResult.getReportResults(),
				chartDescription, displayCountLimit);
	}

	public ReportingService getReportingService() {
		return reportingService;
	}

	public void setReportingService(ReportingService reportingService) {
		this.reportingService = reportingService;
	}
}
