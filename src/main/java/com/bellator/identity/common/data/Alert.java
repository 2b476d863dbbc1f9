package com.bellator.identity.common.data;

import java.net.URL;
import java.util.Date;
import java.util.Set;

/**
 * An alert raised by the alert jobs: when, what kind, the message and an optional link to the
 * report showing the details.
 */
public interface Alert extends DataObject {

	public AlertCategory getCategory();

	public void setCategory(AlertCategory category);

	public AlertType getType();

	public void setType(AlertType type);

	public Date getDate();

	public void setDate(Date date);

	public String getMessage();

	public void setMessage(String message);

	/**
	 * Null when the alert has no report.
	 */
	public URL getReportUrl();

	public void setReportUrl(URL reportUrl);

	/**
	 * Conditions that raised the alert.
	 */
	public Set<AlertCondition> getConditions();

	public void setConditions(Set<AlertCondition> conditions);

	/**
	 * @return what raised the alert
	 */
	public String getSource();

	/**
	 * Free text.
	 */
	public void setSource(String source);
}
