/*
 * Stores and reads machine summary reports and their login, application and partition rows through
 * Spring's JdbcTemplate. Every read goes through query(), which selects COLUMNS with a caller's
 * where clause and maps each row in report(). When statistics are wanted, loadStatistics() then
 * runs three more queries per report for its children. Writes find a report by machine id and
 * period rather than by its key: save() deletes that row before inserting the report and its
 * children, and recalculateVdiRatings() updates it in place. getLatest() and getLatestCount()
 * share the where clause built by restrict(), and the optional nodeDao and userDao decide whether
 * machines and users come back loaded or holding only an id.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.VirtualDisk;
import com.bellator.identity.common.data.stats.ApplicationStatistics;
import com.bellator.identity.common.data.stats.CpuStatistics;
import com.bellator.identity.common.data.stats.DiskStatistics;
import com.bellator.identity.common.data.stats.LoginStatistics;
import com.bellator.identity.common.data.stats.MemoryStatistics;
import com.bellator.identity.common.data.stats.PageFaultStatistics;
import com.bellator.identity.common.data.stats.PartitionStatistics;
import com.bellator.identity.common.data.stats.QueueStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.SwapStatistics;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;
import com.bellator.identity.common.reporting.QueryResult;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.dao.data.SummaryReportDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.data.VdiRatingProfileDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * The machine summary reports (tnt_audit.summaryreport), with their logins, applications and
 * partitions, over JDBC. A report is known by its machine and period, and comes back with a
 * shallow machine (its id only; the caller loads the machine when it needs more), and users of
 * its logins likewise. Restrictions by machine group or user group are not supported. The VDI
 * ratings are recalculated with the profiles VDIFIT and VDIUX.
 */
public class JdbcSummaryReportDaoImpl extends JdbcDaoSupport implements SummaryReportDao {

	/**
	 * Names looked up in vdiRatingProfileDao by recalculateVdiRatings(); the rating of the profile
	 * named here is stored in vdi_fit_rating, that of UX_PROFILE in vdi_ux_rating.
	 */
	static final String FIT_PROFILE = "VDIFIT";

	static final String UX_PROFILE = "VDIUX";

	/**
	 * The column order of a summaryreport row: query() selects it whole, and save() inserts every
	 * column but the leading id in this same order, so a new column must be added both here and at
	 * the matching place in save()'s values array.
	 */
	private static final String COLUMNS = "id, node_id, start_time, end_time, boot_time, boot_delay_ms,"
			+ " user_cpu_average, user_cpu_peak, system_cpu_average, system_cpu_peak, cpu_queue_average, cpu_queue_peak,"
			+ " memory_average, memory_peak, memory_total, swap_average, swap_total, page_fault_average, page_fault_peak,"
			+ " center_response_time, incoming_response_time, incomplete_connection_count, vdi_fit_rating, vdi_ux_rating,"
			+ " cpu_context_switches";

	/**
	 * An exists clause left open over the report alias r: each user appends its own login
	 * condition, or nothing, and then the closing parenthesis.
	 */
	private static final String LOGGED_IN = " and exists (select 1 from tnt_audit.summaryreport_login l where l.report_id = r.id";

	/**
	 * Must be set before recalculateVdiRatings(), the one method in this class that reads it.
	 */
	private VdiRatingProfileDao vdiRatingProfileDao;

	/**
	 * Optional: when it is null, or finds nothing for an id, node() builds a DefaultNode holding
	 * only that id.
	 */
	private NodeDao<Node> nodeDao;

	/**
	 * Optional in the same way, for the users of the logins read by loadStatistics().
	 */
	private UserDao userDao;

	public SummaryReport getById(int id) throws DataAccessException {
		// Loads the children too; an id with no row gives an empty list and so null.
		List<SummaryReport> reports = query("where id = ?", new Object[] { id }, true);
		return reports.isEmpty() ? null : reports.get(0);
	}

	/**
	 * Stores the report, replacing the one of the same machine and period with its statistics.
	 */
	public SummaryReport save(SummaryReport report) throws DataAccessException {
		// Deleting first makes save() a replace: saving a report twice for the same machine, start
		// and end leaves one row, not two. Both this and the insert need report.getNode() to be
		// non-null.
		delete(report);
		// One value per column of COLUMNS after id, in the same order, 24 in all. A missing
		// statistics object stores NULL for its columns; page faults are read from inside the swap
		// statistics, where report() puts them.
		Object[] values = { report.getNode().getId(), report.getStartDate(), report.getEndDate(), report.getBootTime(),
				report.getBootDelayMs(), avg(report.getUserCpuStatistics()), peak(report.getUserCpuStatistics()),
				avg(report.getSystemCpuStatistics()), peak(report.getSystemCpuStatistics()),
				report.getCpuQueueStatistics() != null ? report.getCpuQueueStatistics().getAverageUsed() : null,
				report.getCpuQueueStatistics() != null ? report.getCpuQueueStatistics().getPeakUsed() : null,
				report.getMemoryStatistics() != null ? report.getMemoryStatistics().getAverageUsed() : null,
				report.getMemoryStatistics() != null ? report.getMemoryStatistics().getPeakUsed() : null,
				report.getMemoryStatistics() != null ? report.getMemoryStatistics().getTotalAllocated() : null,
				report.getSwapStatistics() != null ? report.getSwapStatistics().getAverageUsed() : null,
				report.getSwapStatistics() != null ? report.getSwapStatistics().getTotalAllocated() : null,
				pageFaults(report) != null ? pageFaults(report).getAverageUsed() : null,
				pageFaults(report) != null ? pageFaults(report).getPeakUsed() : null,
				report.getAverageCenterNetworkResponseTime(), report.getAverageIncomingNetworkResponseTime(),
				report.getIncompleteConnectionCount(), report.getVdiFitOverallRating(), report.getVdiUxOverallRating(),
				report.getCpuContextSwitchStatistics() != null ? report.getCpuContextSwitchStatistics().getAverageUsed() : null };
		// The substring after the first comma and its space drops "id", leaving "node_id,
		// start_time, ...", and 24 values give 23 "?, " followed by one "?". The PostgreSQL
		// returning clause hands back the new key, which the child rows below refer to; it is not
		// set on the report.
		int id = getJdbcTemplate().queryForObject("insert into tnt_audit.summaryreport ("
				+ COLUMNS.substring(COLUMNS.indexOf(',') + 2) + ") values (" + "?, ".repeat(values.length - 1)
				+ "?) returning id", Integer.class, values);
		// A null list counts as empty through nonNull(). A login's user is stored by id only, and
		// as NULL when the login has none.
		for (LoginStatistics login : nonNull(report.getLoginStatistics())) {
			getJdbcTemplate().update("insert into tnt_audit.summaryreport_login (report_id, name, user_id, login_time,"
					+ " logout_time, login_delay_ms) values (?, ?, ?, ?, ?, ?)", id, login.getName(),
					login.getUser() != null ? login.getUser().getId() : null, login.getLoginTime(),
					login.getLogoutTime(), login.getLoginDelayMs());
		}
		// The desktop application, like the user above, is kept only by its id.
		for (ApplicationStatistics application : nonNull(report.getApplicationStatistics())) {
			getJdbcTemplate().update("insert into tnt_audit.summaryreport_application (report_id, name, pid,"
					+ " desktop_application_id, start_time, end_time, launch_delay_ms, user_average_cpu, average_memory)"
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?)", id, application.getName(), application.getPid(),
					application.getDesktopApplication() != null ? application.getDesktopApplication().getId() : null,
					application.getStartTime(), application.getEndTime(), application.getLaunchDelayMs(),
					application.getUserAverageCpu(), application.getAverageMemory());
		}
		// Partitions are stored flat, each with its disk's type in disk_type; loadStatistics()
		// rebuilds one DiskStatistics per partition, so two partitions of one disk come back as
		// two disks of the same type.
		for (DiskStatistics disk : nonNull(report.getDiskStatistics())) {
			for (PartitionStatistics partition : nonNull(disk.getPartitionStatistics())) {
				getJdbcTemplate().update("insert into tnt_audit.summaryreport_partition (report_id, name,"
						+ " total_size_allocated, average_size_used, read_average, read_peak, write_average, write_peak,"
						+ " queue_peak, disk_type, datastore_id, read_io_average, write_io_average)"
						+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, partition.getName(),
						partition.getTotalSizeAllocated(), partition.getAverageSizeUsed(), partition.getReadAverage(),
						partition.getReadPeak(), partition.getWriteAverage(), partition.getWritePeak(),
						partition.getQueueStatistics() != null ? partition.getQueueStatistics().getPeakUsed() : null,
						disk.getType(),
						partition.getVirtualDisk() != null && partition.getVirtualDisk().getDatastore() != null
								? partition.getVirtualDisk().getDatastore().getId() : null,
						partition.getReadIoAverage(), partition.getWriteIoAverage());
			}
		}
		// The same object that was passed in.
		return report;
	}

	/**
	 * Removes by machine id and period, the identity save() replaces on; the report's own id plays
	 * no part.
	 */
	public void delete(SummaryReport report) throws DataAccessException {
		getJdbcTemplate().update("delete from tnt_audit.summaryreport where node_id = ? and start_time = ? and end_time = ?",
				report.getNode().getId(), report.getStartDate(), report.getEndDate());
	}

	public Collection<SummaryReport> getForNode(Node node, Date startDate, Date endDate, boolean matchEntireDay,
			boolean getAllStatistics, boolean shallow) throws DataAccessException {
		// With matchEntireDay a range from 14:30 on one day to 09:15 on another becomes midnight
		// of the first day to midnight after the last.
		Date[] range = range(startDate, endDate, matchEntireDay);
		// Selects every report overlapping the range: for 10:00 to 11:00, a report from 09:30 to
		// 10:15 matches (it ends after the start and starts before the end), while one ending
		// exactly at 10:00 does not. Children are loaded only when all statistics are wanted and
		// shallow is false.
		return query("where node_id = ? and end_time > ? and start_time < ? order by start_time", new Object[] {
				node.getId(), range[0], range[1] }, getAllStatistics && !shallow);
	}

	public QueryResult<Collection<SummaryReport>> getLatest(PolicyNode machines, DomainMember users,
			DesktopApplication desktopApplication, boolean onlyWhenUserLoggedIn, Date startDate, Date endDate, int limit,
			int offset, boolean getAllStatistics, boolean wantTotalCount, boolean shallow, boolean useRollup)
			throws DataAccessException {
		List<Object> arguments = new ArrayList<Object>();
		// restrict() adds to arguments in the order of its placeholders, so each query needs a
		// fresh list.
		String where = restrict(machines, users, desktopApplication, onlyWhenUserLoggedIn, startDate, endDate, arguments);
		// limit and offset are appended as numbers only when positive, so 0 means all rows and no
		// skipping; id after end_time gives reports with the same end a fixed order from one page
		// to the next.
		String page = " order by end_time desc, id" + (limit > 0 ? " limit " + limit : "")
				+ (offset > 0 ? " offset " + offset : "");
		QueryResult<Collection<SummaryReport>> result = new QueryResult<Collection<SummaryReport>>();
		result.setResult(query(where + page, arguments.toArray(), getAllStatistics && !shallow));
		// The count repeats the same restrictions without limit and offset, at the cost of a
		// second query.
		if (wantTotalCount) {
			result.setTotalCount(getLatestCount(machines, users, desktopApplication, onlyWhenUserLoggedIn, startDate,
					endDate));
		}
		return result;
	}

	public int getLatestCount(PolicyNode machines, DomainMember users, DesktopApplication desktopApplication,
			boolean onlyWhenUserLoggedIn, Date startDate, Date endDate) throws DataAccessException {
		List<Object> arguments = new ArrayList<Object>();
		String where = restrict(machines, users, desktopApplication, onlyWhenUserLoggedIn, startDate, endDate, arguments);
		// Same alias r as query(), so the clauses from restrict() fit both statements.
		return getJdbcTemplate().queryForObject("select count(*) from tnt_audit.summaryreport r " + where,
				Integer.class, arguments.toArray());
	}

	public Collection<Node> getNodesWithReportsForUser(User user, Date startDate, Date endDate, boolean matchEntireDay)
			throws DataAccessException {
		Date[] range = range(startDate, endDate, matchEntireDay);
		// LOGGED_IN plus the user test and the closing parenthesis keeps only reports in which
		// this user has a login; distinct gives each machine once, in id order. Arguments follow
		// the placeholders: range start, range end, user id.
		return getJdbcTemplate().query("select distinct r.node_id from tnt_audit.summaryreport r where r.end_time > ?"
				+ " and r.start_time < ?" + LOGGED_IN + " and l.user_id = ?) order by r.node_id", new RowMapper<Node>() {
			public Node mapRow(ResultSet rs, int row) throws SQLException {
				// Each id goes through node(), so with a nodeDao set this costs one more lookup
				// per machine.
				return node(rs.getInt(1));
			}
		}, range[0], range[1], user.getId());
	}

	/**
	 * A profile's rating is the weighted mean of its calculations' ratings: 3 (good) up to the
	 * fair threshold, 2 (fair) up to the poor threshold, 1 (poor) above; calculations without a
	 * value in the report do not count.
	 */
	public void recalculateVdiRatings(SummaryReport report) throws DataAccessException {
		// A profile that does not exist yields a null rating, and that null is stored as well.
		report.setVdiFitOverallRating(rate(vdiRatingProfileDao.getByName(FIT_PROFILE), report));
		report.setVdiUxOverallRating(rate(vdiRatingProfileDao.getByName(UX_PROFILE), report));
		// Updates the row by machine and period, as save() identifies it; for a report never saved
		// no row changes, but the object still carries the new ratings.
		getJdbcTemplate().update("update tnt_audit.summaryreport set vdi_fit_rating = ?, vdi_ux_rating = ?"
				+ " where node_id = ? and start_time = ? and end_time = ?", report.getVdiFitOverallRating(),
				report.getVdiUxOverallRating(), report.getNode().getId(), report.getStartDate(), report.getEndDate());
	}

	/**
	 * Worked through: components of weight 2 and 1 whose values rate 3 and 1 give (2·3 + 1·1) / (2
	 * + 1) = 7/3 ≈ 2.33. With no profile the loop runs over an empty list.
	 */
	private static Double rate(VdiRatingProfile profile, SummaryReport report) {
		double weights = 0;
		double sum = 0;
		for (VdiRatingProfileCalculationComponent component : profile != null ? profile.getCalculationComponents()
				: Collections.<VdiRatingProfileCalculationComponent> emptyList()) {
			Number value;
			try {
				// A fresh calculator is built through its no-argument constructor for each
				// component on each call; a class that cannot be built that way ends in
				// InvalidDataAccessApiUsageException.
				value = ((VdiRatingProfileCalculator) component.getCalculatorClass().getDeclaredConstructor().newInstance())
						.calculateValue(report);
			} catch (ReflectiveOperationException e) {
				throw new InvalidDataAccessApiUsageException("Cannot use calculator " + component.getCalculatorClass(), e);
			}
			if (value != null) {
				double v = value.doubleValue();
				// With a fair threshold of 50 and a poor threshold of 80, a value of 50 rates 3,
				// 65 rates 2 and 81 rates 1.
				sum += component.getWeight() * (v <= component.getFairThreshold() ? 3 : v <= component.getPoorThreshold() ? 2 : 1);
				weights += component.getWeight();
			}
		}
		// When no component had a value, or there were none, the result is null rather than the
		// NaN of zero divided by zero.
		return weights > 0 ? sum / weights : null;
	}

	private String restrict(PolicyNode machines, DomainMember users, DesktopApplication desktopApplication,
			boolean onlyWhenUserLoggedIn, Date startDate, Date endDate, List<Object> arguments) {
		// Starting from "where true" lets every condition below begin with " and", whichever are
		// present; each placeholder's value is added to arguments at the same moment, which keeps
		// them in order.
		StringBuilder where = new StringBuilder("where true");
		if (startDate != null) {
			where.append(" and r.end_time > ?");
			arguments.add(startDate);
		}
		if (endDate != null) {
			where.append(" and r.start_time < ?");
			arguments.add(endDate);
		}
		if (machines != null) {
			// Only a single machine can restrict the reports; any other PolicyNode is refused
			// rather than ignored.
			if (!(machines instanceof Node)) {
				throw new InvalidDataAccessApiUsageException("Reports are restricted by machine only");
			}
			where.append(" and r.node_id = ?");
			arguments.add(machines.getId());
		}
		// A user restriction already requires a login by that user, so onlyWhenUserLoggedIn is
		// applied only when no user is given.
		if (users != null) {
			if (!(users instanceof User)) {
				throw new InvalidDataAccessApiUsageException("Reports are restricted by user only");
			}
			where.append(LOGGED_IN).append(" and l.user_id = ?)");
			arguments.add(users.getId());
		} else if (onlyWhenUserLoggedIn) {
			where.append(LOGGED_IN).append(")");
		}
		// Keeps reports that list at least one run of this desktop application.
		if (desktopApplication != null) {
			where.append(" and exists (select 1 from tnt_audit.summaryreport_application a where a.report_id = r.id"
					+ " and a.desktop_application_id = ?)");
			arguments.add(desktopApplication.getId());
		}
		return where.toString();
	}

	private List<SummaryReport> query(String where, Object[] arguments, final boolean statistics) {
		// Every where clause given here refers to the table as r or by bare column names.
		return getJdbcTemplate().query("select " + COLUMNS + " from tnt_audit.summaryreport r " + where,
				new RowMapper<SummaryReport>() {
					public SummaryReport mapRow(ResultSet rs, int row) throws SQLException {
						// When statistics is true, each row costs three more queries in
						// loadStatistics().
						return report(rs, statistics);
					}
				}, arguments);
	}

	private SummaryReport report(ResultSet rs, boolean statistics) throws SQLException {
		SummaryReport report = new SummaryReport();
		// With a nodeDao set, this is one lookup per row.
		report.setNode(node(rs.getInt("node_id")));
		report.setStartDate(rs.getTimestamp("start_time"));
		report.setEndDate(rs.getTimestamp("end_time"));
		report.setBootTime(rs.getTimestamp("boot_time"));
		report.setBootDelayMs(get(rs, "boot_delay_ms", Float.class));
		report.setUserCpuStatistics(cpu(get(rs, "user_cpu_average", Double.class), get(rs, "user_cpu_peak", Double.class)));
		report.setSystemCpuStatistics(cpu(get(rs, "system_cpu_average", Double.class), get(rs, "system_cpu_peak", Double.class)));
		// The statistics objects set here are always created, with null members where columns are
		// NULL, so on a read report they are never null; the null checks in save() serve reports
		// built elsewhere.
		QueueStatistics queue = new QueueStatistics();
		queue.setAverageUsed(get(rs, "cpu_queue_average", Double.class));
		queue.setPeakUsed(get(rs, "cpu_queue_peak", Double.class));
		report.setCpuQueueStatistics(queue);
		// The context switch column is carried as the average of a QueueStatistics, which is where
		// save() reads it back from.
		QueueStatistics switches = new QueueStatistics();
		switches.setAverageUsed(get(rs, "cpu_context_switches", Double.class));
		report.setCpuContextSwitchStatistics(switches);
		MemoryStatistics memory = new MemoryStatistics();
		memory.setAverageUsed(get(rs, "memory_average", Double.class));
		memory.setPeakUsed(get(rs, "memory_peak", Double.class));
		memory.setTotalAllocated(get(rs, "memory_total", Long.class));
		report.setMemoryStatistics(memory);
		SwapStatistics swap = new SwapStatistics();
		swap.setAverageUsed(get(rs, "swap_average", Double.class));
		swap.setTotalAllocated(get(rs, "swap_total", Long.class));
		// Page faults live inside the swap statistics, mirroring pageFaults() in save().
		PageFaultStatistics pageFaults = new PageFaultStatistics();
		pageFaults.setAverageUsed(get(rs, "page_fault_average", Double.class));
		pageFaults.setPeakUsed(get(rs, "page_fault_peak", Double.class));
		swap.setPageFaultStatistics(pageFaults);
		report.setSwapStatistics(swap);
		report.setAverageCenterNetworkResponseTime(get(rs, "center_response_time", Float.class));
		report.setAverageIncomingNetworkResponseTime(get(rs, "incoming_response_time", Float.class));
		report.setIncompleteConnectionCount(get(rs, "incomplete_connection_count", Integer.class));
		report.setVdiFitOverallRating(get(rs, "vdi_fit_rating", Double.class));
		report.setVdiUxOverallRating(get(rs, "vdi_ux_rating", Double.class));
		if (statistics) {
			// The report's id is needed only here, to find its child rows.
			loadStatistics(report, rs.getInt("id"));
		}
		return report;
	}

	private void loadStatistics(SummaryReport report, int id) {
		// select * ties this mapping to the child table's column names.
		report.setLoginStatistics(getJdbcTemplate().query("select * from tnt_audit.summaryreport_login where report_id = ?",
				new RowMapper<LoginStatistics>() {
					public LoginStatistics mapRow(ResultSet rs, int row) throws SQLException {
						LoginStatistics login = new LoginStatistics();
						login.setName(rs.getString("name"));
						// user_id is tested through get() because getInt() reads NULL as 0. The
						// user comes from userDao when it is set and knows the id, else it is a
						// DefaultUser with only the id.
						if (get(rs, "user_id", Integer.class) != null) {
							User user = userDao != null ? userDao.getById(rs.getInt("user_id")) : null;
							if (user == null) {
								user = new DefaultUser();
								user.setId(rs.getInt("user_id"));
							}
							login.setUser(user);
						}
						login.setLoginTime(rs.getTimestamp("login_time"));
						login.setLogoutTime(rs.getTimestamp("logout_time"));
						login.setLoginDelayMs(get(rs, "login_delay_ms", Float.class));
						return login;
					}
				}, id));
		// The left join keeps applications whose desktop application is unknown.
		report.setApplicationStatistics(getJdbcTemplate().query(
				"select a.*, d.name as desktop_application_name from tnt_audit.summaryreport_application a left join"
						+ " tnt_config.desktopapplication d on d.id = a.desktop_application_id where a.report_id = ?",
				new RowMapper<ApplicationStatistics>() {
					public ApplicationStatistics mapRow(ResultSet rs, int row) throws SQLException {
						ApplicationStatistics application = new ApplicationStatistics();
						application.setName(rs.getString("name"));
						application.setPid(rs.getInt("pid"));
						application.setStartTime(rs.getTimestamp("start_time"));
						application.setEndTime(rs.getTimestamp("end_time"));
						application.setLaunchDelayMs(get(rs, "launch_delay_ms", Float.class));
						application.setUserAverageCpu(get(rs, "user_average_cpu", Double.class));
						application.setAverageMemory(get(rs, "average_memory", Double.class));
						// The desktop application is attached only when the join found a name, so
						// an id with no matching row is left off the read report.
						if (rs.getString("desktop_application_name") != null) {
							DesktopApplication desktopApplication = new DesktopApplication();
							desktopApplication.setId(rs.getInt("desktop_application_id"));
							desktopApplication.setName(rs.getString("desktop_application_name"));
							application.setDesktopApplication(desktopApplication);
						}
						return application;
					}
				}, id));
		// a disk of its type for each partition, and the datastore the partition lies on
		report.setDiskStatistics(getJdbcTemplate().query("select p.*, d.name as datastore_name from"
				+ " tnt_audit.summaryreport_partition p left join tnt_config.datastore d on d.id = p.datastore_id"
				+ " where p.report_id = ?", new RowMapper<DiskStatistics>() {
					public DiskStatistics mapRow(ResultSet rs, int row) throws SQLException {
						PartitionStatistics partition = new PartitionStatistics();
						partition.setName(rs.getString("name"));
						partition.setTotalSizeAllocated(get(rs, "total_size_allocated", Long.class));
						partition.setAverageSizeUsed(get(rs, "average_size_used", Double.class));
						partition.setReadAverage(get(rs, "read_average", Double.class));
						partition.setReadPeak(get(rs, "read_peak", Double.class));
						partition.setWriteAverage(get(rs, "write_average", Double.class));
						partition.setWritePeak(get(rs, "write_peak", Double.class));
						partition.setReadIoAverage(get(rs, "read_io_average", Double.class));
						partition.setWriteIoAverage(get(rs, "write_io_average", Double.class));
						QueueStatistics queue = new QueueStatistics();
						queue.setPeakUsed(get(rs, "queue_peak", Double.class));
						partition.setQueueStatistics(queue);
						// A datastore, wrapped in an otherwise empty VirtualDisk, is set only when
						// the partition has a datastore id; its name is null when no datastore row
						// matched.
						if (rs.getObject("datastore_id") != null) {
							Datastore datastore = new Datastore();
							datastore.setId(rs.getInt("datastore_id"));
							datastore.setName(rs.getString("datastore_name"));
							partition.setVirtualDisk(new VirtualDisk());
							partition.getVirtualDisk().setDatastore(datastore);
						}
						DiskStatistics disk = new DiskStatistics();
						disk.setType(rs.getString("disk_type"));
						// One disk per partition row; save() flattens them back by iterating
						// disks, then partitions.
						disk.setPartitionStatistics(Collections.singletonList(partition));
						return disk;
					}
				}, id));
	}

	/**
	 * @return the number in the column as the type (Integer, Long, Float or Double), null for NULL
	 */
	private static <T extends Number> T get(ResultSet rs, String column, Class<T> type) throws SQLException {
		// Takes whatever Number the driver returns, such as a BigDecimal, and narrows it with the
		// Number conversions: 12.7 asked for as Integer becomes 12, truncated.
		Number value = (Number) rs.getObject(column);
		if (value == null) {
			return null;
		}
		Number converted;
		if (type == Integer.class) {
			converted = value.intValue();
		} else if (type == Long.class) {
			converted = value.longValue();
		} else if (type == Float.class) {
			converted = value.floatValue();
		} else {
			converted = value.doubleValue();
		}
		// Each of the four documented types receives a value of its own class, so the cast holds
		// for them.
		return type.cast(converted);
	}

	/** The machine, from nodeDao when it is given (the inspector shows it), else only its id. */
	private Node node(int id) {
		// Falls back to a DefaultNode carrying only the id when no nodeDao is set or it returns
		// null for the id.
		Node node = nodeDao != null ? nodeDao.getById(id) : null;
		if (node == null) {
			node = new DefaultNode();
			node.setId(id);
		}
		return node;
	}

	/**
	 * NULL columns become null members, not zero.
	 */
	private static CpuStatistics cpu(Double average, Double peak) {
		CpuStatistics cpu = new CpuStatistics();
		cpu.setAverageUsed(average);
		cpu.setPeakUsed(peak);
		return cpu;
	}

	/**
	 * Together with peak() below, reads missing CPU statistics as null so save() can store NULL.
	 */
	private static Double avg(CpuStatistics cpu) {
		return cpu != null ? cpu.getAverageUsed() : null;
	}

	private static Double peak(CpuStatistics cpu) {
		return cpu != null ? cpu.getPeakUsed() : null;
	}

	/**
	 * Null when either the swap statistics or the page faults inside them are missing.
	 */
	private static PageFaultStatistics pageFaults(SummaryReport report) {
		return report.getSwapStatistics() != null ? report.getSwapStatistics().getPageFaultStatistics() : null;
	}

	/**
	 * Lets the save loops run over a missing list as over an empty one.
	 */
	private static <T> Collection<T> nonNull(Collection<T> collection) {
		return collection != null ? collection : Collections.<T> emptyList();
	}

	/**
	 * @return the range, widened to the start of the first and the end of the last day
	 */
	private static Date[] range(Date startDate, Date endDate, boolean matchEntireDay) {
		// Without matchEntireDay the dates pass through unchanged, nulls included; with it, both
		// must be non-null, as they are handed to Calendar.setTime.
		if (!matchEntireDay) {
			return new Date[] { startDate, endDate };
		}
		// Day boundaries follow the JVM's default time zone, from Calendar.getInstance().
		Calendar start = Calendar.getInstance();
		start.setTime(startDate);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		Calendar end = Calendar.getInstance();
		end.setTime(endDate);
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		// The end becomes the midnight after its day: 09:15 on one day gives 00:00 of the next.
		// Since the queries test start_time < end, this bound is exclusive and the last day is
		// covered whole.
		end.add(Calendar.DAY_OF_MONTH, 1);
		return new Date[] { start.getTime(), new Timestamp(end.getTimeInMillis()) };
	}

	public void setVdiRatingProfileDao(VdiRatingProfileDao vdiRatingProfileDao) {
		this.vdiRatingProfileDao = vdiRatingProfileDao;
	}

	/**
	 * node() uses this for every report and node id it reads.
	 */
	public void setNodeDao(NodeDao<Node> nodeDao) {
		this.nodeDao = nodeDao;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}
}
