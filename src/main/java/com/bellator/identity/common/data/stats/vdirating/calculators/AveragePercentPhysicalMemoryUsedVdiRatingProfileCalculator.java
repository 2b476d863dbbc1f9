package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average share of the physical memory in use on the machine, in percent.
 */
public class AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, 100);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// Only the statistics object is checked. Its average used and total allocated go to
		// percent() as they are.
		if (report.getMemoryStatistics() != null) {
			addSample(percent(report.getMemoryStatistics().getAverageUsed(), report.getMemoryStatistics().getTotalAllocated()));
		}
	}
}
