/*
 * Turns a Report description into one SQL statement and runs it through JdbcTemplate. The static
 * initializer fills three maps once: TABLES gives each report type its from clause, FIELDS gives
 * each type's expression for every field it knows, and JOINS gives the extra join a few of those
 * fields need. field() and joined(), directly or through periods() and aggregates(), fill FIELDS
 * and JOINS, and a later registration of the same field replaces an earlier one. runReport() looks
 * up each column's expression, collecting joins as it goes, casts it with sqlType() and groups by
 * the non-aggregate column positions. It turns the parameter tree into where and having conditions
 * through condition(), binding every value as a parameter in the order its placeholder appears.
 * getIntervalDetails() and getUrlDetails() share details(), which finds the child rows of one
 * connection record and pages them.
 */
package com.bellator.identity.imanager.backend.dao.reporting.impl;

import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldDataType;
import com.bellator.identity.common.reporting.ReportFieldOperator;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortOrder;
import com.bellator.identity.common.reporting.ReportSortParameter;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.backend.dao.reporting.ReportDao;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Runs reports as SQL against the audit tables: the connection records (tnt_audit.connectattempt,
 * with the source and destination machines, the user and the application of each), the machine
 * summary reports with their applications, logins and partitions, the virtualization host
 * statistics, and the managed machines with their health products. A report's type (else the
 * primary type of its first column) chooses the table; each column is a field's expression of that
 * type, cast to the field's data type, and named like the field. Aggregating fields (count, sum,
 * avg, min, max...) make the other columns the groups; conditions on them at the top level of the
 * parameters select groups. A field may need a join of its own (the group memberships), added when
 * the report names it. All values are SQL parameters. A connection is authorized when its status
 * code is below 100 and rejected otherwise (100 to 159 unauthorized, 160 and over or none invalid,
 * as the detail report shows the codes), failed its service level when its ack or fin time check
 * failed, and is incomplete when a TCP connection got no ack. A connection's source and
 * destination machines are those of its agent ids, else a machine without an agent id known by the
 * connection's address (one added from discovery). A unique machine column gives one row a machine.
 * Fields a type does not know are refused.
 */
public class JdbcReportDaoImpl extends JdbcDaoSupport implements ReportDao {

	/**
	 * A scalar subquery over the alias r, usable by any type whose from clause names the summary
	 * report r; it gives null when the machine has no policynode row.
	 */
	private static final String NODE_NAME = "(select pn.name from tnt_config.policynode pn where pn.id = r.node_id)";

	/**
	 * From clause of each report type; MACHINES and HEALTH_PRODUCTS are added in machineFields().
	 * The aliases given here are the ones every field expression of that type relies on.
	 */
	private static final Map<ReportType, String> TABLES = new EnumMap<ReportType, String>(ReportType.class);

	/**
	 * Report type, then field, then SQL expression; a field missing for the report's type is
	 * refused by expression().
	 */
	private static final Map<ReportType, Map<ReportField, String>> FIELDS = new EnumMap<ReportType, Map<ReportField, String>>(
			ReportType.class);

	/** The joins a field needs, by report type. */
	private static final Map<ReportType, Map<ReportField, String>> JOINS = new EnumMap<ReportType, Map<ReportField, String>>(
			ReportType.class);

	/** A connection record's status code reads authorized (ConnectionStatusCodeFormatter). */
	private static final String AUTHORIZED = "coalesce(c.status < 100, false)";

	/**
	 * A field counts as aggregating only when its expression starts with one of these calls:
	 * "avg(l.login_delay_ms) / 1000" and "count(*) filter (...)" match, "r.memory_peak * 100 /
	 * nullif(r.memory_total, 0)" does not.
	 */
	private static final Pattern AGGREGATE = Pattern.compile("^(count|sum|avg|min|max|string_agg)\\(");

	/**
	 * periods() pairs the i-th field it is given with the i-th unit, so fields are passed from
	 * minute to month.
	 */
	private static final String[] PERIODS = { "minute", "hour", "day", "week", "month" };

	/** The user last logged in on the machine in the period of a summary report, and the machine. */
	private static final String LOGIN = " left join lateral (select l.* from tnt_audit.summaryreport_login l where"
			+ " l.report_id = r.id order by l.login_time desc nulls last limit 1) l on true"
			+ " left join tnt_config.policyidentity u on u.id = l.user_id left join tnt_config.domain ud on ud.id = u.domain_id"
			+ " left join tnt_config.policynode pn on pn.id = r.node_id left join tnt_config.node n on n.id = r.node_id";

	static {
		// Every join is a left join and the lateral application join yields at most one row, so a
		// record is kept even when its machines, user, protocol or application are unknown. For a
		// port 443 covered by ranges 1–65535 and 443–443, the width-0 range wins; ranges of equal
		// width go to the lowest id.
		TABLES.put(ReportType.CONNECTION_RECORDS, "tnt_audit.connectattempt c"
				+ " left join tnt_config.node sn on sn.id = " + machine("c.src_sid", "c.src_ip")
				+ " left join tnt_config.policynode spn on spn.id = sn.id"
				+ " left join tnt_config.node dn on dn.id = " + machine("c.dst_sid", "c.dst_ip")
				+ " left join tnt_config.policynode dpn on dpn.id = dn.id"
				+ " left join tnt_config.identity ui on ui.uid = c.src_uid left join tnt_config.policyidentity u on u.id = ui.id"
				+ " left join tnt_config.domain ud on ud.id = u.domain_id left join tnt_config.protocol p on p.id = c.protocol"
				// the application: the narrowest port range of the protocol holding the port (the built-in
				// "Any" applications identify none)
				+ " left join lateral (select a.id, a.name from tnt_config.application a where a.protocol_id = c.protocol"
				+ " and c.dst_port_icmp_code between a.attribute_low and a.attribute_high and not a.system_object"
				+ " order by a.attribute_high - a.attribute_low, a.id limit 1) app on true");
		field(ReportType.CONNECTION_RECORDS, ReportField.TIME, "c.packet_time");
		field(ReportType.CONNECTION_RECORDS, ReportField.TRUSTEDNETWORK_ID, "c.tn");
		// Aggregates like this one make runReport() group by the other columns.
		field(ReportType.CONNECTION_RECORDS, ReportField.CONNECTION_COUNT, "count(*)");
		// A record with no status counts as rejected, since AUTHORIZED reads a NULL status as
		// false.
		field(ReportType.CONNECTION_RECORDS, ReportField.REJECTED_CONNECTION_COUNT, "count(*) filter (where not " + AUTHORIZED + ")");
		field(ReportType.CONNECTION_RECORDS, ReportField.SERVICE_LEVEL_STATUS_FAILED_CONNECTION_COUNT,
				"count(*) filter (where not c.ackstatus or not c.finstatus)");
		// Protocol 6 is TCP: a TCP record without an ack time counts here, and records of other
		// protocols never do.
		field(ReportType.CONNECTION_RECORDS, ReportField.INCOMPLETE_CONNECTION_COUNT,
				"count(*) filter (where c.protocol = 6 and c.acktime is null)");

		// LOGIN adds the report's latest login (at most one, so a report stays one row), that
		// login's user and domain, and the machine's policynode and node rows.
		TABLES.put(ReportType.SUMMARY_REPORTS, "tnt_audit.summaryreport r" + LOGIN);
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_START_TIME, "r.start_time");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_END_TIME, "r.end_time");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MACHINE_ID, "r.node_id");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MACHINE_NAME, NODE_NAME);
		// The vdi_ux aggregates registered in summaryFields() leave the average to this entry.
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_AVERAGE_VDI_UX, "avg(r.vdi_ux_rating)");
		// Nulls count as 0: a user peak of 40 with no system peak gives 40.
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MAX_CPU,
				"coalesce(r.user_cpu_peak, 0) + coalesce(r.system_cpu_peak, 0)");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MAX_CPU_QUEUE_LENGTH, "r.cpu_queue_peak");
		// nullif turns a total of 0 into NULL, so the percentage is NULL instead of a division
		// error; a peak of 3072 out of 4096 gives 75.
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MAX_MEMORY_USED_PERCENT,
				"r.memory_peak * 100 / nullif(r.memory_total, 0)");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MAX_AVERAGE_PAGE_FAULT_COUNT, "r.page_fault_average");

		// One row per application of a report, with the report and the LOGIN joins, so the machine
		// and user fields of summary reports work here too.
		TABLES.put(ReportType.PROCESS_STATISTICS,
				"tnt_audit.summaryreport_application a join tnt_audit.summaryreport r on r.id = a.report_id" + LOGIN);
		// An application without its own times takes its report's.
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_START_TIME, "coalesce(a.start_time, r.start_time)");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_END_TIME, "coalesce(a.end_time, r.end_time)");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_NODE_ID, "r.node_id");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_NODE_NAME, NODE_NAME);
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_NAME, "a.name");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_PID, "a.pid");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_AVERAGE_PERCENT_CPU_USED, "a.user_average_cpu");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_AVERAGE_PERCENT_MEMORY_USED, "a.average_memory");

		// One row per login. There is no LOGIN join here, so the user name comes from a subquery
		// and the pn, u and ud aliases do not exist for this type.
		TABLES.put(ReportType.LOGIN_STATISTICS,
				"tnt_audit.summaryreport_login l join tnt_audit.summaryreport r on r.id = l.report_id");
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_START_TIME, "r.start_time");
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_END_TIME, "r.end_time");
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_NODE_ID, "r.node_id");
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_NODE_NAME, NODE_NAME);
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_USER_NAME,
				"(select pi.name from tnt_config.policyidentity pi where pi.id = l.user_id)");
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_NAME, "l.name");
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_LOGIN_TIME, "l.login_time");
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_LOGIN_DELAY, "l.login_delay_ms");
		// the first report of a login: no earlier report of the machine holds the same login
		field(ReportType.LOGIN_STATISTICS, ReportField.LOGIN_STATS_FIRST_RECORD, "not exists (select 1 from"
				+ " tnt_audit.summaryreport_login l2 join tnt_audit.summaryreport r2 on r2.id = l2.report_id"
				+ " where r2.node_id = r.node_id and l2.name = l.name and l2.login_time = l.login_time"
				+ " and r2.start_time < r.start_time)");

		// One row per partition of a report.
		TABLES.put(ReportType.PARTITION_STATISTICS,
				"tnt_audit.summaryreport_partition p join tnt_audit.summaryreport r on r.id = p.report_id");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_START_TIME, "r.start_time");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_END_TIME, "r.end_time");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_NODE_ID, "r.node_id");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_NODE_NAME, NODE_NAME);
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_NAME, "p.name");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_DATASTORE_ID, "p.datastore_id");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_DATASTORE_NAME,
				"(select d.name from tnt_config.datastore d where d.id = p.datastore_id)");
		// the datastore inspector's sums of a report's partitions
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_TOTAL_AVG_READ_IOPS, "sum(p.read_average)");
		// Like the sums around it, totals the partitions in each group formed by the other
		// columns.
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_TOTAL_AVG_WRITE_IOPS, "sum(p.write_average)");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_TOTAL_AVG_READ_IO, "sum(p.read_io_average)");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_TOTAL_AVG_WRITE_IO, "sum(p.write_io_average)");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_TOTAL_AVERAGE_SIZE_USED, "sum(p.average_size_used)");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_TOTAL_SIZE, "sum(p.total_size_allocated)");
		// Per-partition values, unlike the sums above.
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_SIZE, "p.total_size_allocated");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_AVERAGE_SIZE_USED, "p.average_size_used");
		// Nulls count as 0 on either side.
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_TOTAL_PEAK_IOPS,
				"coalesce(p.read_peak, 0) + coalesce(p.write_peak, 0)");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_PEAK_DISK_QUEUE, "p.queue_peak");

		// Host statistics have no joins beyond the ones their fields add.
		TABLES.put(ReportType.HOST_STATISTICS, "tnt_audit.hoststats h");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_HOST_ID, "h.host_id");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_HOST_NAME, "h.host_name");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_START_TIME, "h.start_time");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_END_TIME, "h.end_time");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_CPU_USED, "avg(h.cpu_percent)");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_AVERAGE_VM_READY_TIME_PERCENT, "avg(h.cpu_ready_percent)");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_MEMORY_USED, "avg(h.memory_percent)");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_SWAP_USED_PERCENT, "avg(h.swap_percent)");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_DISK_READ_IOPS, "avg(h.disk_read_iops)");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_DISK_WRITE_IOPS, "avg(h.disk_write_iops)");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_AVERAGE_DISK_LATENCY_MS, "avg(h.disk_latency_ms)");

		// These helpers add to the maps filled above, and where they register a field already
		// present theirs wins: SUMMARY_REPORT_MACHINE_NAME, for one, ends up as "pn.name" instead
		// of NODE_NAME because these run after the entries above.
		connectionFields();
		summaryFields();
		processFields();
		hostFields();
		machineFields();
	}

	// The fields of the named reports (ReportDefinitions) and the forms that read them.

	private static void connectionFields() {
		ReportType t = ReportType.CONNECTION_RECORDS;
		// Five period fields of the packet time: TIME_BY_HOUR is date_trunc('hour',
		// c.packet_time), turning 14:37 into 14:00.
		periods(t, "c.packet_time", ReportField.TIME_BY_MINUTE, ReportField.TIME_BY_HOUR, ReportField.TIME_BY_DAY,
				ReportField.TIME_BY_WEEK, ReportField.TIME_BY_MONTH);
		field(t, ReportField.INBOUND, "c.inbound");
		// sn is found by agent id first and otherwise only among machines without one, so a
		// non-null sn.sid means the source was matched by its agent id.
		field(t, ReportField.ENABLED, "sn.sid is not null");
		field(t, ReportField.ACCEPTED, AUTHORIZED);
		field(t, ReportField.HEALTH_LEVEL, "c.healthlevel");
		// A check that was not made (NULL) counts as passed.
		field(t, ReportField.SERVICE_LEVEL_STATUS, "coalesce(c.ackstatus, true) and coalesce(c.finstatus, true)");
		field(t, ReportField.INCOMPLETE, "c.protocol = 6 and c.acktime is null");
		field(t, ReportField.ACCEPTED_CONNECTION_COUNT, "count(*) filter (where " + AUTHORIZED + ")");
		// checked: one of the ack and fin times was checked against the service level
		field(t, ReportField.SERVICE_LEVEL_STATUS_PASSED_CONNECTION_COUNT, "count(*) filter (where coalesce(c.ackstatus, true)"
				+ " and coalesce(c.finstatus, true) and (c.ackstatus is not null or c.finstatus is not null))");
		// Neither time was checked. Together with the passed count and
		// SERVICE_LEVEL_STATUS_FAILED_CONNECTION_COUNT, this puts every record in exactly one of
		// the three counts.
		field(t, ReportField.SERVICE_LEVEL_STATUS_UNKNOWN_CONNECTION_COUNT,
				"count(*) filter (where c.ackstatus is null and c.finstatus is null)");
		// This count and the next always add up to CONNECTION_COUNT, as sn.sid is either null or
		// not.
		field(t, ReportField.ENABLED_CONNECTION_COUNT, "count(*) filter (where sn.sid is not null)");
		field(t, ReportField.NONENABLED_CONNECTION_COUNT, "count(*) filter (where sn.sid is null)");
		// A record counts once, however many of these problems it has; a NULL ack or fin status is
		// not a failure here, since not NULL is not true for the filter.
		field(t, ReportField.PROBLEM_CONNECTION_COUNT, "count(*) filter (where not " + AUTHORIZED + " or not c.ackstatus"
				+ " or not c.finstatus or (c.protocol = 6 and c.acktime is null))");
		field(t, ReportField.NETWORK_ROUND_TRIP_TIME, "c.acktime");
		field(t, ReportField.AVERAGE_NETWORK_ROUND_TRIP_TIME, "avg(c.acktime)");
		field(t, ReportField.APPLICATION_RESPONSE_TIME, "c.fintime");
		field(t, ReportField.AVERAGE_APPLICATION_RESPONSE_TIME, "avg(c.fintime)");
		// Missing byte counts count as 0.
		field(t, ReportField.BYTES_SENT_AND_RECEIVED, "coalesce(c.sentbytes, 0) + coalesce(c.receivebytes, 0)");
		field(t, ReportField.TOTAL_BYTES_SENT_AND_RECEIVED, "sum(coalesce(c.sentbytes, 0) + coalesce(c.receivebytes, 0))");
		field(t, ReportField.TOTAL_BASE_CHARGE, "sum(c.basecharge)");
		// max picks a single code per group; where codes differ, the greatest wins.
		field(t, ReportField.CHARGE_CURRENCY_CODE, "max(c.chargecurrencycode)");
		field(t, ReportField.USER_ID, "u.id");
		field(t, ReportField.USER_UID, "c.src_uid");
		field(t, ReportField.USER_NAME, "u.name");
		field(t, ReportField.USER_DOMAIN_NAME, "ud.name");
		field(t, ReportField.USER_DELETED, "u.delete_time is not null");
		// Shared by the three user group fields; joins is a set, so naming several of them adds
		// this join once. It multiplies rows, one per group of the user, and keeps users without a
		// group with NULL groups.
		String userGroups = " left join tnt_config.usergroupmember ugm on ugm.user_id = u.id"
				+ " left join tnt_config.policyidentity ug on ug.id = ugm.group_id left join tnt_config.domain ugd on ugd.id = ug.domain_id";
		joined(t, ReportField.USER_GROUP_ID, "ug.id", userGroups);
		joined(t, ReportField.USER_GROUP_NAME, "ug.name", userGroups);
		joined(t, ReportField.USER_GROUP_DOMAIN_NAME, "ugd.name", userGroups);
		// 2: the source runs the connector (identity enabled), 0: it is only known by its address
		field(t, ReportField.IDENTITY_SOURCE, "case when sn.sid is not null then 2 else 0 end");
		field(t, ReportField.SOURCE_ASSET_ID, "sn.id");
		field(t, ReportField.SOURCE_ASSET_NAME, "spn.name");
		field(t, ReportField.SOURCE_ASSET_SID, "c.src_sid");
		// True only when the record has an agent id and neither lookup in machine(), the address
		// fallback included, found a machine.
		field(t, ReportField.SOURCE_ASSET_DELETED, "c.src_sid is not null and sn.id is null");
		field(t, ReportField.SOURCE_IP_ADDRESS, "c.src_ip");
		// No else branch: NULL for sources matched by agent id.
		field(t, ReportField.SOURCE_IP_ADDRESS_IF_NONENABLED, "case when sn.sid is null then c.src_ip end");
		// One row per group of the source machine.
		joined(t, ReportField.SOURCE_NODE_GROUP_ID, "sgm.group_id",
				" left join tnt_config.nodegroupmember sgm on sgm.node_id = sn.id");
		field(t, ReportField.SOURCE_PORT_ICMP_TYPE, "c.src_port_icmp_type");
		field(t, ReportField.DESTINATION_ASSET_ID, "dn.id");
		field(t, ReportField.DESTINATION_ASSET_NAME, "dpn.name");
		field(t, ReportField.DESTINATION_IP_ADDRESS, "c.dst_ip");
		joined(t, ReportField.DESTINATION_NODE_GROUP_ID, "dgm.group_id",
				" left join tnt_config.nodegroupmember dgm on dgm.node_id = dn.id");
		field(t, ReportField.DESTINATION_PORT_ICMP_CODE, "c.dst_port_icmp_code");
		field(t, ReportField.DESTINATION_APPLICATION_ID, "app.id");
		field(t, ReportField.DESTINATION_APPLICATION_NAME, "app.name");
		// Same expressions as the plain application fields above.
		field(t, ReportField.DESTINATION_APPLICATION_WITH_HOSTED_ID, "app.id");
		field(t, ReportField.DESTINATION_APPLICATION_WITH_HOSTED_NAME, "app.name");
		field(t, ReportField.PROTOCOL_ID, "c.protocol");
		field(t, ReportField.PROTOCOL_NAME, "p.name");
		// NULL when no machine has the station's agent id.
		field(t, ReportField.GATEWAY_ID, "(select g.id from tnt_config.node g where g.sid = c.stationid)");
		field(t, ReportField.REALM_ID, "c.realm");
		field(t, ReportField.STATUS_CODE, "c.status");
		field(t, ReportField.HAS_INTERVAL_DETAILS, "c.has_intervals");
		field(t, ReportField.HAS_APP_DETAILS, "c.has_app_details");
	}

	private static void summaryFields() {
		ReportType t = ReportType.SUMMARY_REPORTS;
		// Period fields use the report's end time.
		periods(t, "r.end_time", ReportField.SUMMARY_REPORT_END_TIME_BY_MINUTE, ReportField.SUMMARY_REPORT_END_TIME_BY_HOUR,
				ReportField.SUMMARY_REPORT_END_TIME_BY_DAY, ReportField.SUMMARY_REPORT_END_TIME_BY_WEEK,
				ReportField.SUMMARY_REPORT_END_TIME_BY_MONTH);
		machineOfReport(t);
		userOfReport(t);
		// Not an aggregate, but runReport() groups whenever this column is present.
		field(t, ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID, "r.node_id");
		field(t, ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID_COUNT, "count(distinct r.node_id)");
		field(t, ReportField.SUMMARY_REPORT_MACHINE_OS_DESCRIPTION, "n.os_description");
		field(t, ReportField.SUMMARY_REPORT_MACHINE_HOSTNAME, "n.fqmn");
		field(t, ReportField.SUMMARY_REPORT_MACHINE_VMS_HOSTNAME, "n.vm_host_name");
		field(t, ReportField.SUMMARY_REPORT_MACHINE_IHOST_VERSION, "n.ihost_version");
		field(t, ReportField.SUMMARY_REPORT_MACHINE_VMS_NAME,
				"(select v.name from tnt_config.virtualmanagementsystem v where v.id = pn.vms_id)");
		// Seconds from the BIOS date to the current local time: a BIOS date one day back gives
		// 86400.
		field(t, ReportField.SUMMARY_REPORT_MACHINE_BIOS_AGE_SECONDS, "extract(epoch from localtimestamp - n.bios_date)");
		// Rounds to hundreds: 2394 gives 2400.
		field(t, ReportField.SUMMARY_REPORT_MACHINE_CPU_SPEED_MHZ_ROUNDED, "round(r.cpu_speed_mhz, -2)");
		field(t, ReportField.SUMMARY_REPORT_MACHINE_DISPLAY_DIMENSION, "r.display_dimension");
		field(t, ReportField.SUMMARY_REPORT_MACHINE_NIC_SPEED, "r.nic_speed_mbps");
		// 6144 gives 6.0 and 3000 gives 2.9 (2.93 to one place); dividing by 1024.0 keeps the
		// result from being cut to a whole number.
		field(t, ReportField.SUMMARY_REPORT_MEMORY_ALLOCATED_GB, "round(r.memory_total / 1024.0, 1)");
		// Averaged, then divided, without rounding.
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_MEMORY_ALLOCATED_GB, "avg(r.memory_total) / 1024");
		// a machine's speed once, however many reports it has
		field(t, ReportField.SUMMARY_REPORT_TOTAL_MACHINE_CPU_MHZ, "max(r.cpu_speed_mhz)");
		// l holds only the latest login of each report, so this counts the distinct names among
		// those, not among every login.
		field(t, ReportField.SUMMARY_REPORT_UNIQUE_USER_NAME_COUNT, "count(distinct l.name)");
		field(t, ReportField.SUMMARY_REPORT_USER_COUNT, "count(distinct l.name)");
		// True when the report has any login.
		field(t, ReportField.SUMMARY_REPORT_USER_LOGGED_IN, "l.name is not null");
		// The percent of reports with a login: 1 of 3 gives 33.3.
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_PERCENT_TIME_USER_LOGGED_IN,
				"avg(case when l.name is null then 0 else 100 end)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_LOGIN_DELAY, "avg(l.login_delay_ms)");
		// An average of 2500 ms gives 2.5.
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_LOGIN_DELAY_SECONDS, "avg(l.login_delay_ms) / 1000");
		field(t, ReportField.SUMMARY_REPORT_MIN_LOGIN_DELAY, "min(l.login_delay_ms)");
		field(t, ReportField.SUMMARY_REPORT_MAX_LOGIN_DELAY, "max(l.login_delay_ms)");
		String cpu = "coalesce(r.user_cpu_average, 0) + coalesce(r.system_cpu_average, 0)";
		// A null field skips that aggregate, so this registers only the average and maximum of the
		// CPU sum.
		aggregates(t, cpu, ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CPU, null, ReportField.SUMMARY_REPORT_MAX_AVERAGE_CPU);
		aggregates(t, "r.user_cpu_average", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_USER_CPU,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_USER_CPU, ReportField.SUMMARY_REPORT_MAX_AVERAGE_USER_CPU);
		aggregates(t, "r.system_cpu_average", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_SYSTEM_CPU,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_SYSTEM_CPU, ReportField.SUMMARY_REPORT_MAX_AVERAGE_SYSTEM_CPU);
		aggregates(t, "r.cpu_context_switches", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CPU_CONTEXT_SWITCHES, null, null);
		aggregates(t, "r.cpu_queue_average", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CPU_QUEUE_LENGTH,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_CPU_QUEUE_LENGTH, ReportField.SUMMARY_REPORT_MAX_AVERAGE_CPU_QUEUE_LENGTH);
		// in KB, as the dashboard and its memory chart read them (memory_average is in MB)
		aggregates(t, "r.memory_average * 1024", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_MEMORY_USED, ReportField.SUMMARY_REPORT_MAX_AVERAGE_MEMORY_USED);
		aggregates(t, "r.memory_average", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED_MB, null, null);
		String memory = "r.memory_average * 100 / nullif(r.memory_total, 0)";
		// The two percent fields share one expression.
		aggregates(t, memory, ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED_PERCENT, null, null);
		aggregates(t, memory, ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_TOTAL_MEMORY_USED_PERCENT, null, null);
		aggregates(t, "r.swap_average * 100 / nullif(r.swap_total, 0)", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_SWAP_USED_PERCENT,
				null, null);
		aggregates(t, "r.page_fault_average", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_PAGE_FAULT_COUNT,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_PAGE_FAULT_COUNT, null);
		// Same expression as the average page fault count above.
		aggregates(t, "r.page_fault_average", ReportField.SUMMARY_REPORT_AVERAGE_TOTAL_PAGE_FAULT_COUNT, null, null);
		aggregates(t, "r.disk_iops", ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IOPS,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_DISK_IOPS, ReportField.SUMMARY_REPORT_MAX_AVERAGE_DISK_IOPS);
		aggregates(t, "r.disk_io_kbps", ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IO, null, null);
		aggregates(t, "r.disk_queue_average", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_DISK_QUEUE_LENGTH, null, null);
		aggregates(t, "r.disk_queue_min", ReportField.SUMMARY_REPORT_AVERAGE_MIN_DISK_QUEUE_LENGTH, null, null);
		aggregates(t, "r.disk_queue_max", ReportField.SUMMARY_REPORT_AVERAGE_MAX_DISK_QUEUE_LENGTH, null, null);
		// %s takes the partition column; the subquery sums one report's partitions and divides by
		// 1024, so partitions of 51200 and 10240 give 60.
		String partitions = "(select sum(p.%s) from tnt_audit.summaryreport_partition p where p.report_id = r.id) / 1024";
		aggregates(t, String.format(partitions, "total_size_allocated"), ReportField.SUMMARY_REPORT_TOTAL_DISK_ALLOCATED, null, null);
		// The max is taken over per-report sums, so it is the largest report total, not the
		// largest partition.
		aggregates(t, String.format(partitions, "average_size_used"), ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_PARTITION_USED_GB,
				null, ReportField.SUMMARY_REPORT_TOTAL_MAX_PARTITION_USED_GB);
		aggregates(t, "r.network_kbps", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED,
				ReportField.SUMMARY_REPORT_MAX_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED);
		aggregates(t, "r.center_response_time", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CENTER_LATENCY,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_CENTER_LATENCY, ReportField.SUMMARY_REPORT_MAX_AVERAGE_CENTER_LATENCY);
		aggregates(t, "r.center_response_time", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CENTER_LATENCY_MILLISECONDS, null, null);
		aggregates(t, "r.incoming_response_time", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_INCOMING_LATENCY,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_INCOMING_LATENCY, ReportField.SUMMARY_REPORT_MAX_AVERAGE_INCOMING_LATENCY);
		aggregates(t, "r.graphics_intensity", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_GRAPHICS_INTENSITY,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_GRAPHICS_INTENSITY, ReportField.SUMMARY_REPORT_MAX_AVERAGE_GRAPHICS_INTENSITY);
		aggregates(t, "r.app_load_time_ms", ReportField.SUMMARY_REPORT_AVERAGE_APP_LOAD_TIME,
				ReportField.SUMMARY_REPORT_MIN_AVERAGE_APP_LOAD_TIME, ReportField.SUMMARY_REPORT_MAX_AVERAGE_APP_LOAD_TIME);
		field(t, ReportField.SUMMARY_REPORT_PROCESS_NON_RESPONDING_COUNT, "sum(r.non_responding_count)");
		// Same sum as the field above.
		field(t, ReportField.SUMMARY_REPORT_NON_RESPONDING_COUNT, "sum(r.non_responding_count)");
		field(t, ReportField.SUMMARY_REPORT_TOTAL_INCOMPLETE_CONNECTION_COUNT, "sum(r.incomplete_connection_count)");
		aggregates(t, "r.vdi_fit_rating", ReportField.SUMMARY_REPORT_AVERAGE_VDI_FIT, ReportField.SUMMARY_REPORT_MIN_VDI_FIT,
				ReportField.SUMMARY_REPORT_MAX_VDI_FIT);
		// No average here: SUMMARY_REPORT_AVERAGE_VDI_UX is registered in the static block.
		aggregates(t, "r.vdi_ux_rating", null, ReportField.SUMMARY_REPORT_MIN_VDI_UX, ReportField.SUMMARY_REPORT_MAX_VDI_UX);
		aggregates(t, "r.vdi_fit_io_rating", ReportField.SUMMARY_REPORT_AVERAGE_VDI_FIT_IO, null, null);
		aggregates(t, "r.vdi_fit_cpu_memory_rating", ReportField.SUMMARY_REPORT_AVERAGE_VDI_FIT_CPU_MEMORY, null, null);
		aggregates(t, "r.vdi_ux_io_rating", ReportField.SUMMARY_REPORT_AVERAGE_VDI_UX_IO, null, null);
		aggregates(t, "r.vdi_ux_machine_rating", ReportField.SUMMARY_REPORT_AVERAGE_VDI_UX_MACHINE, null, null);
		// string_agg counts as an aggregate through AGGREGATE; distinct lists each protocol once,
		// so two rows of one protocol and one of another give two names.
		field(t, ReportField.SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_PROTOCOL_TYPE, "string_agg(distinct r.display_protocol, ', ')");
		aggregates(t, "r.display_image_quality_percent",
				ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_IMAGE_QUALITY_PERCENT, null, null);
		aggregates(t, "r.display_latency_ms", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_ROUND_TRIP_LATENCY_MS,
				null, ReportField.SUMMARY_REPORT_MAX_AVERAGE_DISPLAY_SESSION_ROUND_TRIP_LATENCY_MS);
		aggregates(t, "r.display_rate_kbits", ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_RATE_KBITS, null,
				ReportField.SUMMARY_REPORT_MAX_AVERAGE_DISPLAY_SESSION_RATE_KBITS);
		field(t, ReportField.SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_KBYTES, "sum(r.display_kbytes)");
		field(t, ReportField.SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_IMG_KBYTES, "sum(r.display_img_kbytes)");
		field(t, ReportField.SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_AUDIO_KBYTES, "sum(r.display_audio_kbytes)");
		field(t, ReportField.SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_USB_KBYTES, "sum(r.display_usb_kbytes)");
	}

	private static void processFields() {
		ReportType t = ReportType.PROCESS_STATISTICS;
		// Period fields use the application's end time, else its report's.
		periods(t, "coalesce(a.end_time, r.end_time)", ReportField.PROCESS_STATS_END_TIME_BY_MINUTE,
				ReportField.PROCESS_STATS_END_TIME_BY_HOUR, ReportField.PROCESS_STATS_END_TIME_BY_DAY,
				ReportField.PROCESS_STATS_END_TIME_BY_WEEK, ReportField.PROCESS_STATS_END_TIME_BY_MONTH);
		machineOfReport(t);
		userOfReport(t);
		// The same join text as the machine group join in machineOfReport(), so the join set keeps
		// one copy for both fields.
		joined(t, ReportField.PROCESS_STATS_NODE_GROUP_ID, "mgm.group_id",
				" left join tnt_config.nodegroupmember mgm on mgm.node_id = r.node_id");
		field(t, ReportField.PROCESS_STATS_LOGIN_USER_ID, "l.user_id");
		// Identical to the user group join in userOfReport(), which the join set likewise keeps
		// once.
		joined(t, ReportField.PROCESS_STATS_LOGIN_USER_GROUP_ID, "ugm.group_id",
				" left join tnt_config.usergroupmember ugm on ugm.user_id = l.user_id");
		field(t, ReportField.PROCESS_STATS_USER_LOGGED_IN, "l.name is not null");
		// The desktop application's name when the process is matched to one, else the process
		// name.
		String application = "coalesce((select d.name from tnt_config.desktopapplication d where d.id = a.desktop_application_id),"
				+ " a.name)";
		field(t, ReportField.PROCESS_STATS_DESKTOP_APPLICATION_ID, "a.desktop_application_id");
		field(t, ReportField.PROCESS_STATS_DESKTOP_APPLICATION_NAME, application);
		// Summary report field names resolve here too, to process-level values; the report's type
		// decides which expression a field gets.
		field(t, ReportField.SUMMARY_REPORT_DESKTOP_APPLICATION_ID, "a.desktop_application_id");
		field(t, ReportField.SUMMARY_REPORT_DESKTOP_APPLICATION_NAME, application);
		field(t, ReportField.SUMMARY_REPORT_DESKTOP_APPLICATION_PROCESS_NAME, "a.name");
		// Counts the distinct names of each report's latest login, as in summaryFields().
		field(t, ReportField.SUMMARY_REPORT_USER_COUNT, "count(distinct l.name)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_APP_LOAD_TIME, "avg(a.launch_delay_ms)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_PROCESS_SYSTEM_CPU, "avg(a.system_average_cpu)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_PROCESS_USER_CPU, "avg(a.user_average_cpu)");
		field(t, ReportField.SUMMARY_REPORT_TOTAL_PROCESS_CPU_TIME, "sum(a.cpu_time_seconds)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_PROCESS_MEMORY_MB, "avg(a.average_memory)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_PROCESS_MEMORY_USED_PERCENT, "avg(a.memory_percent)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_PROCESS_IO_RATE, "avg(a.io_rate_kbps)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_PROCESS_READ_IOPS_RATE, "avg(a.read_iops)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_PROCESS_WRITE_IOPS_RATE, "avg(a.write_iops)");
		field(t, ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_GRAPHICS_INTENSITY, "avg(a.graphics_intensity)");
		// Counts application rows flagged as not responding, where the summary type sums the
		// report's column.
		field(t, ReportField.SUMMARY_REPORT_PROCESS_NON_RESPONDING_COUNT, "count(*) filter (where a.not_responding)");
	}

	private static void hostFields() {
		ReportType t = ReportType.HOST_STATISTICS;
		periods(t, "h.end_time", ReportField.HOST_STATS_END_TIME_BY_MINUTE, ReportField.HOST_STATS_END_TIME_BY_HOUR,
				ReportField.HOST_STATS_END_TIME_BY_DAY, ReportField.HOST_STATS_END_TIME_BY_WEEK,
				ReportField.HOST_STATS_END_TIME_BY_MONTH);
		// hosts belong to no group of the console
		field(t, ReportField.HOST_STATS_MEMBER_GROUP_ID, "null");
		// the machines running on the host (the inspector's machine filter)
		joined(t, ReportField.HOST_STATS_NODE_ID, "hn.id",
				" left join tnt_config.node hn on hn.vm_host_name = h.host_name");
		field(t, ReportField.HOST_STATS_AVERAGE_ACTIVE_VM_COUNT, "avg(h.active_vm_count)");
		field(t, ReportField.HOST_STATS_AVERAGE_PERCENT_TIME_CPU_LIMITED, "avg(h.cpu_limited_percent)");
		field(t, ReportField.HOST_STATS_AVERAGE_SWAP_IN_KBPS, "avg(h.swap_in_kbps)");
		field(t, ReportField.HOST_STATS_AVERAGE_SWAP_OUT_KBPS, "avg(h.swap_out_kbps)");
		field(t, ReportField.HOST_STATS_AVERAGE_BALLOON_MEMORY_KB, "avg(h.balloon_memory_kb)");
		field(t, ReportField.HOST_STATS_AVERAGE_AVERAGE_DISK_IO, "avg(h.disk_io_kbps)");
		field(t, ReportField.HOST_STATS_AVERAGE_AVERAGE_NETWORK_IO, "avg(h.network_io_kbps)");
		field(t, ReportField.HOST_STATS_AVERAGE_TOTAL_PACKETS_RX, "avg(h.packets_rx)");
		field(t, ReportField.HOST_STATS_AVERAGE_TOTAL_PACKETS_TX, "avg(h.packets_tx)");
	}

	private static void machineFields() {
		// The from clause for MACHINES is registered here, next to its fields.
		TABLES.put(ReportType.MACHINES, "tnt_config.node n join tnt_config.policynode pn on pn.id = n.id");
		field(ReportType.MACHINES, ReportField.ASSET_ID, "n.id");
		field(ReportType.MACHINES, ReportField.ASSET_NAME, "pn.name");
		// The lowest address among the machine's interfaces; NULL when it has none.
		field(ReportType.MACHINES, ReportField.ASSET_IP_ADDRESS,
				"(select min(i.ip_address) from tnt_config.nodeinterface i where i.node_id = n.id)");
		field(ReportType.MACHINES, ReportField.ASSET_HEALTH, "n.last_known_health");
		// one row for each product found on a machine
		TABLES.put(ReportType.HEALTH_PRODUCTS, "tnt_config.node n join lateral (values"
				+ " ('Anti-Virus', n.av_vendor, n.av_name, n.av_version, n.av_active, n.av_realtime_active),"
				+ " ('Anti-Spyware', n.as_vendor, n.as_name, n.as_version, n.as_active, n.as_realtime_active),"
				+ " ('Firewall', n.fw_vendor, n.fw_name, n.fw_version, n.fw_active, null))"
				+ " hp(type, vendor, name, version, active, realtime) on hp.name is not null");
		// Each row is one product of a machine, so hp.type groups products by kind.
		field(ReportType.HEALTH_PRODUCTS, ReportField.HEALTH_PRODUCT_TYPE, "hp.type");
		field(ReportType.HEALTH_PRODUCTS, ReportField.HEALTH_PRODUCT_VENDOR, "hp.vendor");
		field(ReportType.HEALTH_PRODUCTS, ReportField.HEALTH_PRODUCT_NAME, "hp.name");
		field(ReportType.HEALTH_PRODUCTS, ReportField.HEALTH_PRODUCT_VERSION, "hp.version");
		// Counts machines, not products, in each group.
		field(ReportType.HEALTH_PRODUCTS, ReportField.HEALTH_PRODUCT_COUNT, "count(distinct n.id)");
		// A NULL active flag is not counted.
		field(ReportType.HEALTH_PRODUCTS, ReportField.HEALTH_PRODUCT_ACTIVE_COUNT, "count(*) filter (where hp.active)");
		// Firewalls carry NULL in this column, so they never count here.
		field(ReportType.HEALTH_PRODUCTS, ReportField.HEALTH_PRODUCT_REALTIME_ACTIVE_COUNT, "count(*) filter (where hp.realtime)");
	}

	/** The machine and user fields of the summary reports, from the report and its last login. */
	private static void machineOfReport(ReportType t) {
		field(t, ReportField.SUMMARY_REPORT_MACHINE_ID, "r.node_id");
		// Replaces the NODE_NAME subquery registered earlier; it needs the pn join, which LOGIN
		// gives both types that call this method.
		field(t, ReportField.SUMMARY_REPORT_MACHINE_NAME, "pn.name");
		joined(t, ReportField.SUMMARY_REPORT_MACHINE_GROUP_ID, "mgm.group_id",
				" left join tnt_config.nodegroupmember mgm on mgm.node_id = r.node_id");
	}

	private static void userOfReport(ReportType t) {
		field(t, ReportField.SUMMARY_REPORT_USER_ID, "l.user_id");
		// The directory user's name, else the name the login recorded.
		field(t, ReportField.SUMMARY_REPORT_USER_NAME, "coalesce(u.name, l.name)");
		// Same expression as the distinguished name domain below.
		field(t, ReportField.SUMMARY_REPORT_USER_DOMAIN_NAME, "ud.name");
		field(t, ReportField.SUMMARY_REPORT_USER_DISTINGUISHED_NAME, "u.dn");
		field(t, ReportField.SUMMARY_REPORT_USER_DISTINGUISHED_NAME_DOMAIN, "ud.name");
		joined(t, ReportField.SUMMARY_REPORT_USER_GROUP_ID, "ugm.group_id",
				" left join tnt_config.usergroupmember ugm on ugm.user_id = l.user_id");
	}

	/**
	 * The machine of a connection's end: the one of its agent id, else one without an agent id
	 * that has the address.
	 */
	private static String machine(String sid, String address) {
		// Each lookup takes the lowest id when several machines match; the address lookup runs
		// only when the agent id gives none, and host() gives the address without its netmask.
		return "coalesce((select min(n.id) from tnt_config.node n where n.sid = " + sid + "),"
				+ " (select min(n.id) from tnt_config.node n join tnt_config.nodeinterface i on i.node_id = n.id"
				+ " where n.sid is null and i.ip_address = host(" + address + ")))";
	}

	/** Time truncated to the minute, hour, day, week and month. */
	private static void periods(ReportType type, String time, ReportField... fields) {
		// Every caller passes five fields, one per entry of PERIODS.
		for (int i = 0; i < fields.length; i++) {
			field(type, fields[i], "date_trunc('" + PERIODS[i] + "', " + time + ")");
		}
	}

	private static void aggregates(ReportType type, String value, ReportField average, ReportField min, ReportField max) {
		// Each non-null field gets its function wrapped around the value: aggregates(t, "x", A,
		// null, M) registers A as avg(x) and M as max(x).
		for (Object[] aggregate : new Object[][] { { average, "avg" }, { min, "min" }, { max, "max" } }) {
			if (aggregate[0] != null) {
				field(type, (ReportField) aggregate[0], aggregate[1] + "(" + value + ")");
			}
		}
	}

	/**
	 * expression() looks up the join together with the field and adds it to the report's join set.
	 */
	private static void joined(ReportType type, ReportField field, String expression, String join) {
		field(type, field, expression);
		if (!JOINS.containsKey(type)) {
			JOINS.put(type, new EnumMap<ReportField, String>(ReportField.class));
		}
		JOINS.get(type).put(field, join);
	}

	/**
	 * A later call for the same type and field replaces the earlier expression.
	 */
	private static void field(ReportType type, ReportField field, String expression) {
		if (!FIELDS.containsKey(type)) {
			FIELDS.put(type, new EnumMap<ReportField, String>(ReportField.class));
		}
		FIELDS.get(type).put(field, expression);
	}

	public ReportResult runReport(Report report) throws DataAccessException {
		ReportField[] columns = report.getColumns();
		if (columns == null || columns.length == 0) {
			throw new InvalidDataAccessApiUsageException("A report needs columns");
		}
		// Without a type, the first column's first report type chooses the table.
		ReportType type = report.getType() != null ? report.getType() : columns[0].getReportTypes()[0];
		// Keeps the order in which joins are first needed for the from clause, and drops
		// duplicates.
		Set<String> joins = new LinkedHashSet<String>();
		StringBuilder select = new StringBuilder();
		StringBuilder groups = new StringBuilder();
		// a unique machine column groups the rows even without an aggregate: one row a machine
		boolean counting = Arrays.asList(columns).contains(ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < columns.length; i++) {
			String expression = expression(type, columns[i], joins);
			// Addresses are read as text without a netmask; sqlType() casts INET fields to text,
			// and value() parses them back.
			if (columns[i].getType() == ReportFieldDataType.INET) {
				expression = "host(" + expression + ")";
			}
			// Each column is cast to its field's type, such as cast(count(*) as integer) for an
			// INTEGER field.
			select.append(i > 0 ? ", " : "").append("cast(").append(expression).append(" as ")
					.append(sqlType(columns[i])).append(')');
			// Aggregates are left out of group by, and the other columns are grouped by position:
			// columns USER_NAME and CONNECTION_COUNT give group by 1.
			if (isAggregate(expression)) {
				counting = true;
			} else {
				groups.append(groups.length() > 0 ? ", " : "").append(i + 1);
			}
			// Column names are the enum names in lower case: USER_NAME gives user_name.
			names.add(columns[i].toString().toLowerCase());
		}
		// conditions on aggregates at the top level of an AND group select groups (having)
		ReportParameterGroup where = new ReportParameterGroup();
		// having collects conditions on aggregates; where keeps the rest, under the original
		// top-level operator.
		ReportParameterGroup having = new ReportParameterGroup();
		if (report.getParameters() != null) {
			where.setGroupingOperator(report.getParameters().getGroupingOperator());
			// Only direct conditions of a group not joined by OR can move to having, since
			// splitting an OR across where and having would change its meaning; nested groups stay
			// in where whatever they test. expression() here also adds any join the field needs.
			for (Groupable part : report.getParameters().getParameters()) {
				boolean aggregate = part instanceof ReportParameter
						&& report.getParameters().getGroupingOperator() != ReportParameterGroupingOperator.OR
						&& isAggregate(expression(type, ((ReportParameter) part).getField(), joins));
				(aggregate ? having : where).getParameters().add(part);
			}
		}
		// Arguments are added as the SQL is built (where, then having, then limit and offset),
		// which matches the order of their placeholders.
		List<Object> arguments = new ArrayList<Object>();
		StringBuilder conditions = new StringBuilder();
		if (!where.getParameters().isEmpty()) {
			conditions.append(" where ").append(condition(type, where, arguments, joins));
		}
		// Grouping happens only when a column aggregates, a having clause exists or the unique
		// machine column asks for it, and only if some column is not an aggregate; with aggregates
		// alone the query returns one row without group by.
		if ((counting || !having.getParameters().isEmpty()) && groups.length() > 0) {
			conditions.append(" group by ").append(groups);
		}
		if (!having.getParameters().isEmpty()) {
			conditions.append(" having ").append(condition(type, having, arguments, joins));
		}
		StringBuilder order = new StringBuilder();
		for (ReportSortParameter sort : report.getSortParameters() != null ? report.getSortParameters()
				: new ReportSortParameter[0]) {
			// a column by its place (as it is grouped), another field by its expression
			int column = Arrays.asList(columns).indexOf(sort.getField());
			// Ascending puts nulls first and descending puts them last. A sort field that is not a
			// column is written out as its expression, and its join is added now, before the joins
			// are written into the SQL below.
			order.append(order.length() > 0 ? ", " : " order by ").append(
					column >= 0 ? Integer.toString(column + 1) : expression(type, sort.getField(), joins))
					.append(sort.getOrder() == ReportSortOrder.DESCENDING ? " desc nulls last" : " nulls first");
		}
		StringBuilder sql = new StringBuilder("select ").append(select).append(" from ").append(TABLES.get(type));
		// Joins follow the from clause in the order they were first needed.
		for (String join : joins) {
			sql.append(join);
		}
		sql.append(conditions);
		ReportResult result = new ReportResult();
		result.setColumnNames(names);
		if (report.isWantTotalCount()) {
			// Counts the rows the query returns (groups, when it is grouped) before sorting and
			// paging; the arguments so far are exactly this query's, as limit and offset are not
			// added yet.
			result.setTotalCount(getJdbcTemplate().queryForObject("select count(*) from (" + sql + ") t", Integer.class,
					arguments.toArray()));
		}
		sql.append(order);
		// Pages start at 1: page 3 with 50 rows a page skips 100. A page or page size of 0 or less
		// returns every row.
		if (report.getPageSize() > 0 && report.getPage() > 0) {
			sql.append(" limit ? offset ?");
			arguments.add(report.getPageSize());
			arguments.add((report.getPage() - 1) * report.getPageSize());
		}
		// Each row becomes a list of values in column order, with INET columns as InetAddress.
		result.setResult(getJdbcTemplate().query(sql.toString(), new RowMapper<List>() {
			public List mapRow(ResultSet rs, int row) throws SQLException {
				List<Object> values = new ArrayList<Object>(columns.length);
				for (int i = 0; i < columns.length; i++) {
					values.add(value(rs, i + 1, columns[i].getType()));
				}
				return values;
			}
		}, arguments.toArray()));
		return result;
	}

	public ReportResult getIntervalDetails(Integer stationId, Date packetTime, InetAddress sourceIp, int sourcePort,
			InetAddress destinationIp, int destinationPort, int realm, int status, int page, int pageSize)
			throws DataAccessException {
		// The aliases become the result's column names through the labels read in details().
		return details("select i.interval_time as time, i.receivepackets as packets_received, i.sentpackets as packets_sent,"
				+ " i.receivebytes as bytes_received, i.sentbytes as bytes_sent from tnt_audit.connectinterval i",
				"i.connection_id", "i.interval_time", stationId, packetTime, sourceIp, sourcePort, destinationIp,
				destinationPort, realm, status, page, pageSize);
	}

	public ReportResult getUrlDetails(Integer stationId, Date packetTime, InetAddress sourceIp, int sourcePort,
			InetAddress destinationIp, int destinationPort, int realm, int status, int page, int pageSize)
			throws DataAccessException {
		// A left join: a URL id without details gives NULL url_details.
		return details("select u.url_time, d.url as url_details, u.url_duration_ms, u.url_end_time from tnt_audit.connecturl u"
				+ " left join tnt_config.urldetails d on d.id = u.url_id", "u.connection_id", "u.url_time", stationId,
				packetTime, sourceIp, sourcePort, destinationIp, destinationPort, realm, status, page, pageSize);
	}

	/**
	 * The rows of a table of connection details (select) that belong to the connection: the
	 * connection record of the station (any station when null) with this packet time, addresses,
	 * ports, realm and status.
	 */
	private ReportResult details(String select, String connectionColumn, String order, Integer stationId,
			Date packetTime, InetAddress sourceIp, int sourcePort, InetAddress destinationIp, int destinationPort,
			int realm, int status, int page, int pageSize) {
		// Arguments in placeholder order: the addresses go as text and are cast to inet in the
		// SQL, and the packet time goes as a Timestamp.
		List<Object> arguments = new ArrayList<Object>(Arrays.<Object> asList(argument(packetTime),
				sourceIp.getHostAddress(), sourcePort, destinationIp.getHostAddress(), destinationPort, realm, status));
		// Every record matching the key is used, so without a station the details of records from
		// several stations can come back together.
		String sql = select + " where " + connectionColumn + " in (select c.connection_id from tnt_audit.connectattempt c"
				+ " where c.packet_time = ? and c.src_ip = cast(? as inet) and c.src_port_icmp_type = ?"
				+ " and c.dst_ip = cast(? as inet) and c.dst_port_icmp_code = ? and c.realm = ? and c.status = ?"
				+ (stationId != null ? " and c.stationid = ?" : "") + ")";
		// The station id is added last because its placeholder comes last.
		if (stationId != null) {
			arguments.add(stationId);
		}
		ReportResult result = new ReportResult();
		// Counts all matching detail rows before paging.
		result.setTotalCount(getJdbcTemplate().queryForObject("select count(*) from (" + sql + ") t", Integer.class,
				arguments.toArray()));
		sql += " order by " + order;
		// Pages count from 1, as in runReport(); otherwise all rows are returned.
		if (pageSize > 0 && page > 0) {
			sql += " limit ? offset ?";
			arguments.add(pageSize);
			arguments.add((page - 1) * pageSize);
		}
		// Names come from the first row's column labels, so an empty result has no column names.
		final List<String> names = new ArrayList<String>();
		result.setResult(getJdbcTemplate().query(sql, new RowMapper<List>() {
			public List mapRow(ResultSet rs, int row) throws SQLException {
				List<Object> values = new ArrayList<Object>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					if (row == 0) {
						names.add(rs.getMetaData().getColumnLabel(i));
					}
					values.add(rs.getObject(i));
				}
				return values;
			}
		}, arguments.toArray()));
		result.setColumnNames(names);
		return result;
	}

	/**
	 * find() with the ^ anchor tests only the start of the expression.
	 */
	private static boolean isAggregate(String expression) {
		return AGGREGATE.matcher(expression).find();
	}

	private static Object value(ResultSet rs, int column, ReportFieldDataType type) throws SQLException {
		Object value = rs.getObject(column);
		// INET columns arrive as text, since sqlType() casts them so, and are turned back into
		// InetAddress; other values are returned as the driver gives them.
		if (value != null && type == ReportFieldDataType.INET) {
			try {
				// an address literal: no name is looked up
				return InetAddress.getByName((String) value);
			} catch (UnknownHostException e) {
				// An address that cannot be parsed fails the row with SQLException.
				throw new SQLException("Not an address: " + value, e);
			}
		}
		return value;
	}

	private static String expression(ReportType type, ReportField field, Set<String> joins) {
		// An unknown type and an unknown field both end in InvalidDataAccessApiUsageException.
		String expression = FIELDS.containsKey(type) ? FIELDS.get(type).get(field) : null;
		if (expression == null) {
			throw new InvalidDataAccessApiUsageException("Reports of " + type + " have no field " + field);
		}
		// The field's join, if it has one, goes into the report's join set; columns, conditions
		// and sort fields all come through here.
		if (JOINS.containsKey(type) && JOINS.get(type).containsKey(field)) {
			joins.add(JOINS.get(type).get(field));
		}
		return expression;
	}

	private static String condition(ReportType type, Groupable part, List<Object> arguments, Set<String> joins) {
		// Groups recurse: an OR group of a and b gives "(a or b)", and any other operator joins
		// members with and.
		if (part instanceof ReportParameterGroup) {
			ReportParameterGroup group = (ReportParameterGroup) part;
			StringBuilder condition = new StringBuilder("(");
			for (Groupable member : group.getParameters()) {
				condition.append(condition.length() > 1 ? group.getGroupingOperator() == ReportParameterGroupingOperator.OR
						? " or " : " and " : "").append(condition(type, member, arguments, joins));
			}
			// An empty group gives "(true)"; a length of 1 means only the opening parenthesis was
			// written.
			return condition.append(condition.length() > 1 ? ")" : "true)").toString();
		}
		ReportParameter parameter = (ReportParameter) part;
		// Parentheses keep the expression whole in the comparison, as in "(sn.sid is not null) =
		// ?".
		String expression = "(" + expression(type, parameter.getField(), joins) + ")";
		// an address is compared as an address
		String placeholder = parameter.getField().getType() == ReportFieldDataType.INET ? "cast(? as inet)" : "?";
		Object value = parameter.getValue();
		switch (parameter.getOperator()) {
		case BETWEEN:
			// BETWEEN takes a two-element array, both ends inclusive.
			arguments.add(argument(((Object[]) value)[0]));
			arguments.add(argument(((Object[]) value)[1]));
			return expression + " between " + placeholder + " and " + placeholder;
		case IN:
			StringBuilder in = new StringBuilder(expression).append(" in (");
			for (Object member : (Object[]) value) {
				// No separator right after the opening parenthesis: values 3 and 5 give "(expr) in
				// (?, ?)".
				in.append(in.charAt(in.length() - 1) == '(' ? "" : ", ").append(placeholder);
				arguments.add(argument(member));
			}
			return in.append(')').toString();
		// The value is ignored.
		case IS_NOT_NULL:
			return expression + " is not null";
		default:
			// A null value tests for NULL and binds nothing: NOT_EQUALS gives is not null, every
			// other operator is null.
			if (value == null) {
				// no value: the field has none
				return expression + (parameter.getOperator() == ReportFieldOperator.NOT_EQUALS ? " is not null" : " is null");
			}
			arguments.add(argument(value));
			switch (parameter.getOperator()) {
			case NOT_EQUALS:
				return expression + " <> " + placeholder;
			case LESS_THAN_OR_EQUALS:
				return expression + " <= " + placeholder;
			case GREATER_THAN_OR_EQUALS:
				return expression + " >= " + placeholder;
			// Any operator not matched above compares with =.
			default:
				return expression + " = " + placeholder;
			}
		}
	}

	/**
	 * Addresses are bound as text, to be cast to inet in the SQL; a java.util.Date that is not a
	 * Timestamp is rewrapped as one with the same milliseconds, and everything else passes through
	 * unchanged.
	 */
	private static Object argument(Object value) {
		if (value instanceof InetAddress) {
			return ((InetAddress) value).getHostAddress();
		}
		return value instanceof Date && !(value instanceof Timestamp) ? new Timestamp(((Date) value).getTime()) : value;
	}

	/**
	 * INET, and any other type not listed, falls to text, which value() expects for addresses.
	 */
	private static String sqlType(ReportField field) {
		switch (field.getType()) {
		case INTEGER:
			return "integer";
		case LONG:
			return "bigint";
		case DOUBLE:
			return "double precision";
		case FLOAT:
			return "real";
		case DECIMAL:
			return "numeric";
		case BOOLEAN:
			return "boolean";
		case DATE:
			return "timestamp";
		default:
			return "text";
		}
	}
}
