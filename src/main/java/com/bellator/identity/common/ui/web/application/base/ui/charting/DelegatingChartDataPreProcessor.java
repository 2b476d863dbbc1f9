package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.util.List;

/**
 * A decorator {@link ChartDataPreProcessor} that wraps another and delegates
 * to it
 */
public class DelegatingChartDataPreProcessor implements ChartDataPreProcessor {

	private ChartDataPreProcessor delegate;
	
	/**
	 * The delegate is required; a null one fails on the first processChartData call.
	 */
	public DelegatingChartDataPreProcessor(ChartDataPreProcessor delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Every call is passed to the wrapped processor unchanged; subclasses override this to add
	 * work before or after it.
	 */
	public List<List> processChartData(List<List> data) {
		return delegate.processChartData(data);
	}
}
