package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of alerts.
 */
public class AlertContainer extends DataObjectContainer<Alert> {

	private static final long serialVersionUID = 1L;

	public AlertContainer() {
		super();
	}

	public AlertContainer(Collection<? extends Alert> alerts) {
		super(alerts);
	}

	public AlertContainer(Collection<? extends Alert> alerts, int totalCount) {
		super(alerts, totalCount);
	}

	public List<Alert> getAlerts() {
		return getDataObjects();
	}

	public void setAlerts(List<Alert> alerts) {
		setDataObjects(alerts);
	}
}
