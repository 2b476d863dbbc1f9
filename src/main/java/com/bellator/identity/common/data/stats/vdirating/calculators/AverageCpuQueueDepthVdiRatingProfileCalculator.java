/*
 * Uses the report's single average processor queue length as the metric, so the value is that
 * number itself, or null when the report lacks queue statistics or their average.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average length of the processor queue of the machine.
 */
public class AverageCpuQueueDepthVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageCpuQueueDepthVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getCpuQueueStatistics() != null) {
			addSample(report.getCpuQueueStatistics().getAverageUsed());
		}
	}
}
