/*
 * Averages the delay of every login recorded in a summary report, each login being one sample.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.LoginStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average time the logins on the machine took, in milliseconds.
 */
public class AverageLoginDelayVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageLoginDelayVdiRatingProfileCalculator() {
		// Thresholds move in whole seconds of 1000 ms, and delays have no maximum.
		super(Aggregation.AVERAGE, 1000, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// Without login statistics no sample is added and the value is null.
		if (report.getLoginStatistics() != null) {
			for (LoginStatistics login : report.getLoginStatistics()) {
				addSample(login.getLoginDelayMs());
			}
		}
	}
}
