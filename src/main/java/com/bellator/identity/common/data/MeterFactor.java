package com.bellator.identity.common.data;

/**
 * The units a charge plan meters usage by: connections counted or timed, or bandwidth.
 */
public enum MeterFactor {

	PER_CONNECTION_COUNT,

	/**
	 * The three time factors differ only in the time unit; the two bandwidth factors differ
	 * likewise in the size unit.
	 */
	PER_CONNECTION_HOUR,

	PER_CONNECTION_MINUTE,

	PER_CONNECTION_SECOND,

	PER_BANDWIDTH_GB,

	PER_BANDWIDTH_MB;
}
