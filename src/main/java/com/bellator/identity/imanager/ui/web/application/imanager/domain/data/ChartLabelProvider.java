/*
 * Supplies the array of text labels for a chart.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

public interface ChartLabelProvider {
	public String[] getChartLabels();
}
