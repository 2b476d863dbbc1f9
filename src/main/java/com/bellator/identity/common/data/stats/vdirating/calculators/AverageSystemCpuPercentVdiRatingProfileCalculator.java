package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average share of CPU time the machine spent in the system (kernel), in percent.
 */
public class AverageSystemCpuPercentVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageSystemCpuPercentVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, 100);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// The report already holds a percentage, so it is added as is. The memory and page file
		// shares, by contrast, go through percent().
		if (report.getSystemCpuStatistics() != null) {
			addSample(report.getSystemCpuStatistics().getAverageUsed());
		}
	}
}
