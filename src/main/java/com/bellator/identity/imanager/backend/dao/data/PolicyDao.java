package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TrustedNetwork;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Policy} objects. Policies are ordered per trusted network and direction by their
 * rule order, which starts at 1. excludeDeleted leaves out deleted policies.
 */
public interface PolicyDao extends DataObjectDao<Policy> {

	/**
	 * Takes no direction, flags or paging arguments, so it spans every trusted network and
	 * direction.
	 */
	public List<Policy> getAll() throws DataAccessException;

	/**
	 * direction selects one of the orderings described in the class comment.
	 */
	public List<Policy> getAll(int direction) throws DataAccessException;

	public List<Policy> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * The int direction and boolean flag lead the argument list, the reverse of the trusted
	 * network overloads.
	 */
	public List<Policy> getAll(int direction, boolean excludeDeleted, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<Policy> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<Policy> getAll(int direction, boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Unlike the overloads with excludeDeleted, these shorter forms take no flag.
	 */
	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException;

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, int direction) throws DataAccessException;

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, boolean excludeDeleted,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException;

	/**
	 * Here excludeDeleted comes before direction; the int and boolean types keep a swap from
	 * compiling.
	 */
	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, boolean excludeDeleted, int direction,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException;

	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, boolean excludeDeleted, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException;

	/**
	 * Same argument order as above, with criteria added.
	 */
	public List<Policy> getByTrustedNetwork(TrustedNetwork trustedNetwork, boolean excludeDeleted, int direction,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Takes no excludeDeleted flag, unlike the paged overload.
	 */
	public List<Policy> getByTimeWindow(TimeWindow timeWindow) throws DataAccessException;

	public List<Policy> getByTimeWindow(TimeWindow timeWindow, boolean excludeDeleted, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Lists the policies that use this service level.
	 */
	public List<Policy> getByServiceLevel(ServiceLevel serviceLevel) throws DataAccessException;

	/**
	 * Lists the policies that use this charge plan.
	 */
	public List<Policy> getByChargePlan(ChargePlan chargePlan) throws DataAccessException;

	/**
	 * Counts across all trusted networks and directions.
	 */
	public int countAll(boolean excludeDeleted) throws DataAccessException;

	/**
	 * Counts one trusted network and direction, the scope that rule orders are numbered in. With
	 * three policies numbered 1 to 3, getMaxRuleOrder returns 3 and a policy appended after them
	 * takes rule order 4. With none it returns 0, and the first policy takes 1.
	 */
	public int countAll(boolean excludeDeleted, TrustedNetwork trustedNetwork, int direction) throws DataAccessException;

	/**
	 * Pass the same network, direction and criteria as the listing it pages. insertAtRuleOrder at
	 * 2 moves the policies at 2 and 3 to 3 and 4.
	 */
	public int countAll(boolean excludeDeleted, TrustedNetwork trustedNetwork, int direction, String criteria)
			throws DataAccessException;

	/**
	 * Deletes every policy of the trusted network.
	 *
	 * @param permanent whether the rows are removed rather than marked deleted
	 */
	public void deleteAll(TrustedNetwork trustedNetwork, boolean permanent) throws DataAccessException;

	/**
	 * @return the policy at this rule order, or null
	 */
	public Policy getByRuleOrder(TrustedNetwork trustedNetwork, int direction, int ruleOrder) throws DataAccessException;

	/**
	 * @return the highest rule order in use, 0 if there is no policy
	 */
	public int getMaxRuleOrder(TrustedNetwork trustedNetwork, int direction) throws DataAccessException;

	/**
	 * Swaps the rule orders of the two policies and saves both.
	 */
	public void switchRuleOrder(Policy policy1, Policy policy2) throws DataAccessException;

	/**
	 * Saves the policy at this rule order, moving the policies at and after it one place down.
	 *
	 * @return the stored policy
	 */
	public Policy insertAtRuleOrder(Policy policy, int ruleOrder) throws DataAccessException;
}
