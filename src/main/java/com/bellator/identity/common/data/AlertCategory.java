package com.bellator.identity.common.data;

/**
 * Category (subject area) of an alert.
 */
public enum AlertCategory {
	/**
	 * Names the subject area only; the kind of alert is the AlertType.
	 */
	NETWORK,
	MACHINE,
	HOST,
	STATUS
}
