/*
 * Counts the displays listed in the hardware information of the report's node and uses that count
 * as the metric.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The number of monitors attached to the machine.
 */
public class TotalMonitorCountVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public TotalMonitorCountVdiRatingProfileCalculator() {
		super(Aggregation.TOTAL, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// If node, hardware information or display list is missing the value is null; an empty
		// list gives 0.
		if (report.getNode() != null && report.getNode().getHardwareInformation() != null
				&& report.getNode().getHardwareInformation().getDisplays() != null) {
			addSample(report.getNode().getHardwareInformation().getDisplays().size());
		}
	}
}
