/*
 * Holds one alert as a plain bean and copies it between instances. The copy constructor goes
 * through setValues, which reaches the setLocalValues override here. That copy and clone each give
 * the new object its own conditions set, so adding or removing a condition on one alert leaves the
 * other's set unchanged. The condition objects themselves are still shared.
 */
package com.bellator.identity.common.data;

import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Bean implementation of {@link Alert}.
 */
public class DefaultAlert extends AbstractDataObject implements Alert {

	private static final long serialVersionUID = 1L;

	private AlertCategory category = null;

	private AlertType type = null;

	private Date date = null;

	private String message = null;

	private URL reportUrl = null;

	private Set<AlertCondition> conditions = new HashSet<AlertCondition>();

	private String source = null;

	public DefaultAlert() {
		super();
	}

	/**
	 * Creates an alert holding a copy of the values of the given alert, its id included.
	 */
	public DefaultAlert(Alert alert) {
		// this() runs first so the fields hold their defaults, including an empty conditions set,
		// before the values of alert overwrite them.
		this();
		setValues(alert);
	}

	public AlertCategory getCategory() {
		return category;
	}

	public void setCategory(AlertCategory category) {
		this.category = category;
	}

	public AlertType getType() {
		return type;
	}

	public void setType(AlertType type) {
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public URL getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(URL reportUrl) {
		this.reportUrl = reportUrl;
	}

	public Set<AlertCondition> getConditions() {
		return conditions;
	}

	public void setConditions(Set<AlertCondition> conditions) {
		this.conditions = conditions;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof Alert) {
			Alert alert = (Alert) obj;
			setCategory(alert.getCategory());
			setType(alert.getType());
			// A new Date is built from the milliseconds, so later changes to either alert's date
			// object do not reach the other; a null date stays null.
			setDate(alert.getDate() == null ? null : new Date(alert.getDate().getTime()));
			setMessage(alert.getMessage());
			setReportUrl(alert.getReportUrl());
			// A null set on the source gives null here rather than an empty set.
			setConditions(alert.getConditions() == null ? null : new HashSet<AlertCondition>(alert.getConditions()));
			setSource(alert.getSource());
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		DefaultAlert copy = (DefaultAlert) super.clone();
		// The clone gets its own set, so adding or removing conditions on it does not change this
		// alert's set.
		if (conditions != null) {
			copy.conditions = new HashSet<AlertCondition>(conditions);
		}
		return copy;
	}

	@Override
	public String toString() {
		return "DefaultAlert[id=" + getId() + ", category=" + category + ", type=" + type + ", date=" + date
				+ ", message=" + message + ", reportUrl=" + reportUrl + ", conditions=" + conditions + "]";
	}
}
