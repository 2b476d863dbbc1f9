/*
 * Contract that turns raw report rows into the rows a chart uses.
 */
package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.util.List;

public interface ChartDataPreProcessor {

    public List<List> processChartData(
            final List<List> originalReportData);
}
