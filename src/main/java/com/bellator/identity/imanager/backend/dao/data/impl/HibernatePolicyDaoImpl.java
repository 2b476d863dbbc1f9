/*
 * Keeps policy rules as ordered lists, one per trusted network and direction, and answers the
 * policy DAO's lookups, counts and rule-order changes. Each lookup builds its query through
 * ruleSet() or using() and runs it through the overridden list(), which sorts by direction and
 * rule order when no order names are given. Inserting and deleting pair a single-row save or
 * delete with moveRules(), a bulk update that shifts the later rules, and inserting uses
 * getMaxRuleOrder() to find the end of a list. These steps are separate statements, so a caller
 * that needs them kept together must run them in one transaction.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.AbstractPolicyNode;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.PolicyDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.support.DataAccessUtils;

/**
 * Policy rules (DefaultPolicy: tnt_config.policy). The rules of a trusted network and direction
 * are numbered from 1 by their rule order, without gaps: a rule inserted at an order moves the rules
 * at and after it down one place, and a deleted rule is removed and the rules after it move up
 * one. Policies have no delete mark: excludeDeleted changes nothing, and deleteAll removes the rows
 * even when not permanent. Lists without order names are in direction and rule order. The criteria
 * text matches the names of a rule's source, destination or application.
 */
public class HibernatePolicyDaoImpl extends AbstractHibernateListDao<Policy> implements PolicyDao {

	/**
	 * This is the default sort: each direction's rules come out together, numbered 1, 2, 3 in
	 * turn.
	 */
	private static final String[] RULE_ORDER = { "direction", "ruleOrder" };

	public HibernatePolicyDaoImpl() {
		// No text property is passed, because matching() below builds the text search itself.
		super(DefaultPolicy.class, null, "userActive", "");
	}

	@Override
	protected List<Policy> list(DetachedCriteria where, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) {
		// An empty array counts as no order, the same as null.
		boolean unordered = orderByColumnNames == null || orderByColumnNames.length == 0;
		// With the default order, the caller's directions are dropped, since they would pair with
		// the caller's names and not with RULE_ORDER.
		return super.list(where, unordered ? RULE_ORDER : orderByColumnNames, unordered ? null : orderByDirections,
				startAt, maxRecordsPerPage);
	}

	@Override
	protected Criterion matching(String criteria, MatchMode mode) {
		// One subquery of the ids of every policy node whose name matches, in any case; it is used
		// for both the source and the destination.
		DetachedCriteria nodes = DetachedCriteria.forClass(AbstractPolicyNode.class)
				.add(Restrictions.ilike("name", criteria, mode)).setProjection(Projections.id());
		// Applications need their own subquery because a rule's application is a different entity
		// from its source and destination nodes.
		DetachedCriteria applications = DetachedCriteria.forClass(DefaultApplication.class)
				.add(Restrictions.ilike("name", criteria, mode)).setProjection(Projections.id());
		// A rule matches when any one of the three ids is in its subquery. For example, "web"
		// finds a rule whose destination is named "WebServer" even when neither its source nor its
		// application matches, given a match mode that allows a partial match.
		return Restrictions.or(Restrictions.or(Subqueries.propertyIn("source.id", nodes),
				Subqueries.propertyIn("destination.id", nodes)), Subqueries.propertyIn("application.id", applications));
	}

	/**
	 * The rules of the trusted network (all when null) and direction (both when null).
	 */
	private DetachedCriteria ruleSet(TrustedNetwork trustedNetwork, Integer direction, boolean excludeDeleted,
			String criteria) {
		// Only the given keys go into the scope, so a null network or direction adds no condition
		// on it.
		Map<String, Object> scope = new HashMap<String, Object>();
		if (trustedNetwork != null) {
			// The network is compared by id, so any TrustedNetwork object carrying the right id is
			// enough.
			scope.put("trustedNetwork.id", trustedNetwork.getId());
		}
		if (direction != null) {
			scope.put("direction", direction);
		}
		return where(excludeDeleted, false, scope, criteria, false);
	}

	public List<Policy> getAll(int direction) throws DataAccessException {
		// This lists one direction across every trusted network, in the default rule order.
		return list(ruleSet(null, direction, true, null), null, null, 0, 0);
	}

	public List<Policy> getAll(int direction, boolean excludeDeleted, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return getAll(direction, excludeDeleted, null, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<Policy> getAll(int direction, boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return list(ruleSet(null, direction, excludeDeleted, criteria), orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException {
		// This lists both directions of one network, sorted by direction and then rule order.
		return list(ruleSet(trustedNetwork, null, true, null), null, null, 0, 0);
	}

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, int direction) throws DataAccessException {
		return list(ruleSet(trustedNetwork, direction, true, null), null, null, 0, 0);
	}

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, boolean excludeDeleted,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException {
		return list(ruleSet(trustedNetwork, null, excludeDeleted, null), orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, boolean excludeDeleted, int direction,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException {
		// Delegates with a null criteria text.
		return getByTrustedNetwork(trustedNetwork, excludeDeleted, direction, null, orderByColumnNames,
				orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, boolean excludeDeleted, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException {
		return list(ruleSet(trustedNetwork, null, excludeDeleted, criteria), orderByColumnNames, orderByDirections,
				startAt, maxRecordsPerPage);
	}

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, boolean excludeDeleted, int direction,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException {
		return list(ruleSet(trustedNetwork, direction, excludeDeleted, criteria), orderByColumnNames, orderByDirections,
				startAt, maxRecordsPerPage);
	}

	public List<Policy> getByTimeWindow(TimeWindow timeWindow) throws DataAccessException {
		return getByTimeWindow(timeWindow, true, null, null, 0, 0);
	}

	public List<Policy> getByTimeWindow(TimeWindow timeWindow, boolean excludeDeleted, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return using("timeWindow", timeWindow, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<Policy> getByServiceLevel(ServiceLevel serviceLevel) throws DataAccessException {
		return using("serviceLevel", serviceLevel, null, null, 0, 0);
	}

	public List<Policy> getByChargePlan(ChargePlan chargePlan) throws DataAccessException {
		return using("chargePlan", chargePlan, null, null, 0, 0);
	}

	private List<Policy> using(String property, Object value, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) {
		// Shared by the time window, service level and charge plan lookups. It applies one
		// equality on the named association, across every network and direction, and uses the
		// default rule order when no names are given.
		return list(where(true, false, Collections.<String, Object>singletonMap(property, value), null, false),
				orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public int countAll(boolean excludeDeleted) throws DataAccessException {
		// With a null network and direction, every rule is counted.
		return count(ruleSet(null, null, excludeDeleted, null));
	}

	public int countAll(boolean excludeDeleted, TrustedNetwork trustedNetwork, int direction) throws DataAccessException {
		return countAll(excludeDeleted, trustedNetwork, direction, null);
	}

	public int countAll(boolean excludeDeleted, TrustedNetwork trustedNetwork, int direction, String criteria)
			throws DataAccessException {
		return count(ruleSet(trustedNetwork, direction, excludeDeleted, criteria));
	}

	public void deleteAll(TrustedNetwork trustedNetwork, boolean permanent) throws DataAccessException {
		// This HQL bulk delete runs straight in the database. It skips the entity delete and
		// moveRules(), and it removes both directions of the network at once, so no renumbering is
		// needed. Policy objects already loaded in the session are not updated by it.
		getHibernateTemplate().bulkUpdate("delete from DefaultPolicy where trustedNetwork.id = ?", trustedNetwork.getId());
	}

	public Policy getByRuleOrder(TrustedNetwork trustedNetwork, int direction, int ruleOrder) throws DataAccessException {
		// Because the orders have no gaps, each order from 1 to getMaxRuleOrder finds one rule,
		// and an order outside that range matches no row.
		return first(ruleSet(trustedNetwork, direction, true, null).add(Restrictions.eq("ruleOrder", ruleOrder)));
	}

	public int getMaxRuleOrder(TrustedNetwork trustedNetwork, int direction) throws DataAccessException {
		// The max projection yields a single row holding the highest order, or null when there is
		// no rule.
		Number max = (Number) DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(
				ruleSet(trustedNetwork, direction, true, null).setProjection(Projections.max("ruleOrder"))));
		// A null max reads as 0, so the first rule inserted into an empty list gets order 1.
		return max != null ? max.intValue() : 0;
	}

	public void switchRuleOrder(Policy policy1, Policy policy2) throws DataAccessException {
		// Only the two rules change, so the numbering stays gap-free: orders 2 and 5 become 5 and
		// 2.
		int ruleOrder = policy1.getRuleOrder();
		policy1.setRuleOrder(policy2.getRuleOrder());
		policy2.setRuleOrder(ruleOrder);
		save(policy1);
		save(policy2);
	}

	/**
	 * Saves the policy at this rule order of its network and direction; an order past the last
	 * rule (or below 1) appends it.
	 */
	public Policy insertAtRuleOrder(Policy policy, int ruleOrder) throws DataAccessException {
		// last is the current highest order, or 0 for an empty list.
		int last = getMaxRuleOrder(policy.getTrustedNetwork(), policy.getDirection());
		// With rules 1 to 4, an order of 2 stays 2, while 0, -3 or 9 become 5, which appends the
		// rule.
		int order = ruleOrder < 1 || ruleOrder > last ? last + 1 : ruleOrder;
		// The shift must run before the save. It moves every rule with an order above order - 1,
		// so inserting at 2 turns 2, 3, 4 into 3, 4, 5 and frees place 2. When the rule is
		// appended, after equals last, so nothing moves.
		moveRules(policy, order - 1, 1);
		policy.setRuleOrder(order);
		return save(policy);
	}

	/**
	 * Removes the policy; the rules after it move up one place.
	 */
	@Override
	public void delete(Policy policy) throws DataAccessException {
		// The rule's own order is read afterwards from the in-memory object, which still holds it
		// after the delete.
		super.delete(policy);
		// For rules 1 to 5, deleting rule 2 turns 3, 4, 5 into 2, 3, 4, so the numbering keeps no
		// gaps.
		moveRules(policy, policy.getRuleOrder(), -1);
	}

	/**
	 * Moves the rules of the policy's network and direction after the rule order by places (the
	 * moved rules get a new version).
	 */
	private void moveRules(Policy policy, int after, int places) {
		// Parameters bind in this order: places, network id, direction, after. The policy's
		// trusted network must not be null, because its id is read here. The update runs in the
		// database, so Policy objects already loaded keep their old ruleOrder and version until
		// they are reloaded.
		getHibernateTemplate().bulkUpdate("update versioned DefaultPolicy set ruleOrder = ruleOrder + ?"
				+ " where trustedNetwork.id = ? and direction = ? and ruleOrder > ?", places,
				policy.getTrustedNetwork().getId(), policy.getDirection(), after);
	}
}
