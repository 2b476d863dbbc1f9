package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average share of CPU time the machine spent in user processes, in percent.
 */
public class AverageUserCpuPercentVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageUserCpuPercentVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, 100);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// Added as reported, already in percent. A report without user CPU statistics adds no
		// sample rather than a zero.
		if (report.getUserCpuStatistics() != null) {
			addSample(report.getUserCpuStatistics().getAverageUsed());
		}
	}
}
