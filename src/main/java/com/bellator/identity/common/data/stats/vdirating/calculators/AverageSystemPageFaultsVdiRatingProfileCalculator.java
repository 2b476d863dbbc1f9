/*
 * Reads the average page faults per second from the page fault statistics nested under the
 * report's swap statistics and uses that one number as the metric.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average page faults per second of the machine.
 */
public class AverageSystemPageFaultsVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageSystemPageFaultsVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// Both levels are checked because either may be absent, and then the value is null.
		if (report.getSwapStatistics() != null && report.getSwapStatistics().getPageFaultStatistics() != null) {
			addSample(report.getSwapStatistics().getPageFaultStatistics().getAverageUsed());
		}
	}
}
