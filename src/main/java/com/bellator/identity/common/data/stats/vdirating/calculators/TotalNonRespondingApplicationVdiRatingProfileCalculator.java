/*
 * Counts the applications in a report that are flagged as not responding.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.ApplicationStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The number of applications of the machine that stopped responding.
 */
public class TotalNonRespondingApplicationVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public TotalNonRespondingApplicationVdiRatingProfileCalculator() {
		super(Aggregation.TOTAL, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getApplicationStatistics() != null) {
			for (ApplicationStatistics application : report.getApplicationStatistics()) {
				// Each application adds 1 or 0 and the samples are summed, so three applications
				// with one hung give 1; an empty or missing list gives null, not 0.
				addSample(application.isNonResponsive() ? 1 : 0);
			}
		}
	}
}
