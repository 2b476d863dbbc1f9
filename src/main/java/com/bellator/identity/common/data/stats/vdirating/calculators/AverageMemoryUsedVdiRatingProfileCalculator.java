package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average physical memory in use on the machine, in KB as the summary report fields
 * (SUMMARY_REPORT_*_AVERAGE_MEMORY_USED) and the fit profile's thresholds give it; the report's
 * memory statistics hold MB.
 */
public class AverageMemoryUsedVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageMemoryUsedVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// The average is checked as well, because it is unboxed for the multiplication and a null
		// would throw.
		if (report.getMemoryStatistics() != null && report.getMemoryStatistics().getAverageUsed() != null) {
			// Converts MB to KB. For example, 2048 MB becomes 2,097,152 KB.
			addSample(report.getMemoryStatistics().getAverageUsed() * 1024);
		}
	}
}
