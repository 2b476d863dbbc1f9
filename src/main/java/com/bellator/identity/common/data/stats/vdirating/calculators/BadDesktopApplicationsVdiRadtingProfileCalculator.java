package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.ApplicationStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

import java.util.HashSet;
import java.util.Set;

/**
 * The number of applications run on the machine that are listed as unsuitable for a virtual
 * desktop. The list is the additional information of the profile component: comma separated
 * desktop application ids, e.g. "12,40".
 */
public class BadDesktopApplicationsVdiRadtingProfileCalculator extends VdiRatingProfileCalculator {

	private final Set<Integer> badApplicationIds = new HashSet<Integer>();

	public BadDesktopApplicationsVdiRadtingProfileCalculator() {
		super(Aggregation.TOTAL, 1, null);
	}

	/**
	 * Sets the unsuitable applications from the component's additional information; ids that are
	 * not numbers are skipped.
	 */
	public void setAdditionalInformation(String additionalInformation) {
		badApplicationIds.clear();
		if (additionalInformation != null) {
			for (String id : additionalInformation.split(",")) {
				try {
					badApplicationIds.add(Integer.valueOf(id.trim()));
				} catch (NumberFormatException e) {
					// not an application id
				}
			}
		}
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getApplicationStatistics() != null) {
			for (ApplicationStatistics application : report.getApplicationStatistics()) {
				addSample(application.getDesktopApplication() != null
						&& badApplicationIds.contains(application.getDesktopApplication().getId()) ? 1 : 0);
			}
		}
	}
}
