package com.bellator.identity.common.ui.web.application.base.ui.charting;

import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportResult;

import java.util.List;

/**
 * Factory interface for creating instances of chart descriptions.
 * 
 * 
 */
public interface ChartStringDescriptionFactory {

    /**
     * Generate the chart as a string of xml. The implementation of the factory
     * is responsible for generating the string.
     * 
     * @param chartReport
     *            the report to use to generate the chart
     * @param chartDescription
     *            the description of the chart that dictates what type of charts
     *            is to be generated.
     * @param chartId
     *            The ID of the chart so that if we have more than one chart,
     *            the Javascript can work out which chart it is.
     * @return the string representation of the chart
     * @throws ChartException
     *             if there is an issue generating the chart
     */
    public String createChartDescription(final Report chartReport,
            final ChartDescription chartDescription, final int chartId) throws ChartException;

    /**
     * Generate the chart as a string of xml. The implementation of the factory
     * is responsible for generating the string.
     * 
     * @param reportResult
     *            the result of a report which will be used to generate the
     *            chart
     * @param chartDescription
     *            the description of the chart that dictates what type of charts
     *            is to be generated.
     * @param chartId
     *            The ID of the chart so that if we have more than one chart,
     *            the Javascript can work out which chart it is.
     * @return the string representation of the chart
     * @throws ChartException
     *             is there is an issue generating the chart
     */
    public String createChartDescription(final ReportResult reportResult,
            final ChartDescription chartDescription, final int chartId) throws ChartException;

   
    /**
     * Generate the chart as a string of xml. The implementation of the factory
     * is responsible for generating the string.
     * 
     * @param dataPoints
     *            the data points to use
     * @param chartDescription
     *            the description of the chart that dictates what type of charts
     *            is to be generated.
     * @param chartId
     *            The ID of the chart so that if we have more than one chart,
     *            the Javascript can work out which chart it is.
     * @return the string representation of the chart
     * @throws ChartException
     *             is there is an issue generating the chart
     */
    public String createChartDescription(final List<List> dataPoints,
    		final ChartDescription chartDescription, final int chartId) throws ChartException;

}
