/*
 * Holds per-widget display settings: a number format pattern, a multiplier for values, a
 * drill-down page class with optional page parameters, a chart type, axis labels, a dataset label
 * provider, label colors and a JS flag. The constructors form a chain in which shorter forms fill
 * defaults ("0.00", factor 1, no drill-down override, PIE chart, isJs false) and delegate to the
 * six-argument constructor that assigns the core fields. The chart-label constructors reuse the
 * five-argument form and then set the axis labels, provider, colors and flag. Several fields are
 * public and mutable, so callers can still change them after construction.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.WidgetChartType;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentMachineActivityPage;

import java.awt.Color;

import wicket.PageParameters;

public class WidgetExtraData {
	public double conversionFactor = 1;
	/**
	 * Default drill-down target; a null drillDown argument leaves this page class in place.
	 */
	public Class drillDownUrl = AssessmentMachineActivityPage.class;
	/**
	 * Every constructor overwrites this initial value with its pattern argument, even when that
	 * argument is null.
	 */
	public String formatPattern = "0.00";
	public WidgetChartType chartType;
	public String chartYAxisLabel;
	public String chartXAxisLabel;
	/**
	 * Set only by the constructors that take dataset labels or a provider; getChartDatasetLabels
	 * dereferences it, so it needs one of those constructors.
	 */
	private ChartLabelProvider chartLabelProvider;
	private Color[] chartLabelColors;
	private PageParameters drillDownParam = null;
	private boolean isJs = false;
	
	public WidgetExtraData() {
		this("0.00");
	}

	public WidgetExtraData(final String pattern) {
		this(pattern, 1);
	}

	public WidgetExtraData(final String pattern, final double convFactor) {
		this(pattern, convFactor, null, null, WidgetChartType.PIE);
	}

	public WidgetExtraData(final String pattern, final double convFactor,
			final Class drillDown) {
		this(pattern, convFactor, drillDown, null, WidgetChartType.PIE);
	}

	public WidgetExtraData(final String pattern, final double convFactor,
			final Class drillDown, final PageParameters drillParam) {
		this(pattern, convFactor, drillDown, drillParam, WidgetChartType.PIE);
	}

	public WidgetExtraData(final String pattern, final double convFactor,
			final Class drillDown, final PageParameters drillParam, final WidgetChartType chartType) {
		this(pattern, convFactor, drillDown, drillParam, chartType, false);
	}

	public WidgetExtraData(final String pattern, final double convFactor,
			final Class drillDown, final PageParameters drillParam, final WidgetChartType chartType, boolean isJs) {
		this.drillDownParam = drillParam;
		this.formatPattern = pattern;
		this.conversionFactor = convFactor;
		// The null check keeps the default page class instead of clearing it.
		if (drillDown != null) {
			this.drillDownUrl = drillDown;
		}
		this.chartType = chartType;
		this.isJs = isJs;
	}

	public WidgetExtraData(final String pattern, final double convFactor,
			final Class drillDown, final PageParameters drillParam, final WidgetChartType chartType,
			final String chartYAxisLabel, final String chartXAxisLabel,
			final String[] chartDatasetLabels) {		
		// Wraps the fixed label array in a ConstantChartLabelProvider and leaves colors null.
		this(pattern, convFactor, drillDown, drillParam, chartType, chartYAxisLabel, chartXAxisLabel, new ConstantChartLabelProvider(chartDatasetLabels), null);
	}

	public WidgetExtraData(final String pattern, final double convFactor,
			final Class drillDown, final PageParameters drillParam, final WidgetChartType chartType,
			final String chartYAxisLabel, final String chartXAxisLabel,
			final String[] chartDatasetLabels, boolean isJs) {		
		this(pattern, convFactor, drillDown, drillParam, chartType, chartYAxisLabel, chartXAxisLabel, new ConstantChartLabelProvider(chartDatasetLabels), null, isJs);
	}
	
	public WidgetExtraData(final String pattern, final double convFactor,
			final Class drillDown, final PageParameters drillParam, final WidgetChartType chartType,
			final String chartYAxisLabel, final String chartXAxisLabel,
			final ChartLabelProvider chartLabelProvider, final Color[] chartLabelColors) {
		this(pattern, convFactor, drillDown, drillParam, chartType, chartYAxisLabel, chartXAxisLabel, chartLabelProvider, chartLabelColors, false);
	}
	public WidgetExtraData(final String pattern, final double convFactor,
			final Class drillDown, final PageParameters drillParam, final WidgetChartType chartType,
			final String chartYAxisLabel, final String chartXAxisLabel,
			final ChartLabelProvider chartLabelProvider, final Color[] chartLabelColors, boolean isJs) {
		// The five-argument call resets isJs to false, so the flag must be assigned again after
		// it, as done below.
		this(pattern, convFactor, drillDown, drillParam, chartType);
		this.chartXAxisLabel = chartXAxisLabel;
		this.chartYAxisLabel = chartYAxisLabel;
		this.chartLabelProvider = chartLabelProvider;
		this.chartLabelColors = chartLabelColors;
		this.isJs = isJs;
	}

	/**
	 * Asks the provider on every call rather than caching the labels.
	 */
	public String[] getChartDatasetLabels() {
		return chartLabelProvider.getChartLabels();
	}

	public Color[] getChartLabelColors() {
		return chartLabelColors;
	}

	public PageParameters getDrillDownParams() {
		return this.drillDownParam;
	}
	
	public boolean isJs()
	{
		return this.isJs;
	}
}
