/*
 * Lists and removes policy nodes of all subclasses through the inherited list DAO. The overridden
 * where() extends the inherited criteria, so every query the base class builds from it, including
 * getByType, gets the deleted-node filter when excludeDeleted is set. delete() picks, per node,
 * between stamping a delete time and the inherited delete.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.AbstractPolicyNode;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.PolicyNodeDao;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * Policy nodes of every kind (AbstractPolicyNode: machines, gateways, machine groups, networks),
 * one list across tnt_config.policynode. Machines and machine groups are only marked deleted
 * (their delete time is in their own table); excludeDeleted leaves them out.
 */
public class HibernatePolicyNodeDaoImpl extends AbstractHibernateListDao<PolicyNode> implements PolicyNodeDao {

	public HibernatePolicyNodeDaoImpl() {
		super(AbstractPolicyNode.class, "name");
	}

	@Override
	protected DetachedCriteria where(boolean excludeDeleted, boolean excludeSystemObjects,
			Map<String, Object> whereProperties, String criteria, boolean matchAnywhere) {
		DetachedCriteria where = super.where(excludeDeleted, excludeSystemObjects, whereProperties, criteria, matchAnywhere);
		// The subselect collects the ids that have a delete time from both the node and nodegroup
		// tables. Hibernate replaces {alias} with the root table's alias, and the restriction is
		// ANDed with the inherited ones.
		if (excludeDeleted) {
			where.add(Restrictions.sqlRestriction("{alias}.id not in (select n.id from tnt_config.node n"
					+ " where n.delete_time is not null union all select g.id from tnt_config.nodegroup g"
					+ " where g.delete_time is not null)"));
		}
		return where;
	}

	public List<PolicyNode> getByType(PolicyNodeType[] types, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		// A null types array gives no where properties, so nodes of every type are listed;
		// otherwise the whole array goes in under "type".
		Map<String, Object> ofTypes = types == null ? null : Collections.<String, Object>singletonMap("type", types);
		// Always leaves deleted nodes out and keeps system objects.
		return getAll(true, false, ofTypes, criteria, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	/**
	 * Marks machines and machine groups deleted; removes networks.
	 */
	@Override
	public void delete(PolicyNode node) throws DataAccessException {
		// A DomainMember gets the current time as its delete time and is saved, so its row stays;
		// any other node goes to the inherited delete.
		if (node instanceof DomainMember) {
			((DomainMember) node).setDeleteTime(new Date());
			save(node);
		} else {
			super.delete(node);
		}
	}
}
