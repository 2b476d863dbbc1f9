package com.bellator.identity.common.reporting;

import java.util.Arrays;

/**
 * The fields (columns) reports can select, filter and sort on. Each field has a data type, a
 * display name for filter descriptions and the report types it belongs to; the first of these is
 * the report type to run when the field is charted on its own. Result column names are the field
 * names ({@link #toString()}).
 */
public enum ReportField {
	// Generic fields, translated to the matching field of the report type where one exists
	TIME(ReportFieldDataType.DATE, "Time", ReportType.CONNECTION_RECORDS),
	TIME_BY_MINUTE(ReportFieldDataType.DATE, "Time (by minute)", ReportType.CONNECTION_RECORDS),
	TIME_BY_HOUR(ReportFieldDataType.DATE, "Time (by hour)", ReportType.CONNECTION_RECORDS),
	TIME_BY_DAY(ReportFieldDataType.DATE, "Time (by day)", ReportType.CONNECTION_RECORDS),
	TIME_BY_WEEK(ReportFieldDataType.DATE, "Time (by week)", ReportType.CONNECTION_RECORDS),
	TIME_BY_MONTH(ReportFieldDataType.DATE, "Time (by month)", ReportType.CONNECTION_RECORDS),
	COMPARE_TIME(ReportFieldDataType.DATE, "Comparison Time"),

	// Connection records
	TRUSTEDNETWORK_ID(ReportFieldDataType.LONG, "Station Group", ReportType.CONNECTION_RECORDS),
	INBOUND(ReportFieldDataType.BOOLEAN, "Inbound", ReportType.CONNECTION_RECORDS),
	ENABLED(ReportFieldDataType.BOOLEAN, "Identity", ReportType.CONNECTION_RECORDS),
	ACCEPTED(ReportFieldDataType.BOOLEAN, "Compliance", ReportType.CONNECTION_RECORDS),
	HEALTH_LEVEL(ReportFieldDataType.INTEGER, "Source Health", ReportType.CONNECTION_RECORDS),
	SERVICE_LEVEL_STATUS(ReportFieldDataType.BOOLEAN, "Service Level", ReportType.CONNECTION_RECORDS),
	INCOMPLETE(ReportFieldDataType.BOOLEAN, "Connection", ReportType.CONNECTION_RECORDS),
	CONNECTION_COUNT(ReportFieldDataType.LONG, "Connections", ReportType.CONNECTION_RECORDS),
	INCOMPLETE_CONNECTION_COUNT(ReportFieldDataType.LONG, "Incomplete Connections", ReportType.CONNECTION_RECORDS),
	REJECTED_CONNECTION_COUNT(ReportFieldDataType.LONG, "Rejected Connections", ReportType.CONNECTION_RECORDS),
	SERVICE_LEVEL_STATUS_FAILED_CONNECTION_COUNT(ReportFieldDataType.LONG, "Service Level Failures", ReportType.CONNECTION_RECORDS),
	USER_ID(ReportFieldDataType.LONG, "User", ReportType.CONNECTION_RECORDS),
	USER_GROUP_ID(ReportFieldDataType.LONG, "User Group", ReportType.CONNECTION_RECORDS),
	USER_UID(ReportFieldDataType.STRING, "User", ReportType.CONNECTION_RECORDS),
	USER_UNIQUE_ID(ReportFieldDataType.STRING, "User", ReportType.CONNECTION_RECORDS),
	SOURCE_ASSET_ID(ReportFieldDataType.LONG, "Source", ReportType.CONNECTION_RECORDS),
	SOURCE_ASSET_NAME(ReportFieldDataType.STRING, "Source Name", ReportType.CONNECTION_RECORDS),
	SOURCE_ASSET_SID(ReportFieldDataType.STRING, "Source SID", ReportType.CONNECTION_RECORDS),
	SOURCE_ASSET_PRIORITY(ReportFieldDataType.INTEGER, "Source Priority", ReportType.CONNECTION_RECORDS),
	SOURCE_IP_ADDRESS(ReportFieldDataType.INET, "Source IP", ReportType.CONNECTION_RECORDS),
	SOURCE_NODE_GROUP_ID(ReportFieldDataType.LONG, "Source Machine Group", ReportType.CONNECTION_RECORDS),
	SOURCE_SUBNET_ID(ReportFieldDataType.LONG, "Source Network", ReportType.CONNECTION_RECORDS),
	SOURCE_APPLICATION_ID(ReportFieldDataType.LONG, "Source Application", ReportType.CONNECTION_RECORDS),
	SOURCE_PORT_ICMP_TYPE(ReportFieldDataType.INTEGER, "Source Port / ICMP Type", ReportType.CONNECTION_RECORDS),
	SOURCE_PROTOCOL_AND_PORT(ReportFieldDataType.INTARRAY, "Source Protocol and Port", ReportType.CONNECTION_RECORDS),
	DESTINATION_ASSET_ID(ReportFieldDataType.LONG, "Destination", ReportType.CONNECTION_RECORDS),
	DESTINATION_ASSET_NAME(ReportFieldDataType.STRING, "Destination Name", ReportType.CONNECTION_RECORDS),
	DESTINATION_ASSET_PRIORITY(ReportFieldDataType.INTEGER, "Destination Priority", ReportType.CONNECTION_RECORDS),
	DESTINATION_IP_ADDRESS(ReportFieldDataType.INET, "Destination IP", ReportType.CONNECTION_RECORDS),
	DESTINATION_NODE_GROUP_ID(ReportFieldDataType.LONG, "Destination Machine Group", ReportType.CONNECTION_RECORDS),
	DESTINATION_SUBNET_ID(ReportFieldDataType.LONG, "Destination Network", ReportType.CONNECTION_RECORDS),
	DESTINATION_APPLICATION_ID(ReportFieldDataType.LONG, "Application", ReportType.CONNECTION_RECORDS),
	DESTINATION_APPLICATION_WITH_HOSTED_NAME(ReportFieldDataType.STRING, "Application", ReportType.CONNECTION_RECORDS),
	DESTINATION_PORT_ICMP_CODE(ReportFieldDataType.INTEGER, "Destination Port / ICMP Code", ReportType.CONNECTION_RECORDS),
	DESTINATION_PROTOCOL_AND_PORT(ReportFieldDataType.INTARRAY, "Protocol and Port", ReportType.CONNECTION_RECORDS),
	PROTOCOL_ID(ReportFieldDataType.LONG, "Protocol", ReportType.CONNECTION_RECORDS),
	PROTOCOL_NAME(ReportFieldDataType.STRING, "Protocol Name", ReportType.CONNECTION_RECORDS),

	// Managed machines, named in smart group rules and datastore results; no report type selects them
	ASSET_ID(ReportFieldDataType.LONG, "Machine"),
	ASSET_NAME(ReportFieldDataType.STRING, "Machine Name"),
	ASSET_IP_ADDRESSES(ReportFieldDataType.STRING, "IP Addresses"),
	ASSET_LAST_LOGIN_IP_ADDRESS(ReportFieldDataType.STRING, "Last Login IP Address"),
	ASSET_SERVER_ROLES(ReportFieldDataType.STRING, "Server Roles"),
	ASSET_DRIVER_VERSION(ReportFieldDataType.STRING, "Connector ID Version"),
	IS_VM(ReportFieldDataType.BOOLEAN, "Virtual Machine"),
	VM_TYPE(ReportFieldDataType.STRING, "Machine Type"),
	IS_DESKTOP(ReportFieldDataType.BOOLEAN, "Desktop Operating System"),
	HARDWARE_TYPE(ReportFieldDataType.STRING, "Chassis Type"),
	MACHINE_MAKE(ReportFieldDataType.STRING, "Make"),
	MACHINE_MODEL(ReportFieldDataType.STRING, "Model"),
	OS_NAME(ReportFieldDataType.STRING, "Operating System Platform"),
	OS_DESCRIPTION(ReportFieldDataType.STRING, "Operating System"),
	OS_BUILD_VERSION(ReportFieldDataType.STRING, "Operating System Build"),

	// Machine summary reports
	SUMMARY_REPORT_START_TIME(ReportFieldDataType.DATE, "Start Time", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_END_TIME(ReportFieldDataType.DATE, "End Time", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_END_TIME_BY_MINUTE(ReportFieldDataType.DATE, "Time (by minute)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_END_TIME_BY_HOUR(ReportFieldDataType.DATE, "Time (by hour)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_END_TIME_BY_DAY(ReportFieldDataType.DATE, "Time (by day)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_END_TIME_BY_WEEK(ReportFieldDataType.DATE, "Time (by week)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_END_TIME_BY_MONTH(ReportFieldDataType.DATE, "Time (by month)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_ID(ReportFieldDataType.LONG, "Machine", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_UNIQUE_MACHINE_ID(ReportFieldDataType.LONG, "Machine", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_UNIQUE_MACHINE_ID_COUNT(ReportFieldDataType.LONG, "Machines", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_NAME(ReportFieldDataType.STRING, "Machine Name", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_GROUP_ID(ReportFieldDataType.LONG, "Machine Group", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_OS_DESCRIPTION(ReportFieldDataType.STRING, "Operating System", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_VMS_NAME(ReportFieldDataType.STRING, "VM Directory", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_BIOS_AGE_SECONDS(ReportFieldDataType.LONG, "Machine Age (s)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_CPU_SPEED_MHZ_ROUNDED(ReportFieldDataType.LONG, "CPU Speed (MHz)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_DISPLAY_DIMENSION(ReportFieldDataType.STRING, "Display Resolution", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MACHINE_NIC_SPEED(ReportFieldDataType.LONG, "NIC Speed (Mbit/s)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_USER_ID(ReportFieldDataType.LONG, "User", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_USER_NAME(ReportFieldDataType.STRING, "User Name", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_USER_GROUP_ID(ReportFieldDataType.LONG, "User Group", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_UNIQUE_USER_NAME_COUNT(ReportFieldDataType.LONG, "Users", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_USER_LOGGED_IN(ReportFieldDataType.BOOLEAN, "Client Logged In", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_DESKTOP_APPLICATION_ID(ReportFieldDataType.LONG, "Application", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_VDI_FIT(ReportFieldDataType.DOUBLE, "Average VDI Fit", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_VDI_FIT(ReportFieldDataType.DOUBLE, "Minimum VDI Fit", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_VDI_FIT(ReportFieldDataType.DOUBLE, "Maximum VDI Fit", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_VDI_UX(ReportFieldDataType.DOUBLE, "Average VDI UX", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_VDI_UX(ReportFieldDataType.DOUBLE, "Minimum VDI UX", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_VDI_UX(ReportFieldDataType.DOUBLE, "Maximum VDI UX", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_CPU(ReportFieldDataType.DOUBLE, "Average CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_CPU(ReportFieldDataType.DOUBLE, "Maximum Average CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_CPU(ReportFieldDataType.DOUBLE, "Peak CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_USER_CPU(ReportFieldDataType.DOUBLE, "Average User CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_USER_CPU(ReportFieldDataType.DOUBLE, "Minimum User CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_USER_CPU(ReportFieldDataType.DOUBLE, "Maximum User CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_SYSTEM_CPU(ReportFieldDataType.DOUBLE, "Average System CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_SYSTEM_CPU(ReportFieldDataType.DOUBLE, "Minimum System CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_SYSTEM_CPU(ReportFieldDataType.DOUBLE, "Maximum System CPU (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_CPU_CONTEXT_SWITCHES(ReportFieldDataType.DOUBLE, "Average CPU Context Switches", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_CPU_QUEUE_LENGTH(ReportFieldDataType.DOUBLE, "Average CPU Queue Length", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_CPU_QUEUE_LENGTH(ReportFieldDataType.DOUBLE, "Minimum CPU Queue Length", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_CPU_QUEUE_LENGTH(ReportFieldDataType.DOUBLE, "Maximum CPU Queue Length", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_CPU_QUEUE_LENGTH(ReportFieldDataType.DOUBLE, "Peak CPU Queue Length", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_TOTAL_MACHINE_CPU_MHZ(ReportFieldDataType.LONG, "Total CPU (MHz)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED(ReportFieldDataType.DOUBLE, "Average Memory Used (MB)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_MEMORY_USED(ReportFieldDataType.DOUBLE, "Minimum Memory Used (MB)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_MEMORY_USED(ReportFieldDataType.DOUBLE, "Maximum Memory Used (MB)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED_PERCENT(ReportFieldDataType.DOUBLE, "Average Memory Used (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_MEMORY_USED_PERCENT(ReportFieldDataType.DOUBLE, "Peak Memory Used (%)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MEMORY_ALLOCATED_GB(ReportFieldDataType.DOUBLE, "Memory (GB)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_MEMORY_ALLOCATED_GB(ReportFieldDataType.DOUBLE, "Average Memory (GB)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_PAGE_FAULT_COUNT(ReportFieldDataType.DOUBLE, "Average Page Faults", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_PAGE_FAULT_COUNT(ReportFieldDataType.DOUBLE, "Minimum Page Faults", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_PAGE_FAULT_COUNT(ReportFieldDataType.DOUBLE, "Maximum Page Faults", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_DISK_QUEUE_LENGTH(ReportFieldDataType.DOUBLE, "Average Disk Queue Length", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_MIN_DISK_QUEUE_LENGTH(ReportFieldDataType.DOUBLE, "Minimum Disk Queue Length", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_MAX_DISK_QUEUE_LENGTH(ReportFieldDataType.DOUBLE, "Maximum Disk Queue Length", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IOPS(ReportFieldDataType.DOUBLE, "Disk IOPS", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_DISK_IOPS(ReportFieldDataType.DOUBLE, "Minimum Disk IOPS", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_DISK_IOPS(ReportFieldDataType.DOUBLE, "Maximum Disk IOPS", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IO(ReportFieldDataType.DOUBLE, "Disk I/O (KB/s)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_TOTAL_DISK_ALLOCATED(ReportFieldDataType.DOUBLE, "Disk Space (GB)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_TOTAL_AVERAGE_PARTITION_USED_GB(ReportFieldDataType.DOUBLE, "Average Disk Space Used (GB)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_TOTAL_MAX_PARTITION_USED_GB(ReportFieldDataType.DOUBLE, "Peak Disk Space Used (GB)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED(ReportFieldDataType.DOUBLE, "Average Network I/O (KB/s)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED(ReportFieldDataType.DOUBLE, "Minimum Network I/O (KB/s)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED(ReportFieldDataType.DOUBLE, "Maximum Network I/O (KB/s)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_CENTER_LATENCY(ReportFieldDataType.DOUBLE, "Average Hub Latency", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_CENTER_LATENCY(ReportFieldDataType.DOUBLE, "Minimum Hub Latency", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_CENTER_LATENCY(ReportFieldDataType.DOUBLE, "Maximum Hub Latency", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_INCOMING_LATENCY(ReportFieldDataType.DOUBLE, "Average Network Latency", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_INCOMING_LATENCY(ReportFieldDataType.DOUBLE, "Minimum Network Latency", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_INCOMING_LATENCY(ReportFieldDataType.DOUBLE, "Maximum Network Latency", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_AVERAGE_GRAPHICS_INTENSITY(ReportFieldDataType.DOUBLE, "Average Graphics Intensity", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_GRAPHICS_INTENSITY(ReportFieldDataType.DOUBLE, "Minimum Graphics Intensity", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_GRAPHICS_INTENSITY(ReportFieldDataType.DOUBLE, "Maximum Graphics Intensity", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_APP_LOAD_TIME(ReportFieldDataType.DOUBLE, "Average Application Load Time (ms)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_AVERAGE_APP_LOAD_TIME(ReportFieldDataType.DOUBLE, "Minimum Application Load Time (ms)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_AVERAGE_APP_LOAD_TIME(ReportFieldDataType.DOUBLE, "Maximum Application Load Time (ms)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_LOGIN_DELAY(ReportFieldDataType.DOUBLE, "Average Login Duration (ms)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_AVERAGE_LOGIN_DELAY_SECONDS(ReportFieldDataType.DOUBLE, "Average Login Duration (s)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MIN_LOGIN_DELAY(ReportFieldDataType.DOUBLE, "Minimum Login Duration (ms)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_MAX_LOGIN_DELAY(ReportFieldDataType.DOUBLE, "Maximum Login Duration (ms)", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_PROCESS_NON_RESPONDING_COUNT(ReportFieldDataType.LONG, "Non-Responding Applications", ReportType.SUMMARY_REPORTS),
	SUMMARY_REPORT_TOTAL_INCOMPLETE_CONNECTION_COUNT(ReportFieldDataType.LONG, "Failed Connections", ReportType.SUMMARY_REPORTS),

	// Process statistics
	PROCESS_STATS_START_TIME(ReportFieldDataType.DATE, "Start Time", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_END_TIME(ReportFieldDataType.DATE, "End Time", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_END_TIME_BY_MINUTE(ReportFieldDataType.DATE, "Time (by minute)", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_END_TIME_BY_HOUR(ReportFieldDataType.DATE, "Time (by hour)", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_END_TIME_BY_DAY(ReportFieldDataType.DATE, "Time (by day)", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_END_TIME_BY_WEEK(ReportFieldDataType.DATE, "Time (by week)", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_END_TIME_BY_MONTH(ReportFieldDataType.DATE, "Time (by month)", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_NODE_ID(ReportFieldDataType.LONG, "Machine", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_NODE_NAME(ReportFieldDataType.STRING, "Machine Name", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_NODE_GROUP_ID(ReportFieldDataType.LONG, "Machine Group", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_LOGIN_USER_ID(ReportFieldDataType.LONG, "User", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_LOGIN_USER_GROUP_ID(ReportFieldDataType.LONG, "User Group", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_USER_LOGGED_IN(ReportFieldDataType.BOOLEAN, "Client Logged In", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_NAME(ReportFieldDataType.STRING, "Process", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_PID(ReportFieldDataType.INTEGER, "Process ID", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_DESKTOP_APPLICATION_ID(ReportFieldDataType.LONG, "Application", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_DESKTOP_APPLICATION_NAME(ReportFieldDataType.STRING, "Application Name", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_AVERAGE_PERCENT_CPU_USED(ReportFieldDataType.DOUBLE, "Average CPU (%)", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_AVERAGE_PERCENT_MEMORY_USED(ReportFieldDataType.DOUBLE, "Average Memory (%)", ReportType.PROCESS_STATISTICS),
	PROCESS_STATS_AVERAGE_APP_LOAD_TIME(ReportFieldDataType.DOUBLE, "Average Load Time (ms)", ReportType.PROCESS_STATISTICS),

	// Virtualization host statistics
	HOST_STATS_START_TIME(ReportFieldDataType.DATE, "Start Time", ReportType.HOST_STATISTICS),
	HOST_STATS_END_TIME(ReportFieldDataType.DATE, "End Time", ReportType.HOST_STATISTICS),
	HOST_STATS_END_TIME_BY_MINUTE(ReportFieldDataType.DATE, "Time (by minute)", ReportType.HOST_STATISTICS),
	HOST_STATS_END_TIME_BY_HOUR(ReportFieldDataType.DATE, "Time (by hour)", ReportType.HOST_STATISTICS),
	HOST_STATS_END_TIME_BY_DAY(ReportFieldDataType.DATE, "Time (by day)", ReportType.HOST_STATISTICS),
	HOST_STATS_END_TIME_BY_WEEK(ReportFieldDataType.DATE, "Time (by week)", ReportType.HOST_STATISTICS),
	HOST_STATS_END_TIME_BY_MONTH(ReportFieldDataType.DATE, "Time (by month)", ReportType.HOST_STATISTICS),
	HOST_STATS_HOST_ID(ReportFieldDataType.LONG, "Host", ReportType.HOST_STATISTICS),
	HOST_STATS_HOST_NAME(ReportFieldDataType.STRING, "Host Name", ReportType.HOST_STATISTICS),
	HOST_STATS_NODE_ID(ReportFieldDataType.LONG, "Machine", ReportType.HOST_STATISTICS),
	HOST_STATS_NODE_GROUP_ID(ReportFieldDataType.LONG, "Machine Group", ReportType.HOST_STATISTICS),
	HOST_STATS_USER_ID(ReportFieldDataType.LONG, "User", ReportType.HOST_STATISTICS),
	HOST_STATS_USER_GROUP_ID(ReportFieldDataType.LONG, "User Group", ReportType.HOST_STATISTICS),
	HOST_STATS_AVERAGE_AVERAGE_PERCENT_CPU_USED(ReportFieldDataType.DOUBLE, "Average CPU (%)", ReportType.HOST_STATISTICS),
	HOST_STATS_AVERAGE_AVERAGE_VM_READY_TIME_PERCENT(ReportFieldDataType.DOUBLE, "Average CPU Ready Time (%)", ReportType.HOST_STATISTICS),
	HOST_STATS_AVERAGE_AVERAGE_PERCENT_MEMORY_USED(ReportFieldDataType.DOUBLE, "Average Memory Used (%)", ReportType.HOST_STATISTICS),
	HOST_STATS_AVERAGE_SWAP_USED_PERCENT(ReportFieldDataType.DOUBLE, "Average Swap Used (%)", ReportType.HOST_STATISTICS),
	HOST_STATS_AVERAGE_DISK_READ_IOPS(ReportFieldDataType.DOUBLE, "Average Disk Read IOPS", ReportType.HOST_STATISTICS),
	HOST_STATS_AVERAGE_DISK_WRITE_IOPS(ReportFieldDataType.DOUBLE, "Average Disk Write IOPS", ReportType.HOST_STATISTICS),
	HOST_STATS_AVERAGE_AVERAGE_DISK_IO(ReportFieldDataType.DOUBLE, "Average Disk I/O (KB/s)", ReportType.HOST_STATISTICS),
	HOST_STATS_AVERAGE_AVERAGE_DISK_LATENCY_MS(ReportFieldDataType.DOUBLE, "Average Disk Latency (ms)", ReportType.HOST_STATISTICS),

	// Partition statistics
	PARTITION_STATS_START_TIME(ReportFieldDataType.DATE, "Start Time", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_END_TIME(ReportFieldDataType.DATE, "End Time", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_NODE_ID(ReportFieldDataType.LONG, "Machine", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_NODE_NAME(ReportFieldDataType.STRING, "Machine Name", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_NAME(ReportFieldDataType.STRING, "Partition", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_DATASTORE_ID(ReportFieldDataType.LONG, "Datastore", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_DATASTORE_NAME(ReportFieldDataType.STRING, "Datastore Name", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_SIZE(ReportFieldDataType.LONG, "Size (MB)", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_AVERAGE_SIZE_USED(ReportFieldDataType.DOUBLE, "Average Used (MB)", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_TOTAL_SIZE(ReportFieldDataType.LONG, "Total Size (MB)", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_TOTAL_AVERAGE_SIZE_USED(ReportFieldDataType.DOUBLE, "Total Average Used (MB)", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_TOTAL_AVG_READ_IOPS(ReportFieldDataType.DOUBLE, "Average Read IOPS", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_TOTAL_AVG_WRITE_IOPS(ReportFieldDataType.DOUBLE, "Average Write IOPS", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_TOTAL_AVG_READ_IO(ReportFieldDataType.DOUBLE, "Average Read (KB/s)", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_TOTAL_AVG_WRITE_IO(ReportFieldDataType.DOUBLE, "Average Write (KB/s)", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_TOTAL_PEAK_IOPS(ReportFieldDataType.DOUBLE, "Peak IOPS", ReportType.PARTITION_STATISTICS),
	PARTITION_STATS_PEAK_DISK_QUEUE(ReportFieldDataType.DOUBLE, "Peak Disk Queue Length", ReportType.PARTITION_STATISTICS),

	// Datastore statistics, rolled up from the partition statistics
	DATASTORE_STATS_DATASTORE_ID(ReportFieldDataType.LONG, "Datastore", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_DATASTORE_NAME(ReportFieldDataType.STRING, "Datastore Name", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_DATE(ReportFieldDataType.DATE, "Time", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NODE_IDS(ReportFieldDataType.INTARRAY, "Machines", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_DISTINCT_NODE_IDS(ReportFieldDataType.INTARRAY, "Machines", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NODE_COUNT(ReportFieldDataType.LONG, "Machine Count", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NUM_READS(ReportFieldDataType.DOUBLE, "Read IOPS", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NUM_WRITES(ReportFieldDataType.DOUBLE, "Write IOPS", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_TOTAL_NUM_READS(ReportFieldDataType.DOUBLE, "Read IOPS", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_TOTAL_NUM_WRITES(ReportFieldDataType.DOUBLE, "Write IOPS", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_READ_IO(ReportFieldDataType.DOUBLE, "Read (KB/s)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_WRITE_IO(ReportFieldDataType.DOUBLE, "Write (KB/s)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_AVG_READ_IO(ReportFieldDataType.DOUBLE, "Read (KB/s)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_AVG_WRITE_IO(ReportFieldDataType.DOUBLE, "Write (KB/s)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_USED_SIZE(ReportFieldDataType.LONG, "Used (MB)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_TOTAL_SIZE(ReportFieldDataType.LONG, "Size (MB)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_AVERAGE_USED_SIZE(ReportFieldDataType.LONG, "Average Used (MB)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_AVERAGE_TOTAL_SIZE(ReportFieldDataType.LONG, "Average Size (MB)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NODE_READ_COUNT(ReportFieldDataType.DOUBLE, "Read IOPS", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NODE_WRITE_COUNT(ReportFieldDataType.DOUBLE, "Write IOPS", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NODE_READ_KB(ReportFieldDataType.DOUBLE, "Read (KB)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NODE_WRITE_KB(ReportFieldDataType.DOUBLE, "Written (KB)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NODE_READ_IO(ReportFieldDataType.DOUBLE, "Read (KB/s)", ReportType.PARTITION_STATISTICS),
	DATASTORE_STATS_NODE_WRITE_IO(ReportFieldDataType.DOUBLE, "Write (KB/s)", ReportType.PARTITION_STATISTICS),

	// Login statistics
	LOGIN_STATS_START_TIME(ReportFieldDataType.DATE, "Start Time", ReportType.LOGIN_STATISTICS),
	LOGIN_STATS_END_TIME(ReportFieldDataType.DATE, "End Time", ReportType.LOGIN_STATISTICS),
	LOGIN_STATS_NODE_ID(ReportFieldDataType.LONG, "Machine", ReportType.LOGIN_STATISTICS),
	LOGIN_STATS_NODE_NAME(ReportFieldDataType.STRING, "Machine Name", ReportType.LOGIN_STATISTICS),
	LOGIN_STATS_USER_NAME(ReportFieldDataType.STRING, "User", ReportType.LOGIN_STATISTICS),
	LOGIN_STATS_NAME(ReportFieldDataType.STRING, "Login Name", ReportType.LOGIN_STATISTICS),
	LOGIN_STATS_LOGIN_TIME(ReportFieldDataType.DATE, "Login Time", ReportType.LOGIN_STATISTICS),
	LOGIN_STATS_LOGIN_DELAY(ReportFieldDataType.INTEGER, "Login Duration (ms)", ReportType.LOGIN_STATISTICS),
	LOGIN_STATS_FIRST_RECORD(ReportFieldDataType.BOOLEAN, "First Record of Login", ReportType.LOGIN_STATISTICS),

	// Custom report parameters written in filter strings (see NamedReportFieldFilter); no report
	// type selects them
	THRESHOLD_VALUE(ReportFieldDataType.INTEGER, "Threshold"),
	APPLICATION_STATUS_ON_BITS(ReportFieldDataType.INTEGER, "Application Status (set)"),
	APPLICATION_STATUS_OFF_BITS(ReportFieldDataType.INTEGER, "Application Status (not set)");

	private final ReportFieldDataType type;

	private final String displayName;

	private final ReportType[] reportTypes;

	private ReportField(ReportFieldDataType type, String displayName, ReportType... reportTypes) {
		this.type = type;
		this.displayName = displayName;
		this.reportTypes = reportTypes;
	}

	/**
	 * @return the data type of the field's values
	 */
	public ReportFieldDataType getType() {
		return type;
	}

	/**
	 * @return the name shown to users, e.g. in filter descriptions
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @return the report types the field belongs to, the primary one first; empty for fields no
	 *         report type selects
	 */
	public ReportType[] getReportTypes() {
		return reportTypes.clone();
	}

	/**
	 * @param reportType a report type
	 * @return true when the field can be used in reports of the type
	 */
	public boolean supportsType(ReportType reportType) {
		return Arrays.asList(reportTypes).contains(reportType);
	}
}
