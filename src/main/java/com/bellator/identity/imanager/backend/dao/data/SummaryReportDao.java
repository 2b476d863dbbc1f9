package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.reporting.QueryResult;

import java.util.Collection;
import java.util.Date;

import org.springframework.dao.DataAccessException;

/**
 * Stores the machine {@link SummaryReport}s.
 */
public interface SummaryReportDao extends DataObjectDao<SummaryReport> {

	/**
	 * @param matchEntireDay whether the range is widened to whole days
	 * @param getAllStatistics whether every statistic of the reports is loaded
	 * @param shallow whether the reports are loaded without their detail objects
	 */
	public Collection<SummaryReport> getForNode(Node node, Date startDate, Date endDate, boolean matchEntireDay,
			boolean getAllStatistics, boolean shallow) throws DataAccessException;

	/**
	 * The latest reports in the range, optionally restricted to machines, users or a desktop
	 * application (null for no restriction).
	 */
	public QueryResult<Collection<SummaryReport>> getLatest(PolicyNode machines, DomainMember users,
			DesktopApplication desktopApplication, boolean onlyWhenUserLoggedIn, Date startDate, Date endDate, int limit,
			int offset, boolean getAllStatistics, boolean wantTotalCount, boolean shallow, boolean useRollup)
			throws DataAccessException;

	/**
	 * @return the number of reports {@link #getLatest} finds for the same restrictions
	 */
	public int getLatestCount(PolicyNode machines, DomainMember users, DesktopApplication desktopApplication,
			boolean onlyWhenUserLoggedIn, Date startDate, Date endDate) throws DataAccessException;

	/**
	 * Lists the nodes that have reports for the user in the range. matchEntireDay widens the range
	 * to whole days, as in getForNode.
	 */
	public Collection<Node> getNodesWithReportsForUser(User user, Date startDate, Date endDate, boolean matchEntireDay)
			throws DataAccessException;

	/**
	 * Recomputes and stores the VDI ratings of the report from its node's profile.
	 */
	public void recalculateVdiRatings(SummaryReport report) throws DataAccessException;
}
