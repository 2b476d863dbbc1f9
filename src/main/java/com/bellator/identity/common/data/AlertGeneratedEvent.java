package com.bellator.identity.common.data;

import java.util.Date;
import java.util.EventObject;

/**
 * Event published by an {@link AlertGenerator} for each alert it generates.
 */
public class AlertGeneratedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final Date queryStartDate;

	private final Date queryEndDate;

	private final TrustedNetwork trustedNetwork;

	private final Alert alert;

	private final long alertValue;

	/**
	 * @param source the generator
	 * @param queryStartDate start of the period the alert covers
	 * @param queryEndDate end of the period the alert covers
	 * @param trustedNetwork network the alert is about, null when not a network alert
	 * @param alert the generated alert
	 * @param alertValue the measured value that raised the alert, -1 when none
	 */
	public AlertGeneratedEvent(Object source, Date queryStartDate, Date queryEndDate, TrustedNetwork trustedNetwork,
			Alert alert, long alertValue) {
		// EventObject rejects a null source with an IllegalArgumentException.
		super(source);
		this.queryStartDate = queryStartDate;
		this.queryEndDate = queryEndDate;
		this.trustedNetwork = trustedNetwork;
		this.alert = alert;
		// Only a number when alertValue is not -1.
		this.alertValue = alertValue;
	}

	public Date getQueryStartDate() {
		return queryStartDate;
	}

	public Date getQueryEndDate() {
		return queryEndDate;
	}

	public TrustedNetwork getTrustedNetwork() {
		return trustedNetwork;
	}

	public Alert getAlert() {
		return alert;
	}

	public long getAlertValue() {
		return alertValue;
	}
}
