package com.bellator.identity.common.reporting;

/**
 * The kinds of data a report can be run over. Each {@link ReportField} names the report types it
 * can be selected or filtered in.
 */
public enum ReportType {
	/** Network connection records seen by the gateways (the default report type) */
	CONNECTION_RECORDS,
	/** Machine summary reports (one per machine and period) */
	SUMMARY_REPORTS,
	/** Per process statistics of the machines */
	PROCESS_STATISTICS,
	/** Statistics of the virtualization hosts */
	HOST_STATISTICS,
	/** Per partition disk statistics of the machines */
	PARTITION_STATISTICS,
	/** User logins on the machines */
	LOGIN_STATISTICS,
	/** The managed machines */
	MACHINES,
	/** The health products (anti-virus, anti-spyware, firewall) found on the managed machines */
	HEALTH_PRODUCTS
}
