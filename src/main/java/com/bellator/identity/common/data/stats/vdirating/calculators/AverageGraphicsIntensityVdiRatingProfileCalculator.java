/*
 * Averages the graphics intensity reported per application in a summary report, each application
 * being one sample.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.ApplicationStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average graphics intensity of the applications of the machine that report one.
 */
public class AverageGraphicsIntensityVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageGraphicsIntensityVdiRatingProfileCalculator() {
		super(Aggregation.AVERAGE, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getApplicationStatistics() != null) {
			for (ApplicationStatistics application : report.getApplicationStatistics()) {
				// A null average is skipped, so 10, 30 and one null give 20; with no values at all
				// the result is null.
				addSample(application.getGraphicsIntensityAverage());
			}
		}
	}
}
