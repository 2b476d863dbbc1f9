package com.bellator.identity.common.data.stats.vdirating;

/**
 * How the value a calculator computes is rated against the fair and poor thresholds of its
 * component.
 */
public enum VdiRatingProfileCalculatorComparison {
	/** Higher values are worse: up to the fair threshold is good, above the poor threshold poor */
	GREATER_THAN,
	/** Lower values are worse: from the fair threshold up is good, below the poor threshold poor */
	LESS_THAN,
	/**
	 * The component carries additional information for the rating (e.g. the ids of applications
	 * that do not suit a virtual desktop) rather than thresholds; it takes no part in threshold
	 * recalculation
	 */
	ADDITIONAL_INFO
}
