/*
 * Carries one page of alerts in the shared data object container; getAlerts and setAlerts read and
 * replace its list.
 */
package com.bellator.identity.common.data;

import java.util.List;

/**
 * One page of alerts.
 */
public class AlertContainer extends DataObjectContainer<Alert> {

	private static final long serialVersionUID = 1L;

	public AlertContainer() {
		super();
	}

	public List<Alert> getAlerts() {
		return getDataObjects();
	}

	public void setAlerts(List<Alert> alerts) {
		setDataObjects(alerts);
	}
}
