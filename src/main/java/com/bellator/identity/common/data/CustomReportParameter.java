package com.bellator.identity.common.data;

/**
 * The parameters a custom report template may require from the user running it.
 */
public enum CustomReportParameter {

	/**
	 * Renaming a constant changes the string name() and valueOf() use for it.
	 */
	START_TIME,

	END_TIME,

	COMPARE_START_TIME,

	COMPARE_END_TIME,

	STATION_GROUP,

	MACHINE_GROUP,

	USER_GROUP,

	THRESHOLD_VALUE,

	APPLICATION_STATUS_ON_BITS,

	APPLICATION_STATUS_OFF_BITS
}
