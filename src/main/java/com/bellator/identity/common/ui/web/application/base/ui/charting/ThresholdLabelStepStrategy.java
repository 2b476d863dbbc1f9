package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.util.List;

/**
 * {@link LabelStepStrategy} implementation that sets the label step interval
 * if the amount of data points is above the specified threshold.
 */
public class ThresholdLabelStepStrategy implements LabelStepStrategy {

	private int threshold;
	
	public ThresholdLabelStepStrategy(int threshold) {
		this.threshold = threshold;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getLabelStepInterval(ChartDescription cd, List<List> data) {
		int labelStep = 1;
		// Data at or below the threshold labels every point. The threshold must be positive, since
		// zero divides by zero here.
		if (data.size() > threshold) {
			// Integer division plus one keeps labels at or below the threshold: 25 points with
			// threshold 10 gives 25/10 + 1 = 3.
			labelStep = data.size() / threshold;
			labelStep += 1;
		}
		return labelStep;
	}

}
