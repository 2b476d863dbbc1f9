package com.bellator.identity.common.data;

/**
 * Type of an alert. The constant name is used in message and URL resource keys
 * (for example "QuartzAlertJob.ReportUrl.HOST").
 */
public enum AlertType {
	/**
	 * The constant names appear in resource keys, so renaming a constant means renaming its
	 * message and URL keys too.
	 */
	LEGACY,
	AUTHORIZATION_FAILURES,
	SERVICE_LEVEL_FAILURES,
	INCOMPLETE_CONNECTIONS,
	MACHINE,
	CUSTOM_REPORT,
	STORAGE,
	STATUS,
	HOST
}
