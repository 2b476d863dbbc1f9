package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average physical memory in use on the machine, in MB.
 */
public class AverageMemoryUsedVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageMemoryUsedVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getMemoryStatistics() != null) {
			addSample(report.getMemoryStatistics().getAverageUsed());
		}
	}
}
