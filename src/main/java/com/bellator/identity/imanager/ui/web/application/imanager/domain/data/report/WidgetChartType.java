/*
 * Lists the chart kinds a report widget can be drawn as.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report;

public enum WidgetChartType {
	PIE,
	TOP_N,
	REALTIME
}
