package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.util.List;

/**
 * Interface for classes that calculate the label step interval for a
 * chart based on the data contained in the chart
 */
public interface LabelStepStrategy {
	/**
	 * Returns the label step interval to be used for this chart from the specified data
	 */	
	public int getLabelStepInterval(ChartDescription chartDescription, List<List> data);
}
