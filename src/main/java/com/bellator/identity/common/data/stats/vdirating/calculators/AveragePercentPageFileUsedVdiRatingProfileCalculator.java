package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average share of the page file in use on the machine, in percent.
 */
public class AveragePercentPageFileUsedVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AveragePercentPageFileUsedVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, 100);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// No swap statistics, no sample. The share is computed by percent() from average used
		// against total allocated, not read from the report.
		if (report.getSwapStatistics() != null) {
			addSample(percent(report.getSwapStatistics().getAverageUsed(), report.getSwapStatistics().getTotalAllocated()));
		}
	}
}
