package com.bellator.identity.common.reporting.persistence.stringfilter;

import com.bellator.identity.common.reporting.ReportField;

/**
 * The filters that can be written in a filter string ("NAME::value,..."), each with the report
 * field it filters on. The name of a filter is its constant name; it is what filter strings, page
 * parameters and workflow URLs carry. Where several filters share a field, the first one listed is
 * the one {@link #getByReportField(ReportField)} gives.
 */
public enum NamedReportFieldFilter {
	/**
	 * Constant names are what stored filter strings carry, so renaming or removing one makes older
	 * strings fail with "Unknown filter".
	 */
	TIME(ReportField.TIME),
	COMPARE_TIME(ReportField.COMPARE_TIME),
	/**
	 * A filter name need not match its field's name: STATION_GROUP_ID filters on
	 * TRUSTEDNETWORK_ID. Lookup by name uses only the filter name.
	 */
	STATION_GROUP_ID(ReportField.TRUSTEDNETWORK_ID),
	IDENTITY(ReportField.ENABLED),
	ACCEPTED(ReportField.ACCEPTED),
	HEALTH(ReportField.HEALTH_LEVEL),
	SERVICELEVEL_STATUS(ReportField.SERVICE_LEVEL_STATUS),
	CONNECTION_INCOMPLETE(ReportField.INCOMPLETE),
	SOURCE_USER_ID(ReportField.USER_ID),
	SOURCE_USER_GROUP_ID(ReportField.USER_GROUP_ID),
	SOURCE_ASSET_ID(ReportField.SOURCE_ASSET_ID),
	SOURCE_ASSET_PRIORITY(ReportField.SOURCE_ASSET_PRIORITY),
	SOURCE_COMPUTER_GROUP_ID(ReportField.SOURCE_NODE_GROUP_ID),
	SOURCE_SUBNET_ID(ReportField.SOURCE_SUBNET_ID),
	SOURCE_IP_ADDRESS(ReportField.SOURCE_IP_ADDRESS),
	DESTINATION_ASSET_ID(ReportField.DESTINATION_ASSET_ID),
	DESTINATION_ASSET_PRIORITY(ReportField.DESTINATION_ASSET_PRIORITY),
	DESTINATION_COMPUTER_GROUP_ID(ReportField.DESTINATION_NODE_GROUP_ID),
	DESTINATION_SUBNET_ID(ReportField.DESTINATION_SUBNET_ID),
	DESTINATION_IP_ADDRESS(ReportField.DESTINATION_IP_ADDRESS),
	DESTINATION_APPLICATION_ID(ReportField.DESTINATION_APPLICATION_ID),
	DESTINATION_PORT(ReportField.DESTINATION_PORT_ICMP_CODE),
	DESTINATION_PROTOCOL_AND_PORT(ReportField.DESTINATION_PROTOCOL_AND_PORT),
	PROTOCOL_ID(ReportField.PROTOCOL_ID),
	SUMMARY_REPORT_MACHINE_ID(ReportField.SUMMARY_REPORT_MACHINE_ID),
	/**
	 * Listed before COMPUTER_GROUP_ID, which shares its field, so getByReportField gives this
	 * filter for that field; reordering would change it.
	 */
	SUMMARY_REPORT_MACHINE_GROUP_ID(ReportField.SUMMARY_REPORT_MACHINE_GROUP_ID),
	SUMMARY_REPORT_USER_ID(ReportField.SUMMARY_REPORT_USER_ID),
	SUMMARY_REPORT_USER_GROUP_ID(ReportField.SUMMARY_REPORT_USER_GROUP_ID),
	SUMMARY_REPORT_DESKTOP_APPLICATION_ID(ReportField.SUMMARY_REPORT_DESKTOP_APPLICATION_ID),
	SUMMARY_REPORT_USER_LOGGED_IN(ReportField.SUMMARY_REPORT_USER_LOGGED_IN),
	/** The machine group of a custom report; it filters like the summary report machine group */
	COMPUTER_GROUP_ID(ReportField.SUMMARY_REPORT_MACHINE_GROUP_ID),
	THRESHOLD_VALUE(ReportField.THRESHOLD_VALUE),
	APPLICATION_STATUS_ON_BITS(ReportField.APPLICATION_STATUS_ON_BITS),
	APPLICATION_STATUS_OFF_BITS(ReportField.APPLICATION_STATUS_OFF_BITS);

	private final ReportField field;

	private NamedReportFieldFilter(ReportField field) {
		this.field = field;
	}

	/**
	 * @return the name of the filter in filter strings
	 */
	public String getName() {
		return name();
	}

	/**
	 * @return the report field the filter filters on
	 */
	public ReportField getField() {
		return field;
	}

	/**
	 * @param name a filter name, in any case
	 * @return the filter, or null when no filter has the name
	 */
	public static NamedReportFieldFilter getByName(String name) {
		for (NamedReportFieldFilter filter : values()) {
			// Case-insensitive linear scan; a null name matches nothing and gives null.
			if (filter.getName().equalsIgnoreCase(name)) {
				return filter;
			}
		}
		return null;
	}

	/**
	 * @return the first filter on the field, or null when there is none
	 */
	public static NamedReportFieldFilter getByReportField(ReportField field) {
		for (NamedReportFieldFilter filter : values()) {
			// Compared by reference; declaration order decides which filter wins for a shared
			// field.
			if (filter.field == field) {
				return filter;
			}
		}
		return null;
	}
}
