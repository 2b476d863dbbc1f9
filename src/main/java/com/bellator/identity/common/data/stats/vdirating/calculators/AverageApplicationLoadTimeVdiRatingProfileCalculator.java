/*
 * Averages the launch delay of each application in a summary report, so each application is one
 * sample rather than each report.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.ApplicationStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average time the applications of the machine took to load, in milliseconds.
 */
public class AverageApplicationLoadTimeVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageApplicationLoadTimeVdiRatingProfileCalculator() {
		// Thresholds move in steps of 1000, whole seconds of milliseconds, with no maximum.
		super(Aggregation.AVERAGE, 1000, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getApplicationStatistics() != null) {
			for (ApplicationStatistics application : report.getApplicationStatistics()) {
				// Delays of 500 and 1500 give 1000; a null delay neither adds to the sum nor
				// counts.
				addSample(application.getLaunchDelayMs());
			}
		}
	}
}
