package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average response time of the connections made to the machine, in microseconds.
 */
public class AverageNetworkLatencyVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageNetworkLatencyVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1000, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// This is the response time of incoming connections, not of the hub servers. One sample
		// per report, with no null check.
		addSample(report.getAverageIncomingNetworkResponseTime());
	}
}
