package com.bellator.identity.imanager.backend.dao.reporting.impl;

import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortOrder;
import com.bellator.identity.common.reporting.ReportSortParameter;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.backend.dao.reporting.ReportDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Runs reports as SQL against the audit tables: the connection records (tnt_audit.connectattempt),
 * the machine summary reports with their applications, logins and partitions, and the
 * virtualization host statistics. A report's type (else the primary type of its first column)
 * chooses the table; each column is a field's expression of that type, cast to the field's data
 * type, and named like the field. Counting fields make the other columns the groups. A connection
 * is rejected when the gateway did not let it through (status bit 1 unset), failed its service
 * level when its ack or fin time check failed, and is incomplete when a TCP connection got no ack.
 * Only the fields of the reports the alert job asks for are known; the others are refused.
 */
public class JdbcReportDaoImpl extends JdbcDaoSupport implements ReportDao {

	private static final String NODE_NAME = "(select pn.name from tnt_config.policynode pn where pn.id = r.node_id)";

	private static final Map<ReportType, String> TABLES = new EnumMap<ReportType, String>(ReportType.class);

	private static final Map<ReportType, Map<ReportField, String>> FIELDS = new EnumMap<ReportType, Map<ReportField, String>>(
			ReportType.class);

	static {
		TABLES.put(ReportType.CONNECTION_RECORDS, "tnt_audit.connectattempt c");
		field(ReportType.CONNECTION_RECORDS, ReportField.TIME, "c.packet_time");
		field(ReportType.CONNECTION_RECORDS, ReportField.TRUSTEDNETWORK_ID, "c.tn");
		field(ReportType.CONNECTION_RECORDS, ReportField.CONNECTION_COUNT, "count(*)");
		field(ReportType.CONNECTION_RECORDS, ReportField.REJECTED_CONNECTION_COUNT, "count(*) filter (where c.status & 1 = 0)");
		field(ReportType.CONNECTION_RECORDS, ReportField.SERVICE_LEVEL_STATUS_FAILED_CONNECTION_COUNT,
				"count(*) filter (where not c.ackstatus or not c.finstatus)");
		field(ReportType.CONNECTION_RECORDS, ReportField.INCOMPLETE_CONNECTION_COUNT,
				"count(*) filter (where c.protocol = 6 and c.acktime is null)");

		TABLES.put(ReportType.SUMMARY_REPORTS, "tnt_audit.summaryreport r");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_START_TIME, "r.start_time");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_END_TIME, "r.end_time");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MACHINE_ID, "r.node_id");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MACHINE_NAME, NODE_NAME);
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_AVERAGE_VDI_UX, "r.vdi_ux_rating");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MAX_CPU,
				"coalesce(r.user_cpu_peak, 0) + coalesce(r.system_cpu_peak, 0)");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MAX_CPU_QUEUE_LENGTH, "r.cpu_queue_peak");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MAX_MEMORY_USED_PERCENT,
				"r.memory_peak * 100 / nullif(r.memory_total, 0)");
		field(ReportType.SUMMARY_REPORTS, ReportField.SUMMARY_REPORT_MAX_AVERAGE_PAGE_FAULT_COUNT, "r.page_fault_average");

		TABLES.put(ReportType.PROCESS_STATISTICS,
				"tnt_audit.summaryreport_application a join tnt_audit.summaryreport r on r.id = a.report_id");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_START_TIME, "coalesce(a.start_time, r.start_time)");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_END_TIME, "coalesce(a.end_time, r.end_time)");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_NODE_ID, "r.node_id");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_NODE_NAME, NODE_NAME);
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_NAME, "a.name");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_PID, "a.pid");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_AVERAGE_PERCENT_CPU_USED, "a.user_average_cpu");
		field(ReportType.PROCESS_STATISTICS, ReportField.PROCESS_STATS_AVERAGE_PERCENT_MEMORY_USED, "a.average_memory");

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

		TABLES.put(ReportType.PARTITION_STATISTICS,
				"tnt_audit.summaryreport_partition p join tnt_audit.summaryreport r on r.id = p.report_id");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_START_TIME, "r.start_time");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_END_TIME, "r.end_time");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_NODE_ID, "r.node_id");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_NODE_NAME, NODE_NAME);
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_NAME, "p.name");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_DATASTORE_ID, "null");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_DATASTORE_NAME, "null");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_SIZE, "p.total_size_allocated");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_AVERAGE_SIZE_USED, "p.average_size_used");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_TOTAL_PEAK_IOPS,
				"coalesce(p.read_peak, 0) + coalesce(p.write_peak, 0)");
		field(ReportType.PARTITION_STATISTICS, ReportField.PARTITION_STATS_PEAK_DISK_QUEUE, "p.queue_peak");

		TABLES.put(ReportType.HOST_STATISTICS, "tnt_audit.hoststats h");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_HOST_ID, "h.host_id");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_HOST_NAME, "h.host_name");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_START_TIME, "h.start_time");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_END_TIME, "h.end_time");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_CPU_USED, "h.cpu_percent");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_AVERAGE_VM_READY_TIME_PERCENT, "h.cpu_ready_percent");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_MEMORY_USED, "h.memory_percent");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_SWAP_USED_PERCENT, "h.swap_percent");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_DISK_READ_IOPS, "h.disk_read_iops");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_DISK_WRITE_IOPS, "h.disk_write_iops");
		field(ReportType.HOST_STATISTICS, ReportField.HOST_STATS_AVERAGE_AVERAGE_DISK_LATENCY_MS, "h.disk_latency_ms");
	}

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
		ReportType type = report.getType() != null ? report.getType() : columns[0].getReportTypes()[0];
		StringBuilder select = new StringBuilder();
		StringBuilder groups = new StringBuilder();
		boolean counting = false;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < columns.length; i++) {
			String expression = expression(type, columns[i]);
			select.append(i > 0 ? ", " : "").append("cast(").append(expression).append(" as ")
					.append(sqlType(columns[i])).append(')');
			if (expression.startsWith("count(")) {
				counting = true;
			} else {
				groups.append(groups.length() > 0 ? ", " : "").append(i + 1);
			}
			names.add(columns[i].toString());
		}
		List<Object> arguments = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("select ").append(select).append(" from ").append(TABLES.get(type));
		if (report.getParameters() != null && !report.getParameters().getParameters().isEmpty()) {
			sql.append(" where ").append(condition(type, report.getParameters(), arguments));
		}
		if (counting && groups.length() > 0) {
			sql.append(" group by ").append(groups);
		}
		StringBuilder order = new StringBuilder();
		for (ReportSortParameter sort : report.getSortParameters() != null ? report.getSortParameters()
				: new ReportSortParameter[0]) {
			order.append(order.length() > 0 ? ", " : " order by ").append(expression(type, sort.getField()))
					.append(sort.getOrder() == ReportSortOrder.DESCENDING ? " desc" : "");
		}
		ReportResult result = new ReportResult();
		result.setColumnNames(names);
		if (report.isWantTotalCount()) {
			result.setTotalCount(getJdbcTemplate().queryForObject("select count(*) from (" + sql + ") t", Integer.class,
					arguments.toArray()));
		}
		sql.append(order);
		if (report.getPageSize() > 0 && report.getPage() > 0) {
			sql.append(" limit ").append(report.getPageSize()).append(" offset ")
					.append((report.getPage() - 1) * report.getPageSize());
		}
		final int width = columns.length;
		result.setResult(getJdbcTemplate().query(sql.toString(), new RowMapper<List>() {
			public List mapRow(ResultSet rs, int row) throws SQLException {
				List<Object> values = new ArrayList<Object>(width);
				for (int i = 1; i <= width; i++) {
					values.add(rs.getObject(i));
				}
				return values;
			}
		}, arguments.toArray()));
		return result;
	}

	private static String expression(ReportType type, ReportField field) {
		String expression = FIELDS.get(type).get(field);
		if (expression == null) {
			throw new InvalidDataAccessApiUsageException("Reports of " + type + " have no field " + field);
		}
		return expression;
	}

	private static String condition(ReportType type, Groupable part, List<Object> arguments) {
		if (part instanceof ReportParameterGroup) {
			ReportParameterGroup group = (ReportParameterGroup) part;
			StringBuilder condition = new StringBuilder("(");
			for (Groupable member : group.getParameters()) {
				condition.append(condition.length() > 1 ? group.getGroupingOperator() == ReportParameterGroupingOperator.OR
						? " or " : " and " : "").append(condition(type, member, arguments));
			}
			return condition.append(condition.length() > 1 ? ")" : "true)").toString();
		}
		ReportParameter parameter = (ReportParameter) part;
		String expression = "(" + expression(type, parameter.getField()) + ")";
		if (expression.startsWith("(count(")) {
			throw new InvalidDataAccessApiUsageException("Counts cannot be filtered: " + parameter);
		}
		Object value = parameter.getValue();
		switch (parameter.getOperator()) {
		case BETWEEN:
			arguments.add(argument(((Object[]) value)[0]));
			arguments.add(argument(((Object[]) value)[1]));
			return expression + " between ? and ?";
		case IN:
			StringBuilder in = new StringBuilder(expression).append(" in (");
			for (Object member : (Object[]) value) {
				in.append(in.charAt(in.length() - 1) == '(' ? "?" : ", ?");
				arguments.add(argument(member));
			}
			return in.append(')').toString();
		case IS_NOT_NULL:
			return expression + " is not null";
		default:
			arguments.add(argument(value));
			switch (parameter.getOperator()) {
			case NOT_EQUALS:
				return expression + " <> ?";
			case LESS_THAN_OR_EQUALS:
				return expression + " <= ?";
			case GREATER_THAN_OR_EQUALS:
				return expression + " >= ?";
			default:
				return expression + " = ?";
			}
		}
	}

	private static Object argument(Object value) {
		return value instanceof Date && !(value instanceof Timestamp) ? new Timestamp(((Date) value).getTime()) : value;
	}

	private static String sqlType(ReportField field) {
		switch (field.getType()) {
		case INTEGER:
			return "integer";
		case LONG:
			return "bigint";
		case DOUBLE:
			return "double precision";
		case BOOLEAN:
			return "boolean";
		case DATE:
			return "timestamp";
		default:
			return "text";
		}
	}
}
