package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average response time of the hub (data center) servers the machine talked to, in microseconds.
 */
public class AverageHubLatencyVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageHubLatencyVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1000, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// Passed without a null check. There is one sample per report, so the result averages the
		// per-report averages.
		addSample(report.getAverageCenterNetworkResponseTime());
	}
}
