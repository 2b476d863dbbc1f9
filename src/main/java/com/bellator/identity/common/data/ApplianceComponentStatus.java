package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Health status of one component of an appliance, as reported by its health diagnostics.
 */
public class ApplianceComponentStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Status values; the constant names are the texts the diagnostics report.
	 */
	public enum StatusType {
		/**
		 * The names must match the reported texts; renaming one breaks that match. None is the
		 * default until a status is set.
		 */
		None,
		OK,
		Note,
		NO
	}

	private StatusType statusType = StatusType.None;

	private String details = null;

	private String errors = null;

	public ApplianceComponentStatus() {
		super();
	}

	public ApplianceComponentStatus(StatusType statusType, String details, String errors) {
		this.statusType = statusType;
		this.details = details;
		this.errors = errors;
	}

	public StatusType getStatusType() {
		return statusType;
	}

	public void setStatusType(StatusType statusType) {
		this.statusType = statusType;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getErrors() {
		return errors;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public String toString() {
		// Example: OK with details "disk" and errors "full" gives "OK disk (full)".
		return statusType + (details != null ? " " + details : "") + (errors != null ? " (" + errors + ")" : "");
	}
}
