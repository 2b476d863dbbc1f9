/*
 * Uses the report's incomplete connection count as the metric; as a single summed sample the value
 * equals that count, or null when the report has none.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The number of connections the machine tried that did not complete.
 */
public class IncompleteConnectionCountVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public IncompleteConnectionCountVdiRatingProfileCalculator() {
		super(Aggregation.TOTAL, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		addSample(report.getIncompleteConnectionCount());
	}
}
