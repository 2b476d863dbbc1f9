package com.bellator.identity.common.data.stats.vdirating;

/**
 * The kind of a calculation component that is not rated against its thresholds. A component
 * without a comparison is rated against its fair and poor thresholds.
 */
public enum VdiRatingProfileCalculatorComparison {
	/**
	 * The component carries additional information for the rating (e.g. the ids of applications
	 * that do not suit a virtual desktop) rather than thresholds; it takes no part in threshold
	 * recalculation
	 */
	ADDITIONAL_INFO
}
