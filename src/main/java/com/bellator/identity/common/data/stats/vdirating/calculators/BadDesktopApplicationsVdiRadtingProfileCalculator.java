package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * Marks the profile component that lists the desktop applications unsuitable for a virtual
 * desktop. The list is the component's additional information (comma separated desktop
 * application ids, e.g. "12,40") and the component is an ADDITIONAL_INFO one, which threshold
 * recalculation sets aside. A calculator is given only a summary report, not its component, so
 * this one takes no samples and its value is always null.
 */
public class BadDesktopApplicationsVdiRadtingProfileCalculator extends VdiRatingProfileCalculator {

	public BadDesktopApplicationsVdiRadtingProfileCalculator() {
		// TOTAL with no samples, so the value stays null. The component is ADDITIONAL_INFO, so
		// threshold recalculation sets it aside; the list lives in the component, not the report.
		super(Aggregation.TOTAL, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		// The unsuitable applications are not known here (see the class comment).
	}
}
