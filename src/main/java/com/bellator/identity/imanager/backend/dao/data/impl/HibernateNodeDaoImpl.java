package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultNodeGroup;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.dao.DataAccessException;

/**
 * Machines (DefaultNode: tnt_config.policynode joined with tnt_config.node), gateways among them.
 * Deleted machines are only marked deleted. The criteria text matches a machine's name, its fully
 * qualified name or an address of one of its interfaces. A machine's groups are those whose
 * members it is.
 */
public class HibernateNodeDaoImpl extends AbstractNodeDao<Node> implements NodeDao<Node> {

	public HibernateNodeDaoImpl() {
		super(DefaultNode.class, "domain", "domain.name", "vmHost.name", "vmHostName", "lastContact - lastBootTime",
				"uptime", "stationGroup", "");
	}

	/**
	 * Saves the machine, typed WORKSTATION when it has no type yet (one made in the console): the
	 * machine lists show workstations and servers.
	 */
	@Override
	public Node save(Node node) throws DataAccessException {
		if (node.getType() == null) {
			node.setType(PolicyNodeType.WORKSTATION);
		}
		return super.save(node);
	}

	@Override
	protected Criterion matching(String criteria, MatchMode mode) {
		// A machine matches when its name (the base condition), its FQMN or any interface address
		// matches. All three use the same mode. For the SQL parameter the mode builds the pattern
		// itself: ANYWHERE turns "10.1" into "%10.1%".
		return Restrictions.or(Restrictions.or(super.matching(criteria, mode), Restrictions.ilike("FQMN", criteria, mode)),
				Restrictions.sqlRestriction("exists (select 1 from tnt_config.nodeinterface i where i.node_id = {alias}.id"
						+ " and i.ip_address ilike ?)", mode.toMatchString(criteria), StandardBasicTypes.STRING));
	}

	public List<Node> getByType(PolicyNodeType[] types, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException {
		// A null types array passes no map, so no type condition is added.
		Map<String, Object> ofTypes = types == null ? null : Collections.<String, Object>singletonMap("type", types);
		return getAll(true, false, ofTypes, null, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<Node> getByPriority(int[] priorities, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException {
		return list(byPriority(priorities, null), orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<Node> getByPriority(int[] priorities, String criteria, int startAt, int maxRecordsPerPage)
			throws DataAccessException {
		return list(byPriority(priorities, criteria), null, null, startAt, maxRecordsPerPage);
	}

	private DetachedCriteria byPriority(int[] priorities, String criteria) {
		// priorities must not be null, or this throws NullPointerException. The ints are boxed
		// into an Integer[] for the map value.
		Integer[] values = new Integer[priorities.length];
		for (int i = 0; i < priorities.length; i++) {
			values[i] = priorities[i];
		}
		return where(true, false, Collections.<String, Object>singletonMap("priority", values), criteria, true);
	}

	public int countByNodeGroup(NodeGroup group) throws DataAccessException {
		return count(inGroup(group, null));
	}

	public List<Node> getByNodeGroup(NodeGroup group, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException {
		return getByNodeGroup(group, null, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<Node> getByNodeGroup(NodeGroup group, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return list(inGroup(group, criteria), orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	/**
	 * The members of the group but the deleted ones.
	 */
	private DetachedCriteria inGroup(NodeGroup group, String criteria) {
		// The subquery yields the group's member ids, and the outer query then applies the
		// deletion and criteria filters. A deleted machine still in the group's membership is
		// therefore not listed. group must not be null.
		DetachedCriteria members = DetachedCriteria.forClass(DefaultNodeGroup.class).add(Restrictions.idEq(group.getId()))
				.createAlias("members", "member").setProjection(Projections.property("member.id"));
		return where(true, false, null, criteria, false).add(Subqueries.propertyIn("id", members));
	}

	public List<Node> getByFqmn(String fqmn, boolean excludeDeleted) throws DataAccessException {
		return list(where(excludeDeleted, false, null, null, false).add(Restrictions.eq("FQMN", fqmn).ignoreCase()), null,
				null, 0, 0);
	}

	/**
	 * @return the machines, but the deleted ones, with this name (any case)
	 */
	public List<Node> getByName(String name, VirtualManagementSystem virtualManagementSystem) throws DataAccessException {
		Map<String, Object> ofSystem = virtualManagementSystem == null ? null
				: Collections.<String, Object>singletonMap("virtualManagementSystem", virtualManagementSystem);
		return list(where(true, false, ofSystem, null, false).add(Restrictions.eq("name", name).ignoreCase()), null, null,
				0, 0);
	}

	/**
	 * @return the machines last in contact before this date, but the deleted and built-in ones
	 */
	public List<Node> getNotSeenSince(Date date) throws DataAccessException {
		// lt keeps out a machine last seen exactly at date. A machine with no lastContact never
		// compares as less, so it is not listed either.
		return list(where(true, true, null, null, false).add(Restrictions.lt("lastContact", date)), null, null, 0, 0);
	}

	/**
	 * @return the number of machines of this type, but the deleted ones, whose driver has
	 *         registered (activated: it has a registration time)
	 */
	public int getActivatedNodeCount(PolicyNodeType nodeType) throws DataAccessException {
		return count(where(true, false, Collections.<String, Object>singletonMap("type", nodeType), null, false)
				.add(Restrictions.isNotNull("registrationTime")));
	}

	protected List<Node> driverOptionTargets(Integer applyToGroupId) {
		// A positive id narrows the targets to that group's members. The stub group carries only
		// the id, which is all inGroup reads. Null, zero or negative targets whatever getAll
		// returns.
		if (applyToGroupId != null && applyToGroupId > 0) {
			DefaultNodeGroup group = new DefaultNodeGroup();
			group.setId(applyToGroupId);
			return getByNodeGroup(group, null, null, 0, 0);
		}
		return getAll();
	}
}
