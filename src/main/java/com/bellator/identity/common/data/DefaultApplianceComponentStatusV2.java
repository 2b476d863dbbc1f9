/*
 * Carries one component's name, status text and optional details as a plain bean; getStatus and
 * getStatusType return the same field, and toString joins the three for display.
 */
package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link ApplianceComponentStatusV2}.
 */
public class DefaultApplianceComponentStatusV2 implements ApplianceComponentStatusV2 {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * Starts as the text of StatusType.None, so a bean built with the no-argument constructor
	 * reports None until set.
	 */
	private String statusType = ApplianceComponentStatus.StatusType.None.toString();

	private String details = null;

	public DefaultApplianceComponentStatusV2() {
		super();
	}

	public DefaultApplianceComponentStatusV2(String name, String statusType, String details) {
		this.name = name;
		this.statusType = statusType;
		this.details = details;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the status text, same as {@link #getStatusType()}
	 */
	public String getStatus() {
		return statusType;
	}

	public String getStatusType() {
		return statusType;
	}

	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String toString() {
		// Details are added after a space only when not null: name x, status None and no details
		// give "x: None".
		return name + ": " + statusType + (details != null ? " " + details : "");
	}
}
