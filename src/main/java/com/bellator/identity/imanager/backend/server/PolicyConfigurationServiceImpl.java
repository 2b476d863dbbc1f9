/*
 * Exposes policy configuration as a SOAP service by delegating to injected DAOs and wrapping lists
 * in container objects. Reads fetch policies by id, trusted network, time window, service level,
 * charge plan or snapshot, with optional direction, criteria, ordering and paging. Writes save or
 * delete batches, store enforced protocols for a network, shift a policy's rule order and insert
 * at a given rule order. Restoring a snapshot deletes a network's live policies, re-creates them
 * from the snapshot per direction, then saves an audit log record. The DAOs are set through
 * setters, so each must be set before the methods that use it.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.DefaultChargePlan;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultServiceLevel;
import com.bellator.identity.common.data.DefaultTimeWindow;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.EnforcedProtocol;
import com.bellator.identity.common.data.EnforcedProtocolContainer;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyContainer;
import com.bellator.identity.common.data.PolicySnapshotContainer;
import com.bellator.identity.common.data.ServiceContext;
import com.bellator.identity.common.data.SnapshotedPolicy;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.PolicyDao;
import com.bellator.identity.imanager.backend.dao.data.SnapshotedPolicyDao;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkDao;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkProtocolDao;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * getLog, getLogRecordDao, getDataObjectFactory and getServiceContextHolder, used by getTimezone
 * and auditChange, are inherited rather than defined in this class.
 */
@WebService(endpointInterface = "com.bellator.identity.imanager.backend.service.PolicyConfigurationService",
            serviceName = "PolicyConfigurationService",
            portName = "PolicyConfigurationService"
)
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
             use = SOAPBinding.Use.LITERAL,
             parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class PolicyConfigurationServiceImpl extends AbstractConfigurationServiceImpl
                                            implements PolicyConfigurationService {
  /**
   * Stores the enforced protocols of each trusted network; used only by getEnforcedProtocols and
   * saveEnforcedProtocols.
   */
  private TrustedNetworkProtocolDao protocolDao;
  /**
   * Holds the live policies; almost every read, count, save, delete and rule-order change goes
   * through it.
   */
  private PolicyDao policyDao;
  /**
   * Holds the snapshot copies of policies, keyed by a long snapshot time that restoreSnapshot also
   * formats as a date.
   */
  private SnapshotedPolicyDao snapshotedPolicyDao;
  private TrustedNetworkDao trustedNetworkDao;
  /**
   * Only supplies the configured time zone name that getTimezone reads for the audit message.
   */
  private SystemConfigurationDao systemConfigurationDao;

  @Override
  public DefaultPolicy get(int id) throws ServiceException {
    // The cast fails with ClassCastException if the DAO returns a Policy of another
    // implementation.
    return (DefaultPolicy) policyDao.getById(id);
  }

  @Override
  public PolicyContainer getAll() throws ServiceException {
    return new PolicyContainer(policyDao.getAll());
  }

  @Override
  public PolicyContainer getAll(int direction) throws ServiceException {
    return new PolicyContainer(policyDao.getAll(direction));
  }

  @Override
  public PolicyContainer getAll(String[] orderByColumnNames, SortDirection[] orderByDirections,
      int startAt, int maxRecordsPerPage) throws ServiceException {
    // The overloads without criteria pass false as the DAO's leading flag, while the criteria
    // overloads below pass true.
    return new PolicyContainer(
        policyDao.getAll(false, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
  }

  @Override
  public PolicyContainer getAll(int direction, String[] orderByColumnNames,
      SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
      throws ServiceException {
    return new PolicyContainer(policyDao.getAll(direction, false, orderByColumnNames,
        orderByDirections, startAt, maxRecordsPerPage));
  }

  @Override
  public PolicyContainer getAll(String criteria, String[] orderByColumnNames,
      SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
      throws ServiceException {
    return new PolicyContainer(policyDao.getAll(true, criteria, orderByColumnNames,
        orderByDirections, startAt, maxRecordsPerPage));
  }

  @Override
  public PolicyContainer getAll(int direction, String criteria, String[] orderByColumnNames,
      SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
      throws ServiceException {
    return new PolicyContainer(policyDao.getAll(direction, true, criteria, orderByColumnNames,
        orderByDirections, startAt, maxRecordsPerPage));
  }

  @Override
  public PolicyContainer getAllByTrustedNetwork(DefaultTrustedNetwork tn) throws ServiceException {
    // A null network is rejected here with an unchecked IllegalArgumentException, not a
    // ServiceException, before the DAO is reached.
    if (tn == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(policyDao.getByTrustedNetwork(tn));
  }

  @Override
  public PolicyContainer getAllByTrustedNetwork(DefaultTrustedNetwork tn, int direction)
      throws ServiceException {
    if (tn == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(policyDao.getByTrustedNetwork(tn, direction));
  }

  @Override
  public PolicyContainer getAllByTrustedNetwork(DefaultTrustedNetwork tn,
      String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
      int maxRecordsPerPage) throws ServiceException {
    if (tn == null) {
      throw new IllegalArgumentException();
    }
    // Unlike the paged getAll without criteria, every paged trusted-network overload passes true
    // as the DAO flag.
    return new PolicyContainer(policyDao.getByTrustedNetwork(tn, true, orderByColumnNames,
        orderByDirections, startAt, maxRecordsPerPage));

  }

  @Override
  public PolicyContainer getAllByTrustedNetwork(DefaultTrustedNetwork tn, int direction,
      String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
      int maxRecordsPerPage) throws ServiceException {
    if (tn == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(
        policyDao.getByTrustedNetwork(tn, true, direction, orderByColumnNames, orderByDirections,
            startAt, maxRecordsPerPage));
  }

  @Override
  public PolicyContainer getAllByTrustedNetwork(DefaultTrustedNetwork tn, String criteria,
      String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
      int maxRecordsPerPage) throws ServiceException {
    if (tn == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(policyDao.getByTrustedNetwork(tn, true, criteria, orderByColumnNames,
        orderByDirections, startAt, maxRecordsPerPage));
  }

  @Override
  public PolicyContainer getAllByTrustedNetwork(DefaultTrustedNetwork tn, int direction,
      String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
      int maxRecordsPerPage) throws ServiceException {
    if (tn == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(policyDao.getByTrustedNetwork(tn, true, direction, criteria,
        orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
  }

  @Override
  public PolicyContainer getAllBySnapshot(long snapshot) throws ServiceException {
    // Zero and negative snapshot values are rejected before any lookup.
    if (snapshot <= 0) {
      throw new IllegalArgumentException();
    }
    List<Policy> policies = new ArrayList<Policy>();

    List<SnapshotedPolicy> snapshots = snapshotedPolicyDao.getBySnapshot(snapshot);
    Iterator<SnapshotedPolicy> i = snapshots.iterator();
    while (i.hasNext()) {
      SnapshotedPolicy s = i.next();
      // Each snapshot row is copied into a new DefaultPolicy object only for the returned
      // container; nothing is saved.
      policies.add(new DefaultPolicy(s));
    }
    return new PolicyContainer(policies);
  }

  @Override
  public PolicyContainer getAllBySnapshot(long snapshot, DefaultTrustedNetwork tn)
      throws ServiceException {
    // Both a null network and a non-positive snapshot are rejected with the same exception.
    if (tn == null || snapshot <= 0) {
      throw new IllegalArgumentException();
    }
    List<Policy> policies = new ArrayList<Policy>();

    List<SnapshotedPolicy> snapshots = snapshotedPolicyDao.getByTrustedNetwork(tn, snapshot);
    Iterator<SnapshotedPolicy> i = snapshots.iterator();
    while (i.hasNext()) {
      SnapshotedPolicy s = i.next();
      policies.add(new DefaultPolicy(s));
    }
    return new PolicyContainer(policies);
  }

  @Override
  public PolicyContainer getAllByTimeWindow(DefaultTimeWindow timeWindow) throws ServiceException {
    if (timeWindow == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(policyDao.getByTimeWindow(timeWindow));
  }

  @Override
  public PolicyContainer getAllByTimeWindow(DefaultTimeWindow timeWindow,
      String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
      int maxRecordsPerPage) throws ServiceException {
    if (timeWindow == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(policyDao.getByTimeWindow(timeWindow, true, orderByColumnNames,
        orderByDirections, startAt, maxRecordsPerPage));
  }

  @Override
  public PolicyContainer getAllByServiceLevel(DefaultServiceLevel serviceLevel)
      throws ServiceException {
    if (serviceLevel == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(policyDao.getByServiceLevel(serviceLevel));
  }

  @Override
  public PolicyContainer getAllByChargePlan(DefaultChargePlan chargePlan) throws ServiceException {
    if (chargePlan == null) {
      throw new IllegalArgumentException();
    }
    return new PolicyContainer(policyDao.getByChargePlan(chargePlan));
  }

  @Override
  public int getCount() throws ServiceException {
    // Counts across all policies, with the DAO flag set to true.
    return policyDao.countAll(true);
  }

  @Override
  public int getCount(DefaultTrustedNetwork tn, int direction) throws ServiceException {
    return policyDao.countAll(true, tn, direction);
  }

  @Override
  public int getCount(DefaultTrustedNetwork tn, int direction, String criteria)
      throws ServiceException {
    return policyDao.countAll(true, tn, direction, criteria);
  }

  /**
   * Shared by saveAll; a null element stops the batch with IllegalArgumentException.
   */
  private void save(Policy policy) throws ServiceException {
    if (policy == null) {
      throw new IllegalArgumentException();
    }
    policyDao.save(policy);
  }

  /**
   * Only the id of the given policy is used; the DAO reloads it by that id, so other fields the
   * caller changed are ignored.
   */
  private void delete(Policy policy) throws ServiceException {
    if (policy == null) {
      throw new IllegalArgumentException();
    }
    // hydrate the policy for data access
    policyDao.delete(policyDao.getById(policy.getId()));
  }

  /**
   * A null container or a null list is silently ignored, but a null element throws from save, and
   * saves already made for earlier elements are not undone here.
   */
  @Override
  public void saveAll(PolicyContainer policies) throws ServiceException {
    if (policies != null && policies.getPolicies() != null) {
      Iterator<Policy> i = policies.getPolicies().iterator();
      while (i.hasNext()) {
        Policy temp = i.next();
        save(temp);
      }
    }
  }

  @Override
  public void deleteAll(PolicyContainer policies) throws ServiceException {
    if (policies != null && policies.getPolicies() != null) {
      // Sorts the caller's own list in place by descending rule order, so the highest rule order
      // is deleted first; a null element would throw NullPointerException in the comparator.
      Collections.sort(policies.getPolicies(), new Comparator<Policy>() {
        @Override
        public int compare(Policy o1, Policy o2) {
          // Example: rule orders 1, 3, 2 compare so the list becomes 3, 2, 1 before the loop below
          // deletes them in that order.
          if (o1.getRuleOrder() > o2.getRuleOrder()) {
            return -1;
          }
          if (o1.getRuleOrder() < o2.getRuleOrder()) {
            return 1;
          }
          return 0;
        }
      });
      Iterator<Policy> i = policies.getPolicies().iterator();
      while (i.hasNext()) {
        delete(i.next());
      }
    } else {
      // Unlike saveAll, a null container or null list is an error here.
      throw new IllegalArgumentException();
    }
  }

  @Override
  public EnforcedProtocolContainer getEnforcedProtocols(DefaultTrustedNetwork tn)
      throws ServiceException {
    // The network is passed straight to the DAO with no null check.
    return new EnforcedProtocolContainer(protocolDao.getByTrustedNetwork(tn));
  }

  @Override
  public void saveEnforcedProtocols(DefaultTrustedNetwork tn, EnforcedProtocolContainer protocols)
      throws ServiceException {
    // A null container or a null protocol list throws NullPointerException; each protocol is saved
    // separately against the same network.
    List<EnforcedProtocol> temp = protocols.getProtocols();
    Iterator<EnforcedProtocol> i = temp.iterator();
    while (i.hasNext()) {
      protocolDao.save(tn, i.next());
    }
  }

  @Override
  public void deleteSnapshots(DefaultTrustedNetwork tn) throws ServiceException {
    snapshotedPolicyDao.deleteByTrustedNetwork(tn);
  }

  @Override
  public void deleteSnapshots(long time) throws ServiceException {
    // Removes the snapshot rows whose snapshot value equals time, as the DAO defines that match.
    snapshotedPolicyDao.deleteBySnapshot(time);
  }

  @Override
  public PolicySnapshotContainer getSnapshots(DefaultTrustedNetwork tn) throws ServiceException {

    // Returns the snapshots of one network; getSnapshotCount gives the total for the paged
    // overload below.
    return new PolicySnapshotContainer(snapshotedPolicyDao.getSnapshots(tn));
  }

  @Override
  public PolicySnapshotContainer getSnapshots(DefaultTrustedNetwork tn,
      String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
      int maxRecordsPerPage) throws ServiceException {

    return new PolicySnapshotContainer(snapshotedPolicyDao.getSnapshots(tn, orderByColumnNames,
        orderByDirections, startAt, maxRecordsPerPage));
  }

  @Override
  public int getSnapshotCount(DefaultTrustedNetwork tn) throws ServiceException {
    return snapshotedPolicyDao.countAll(tn);
  }

  @Override
  public void restoreSnapshot(DefaultTrustedNetwork trustedNetwork, long time)
      throws ServiceException {
    // remove all the policies in this trusted network
    policyDao.deleteAll(trustedNetwork, true);

    // restore the direction 0 policies, renumbering rule order from 1
    List<SnapshotedPolicy> snapshotPolicies =
        snapshotedPolicyDao.getByTrustedNetwork(trustedNetwork, time, 0,
            new String[]{"ruleOrder"}, new SortDirection[]{SortDirection.ASCENDING}, -1, -1);
    // Rule orders are rebuilt from 1 in snapshot order, so snapshot orders 2, 5, 9 are saved as 1,
    // 2, 3.
    int ruleOrder = 1;
    for(SnapshotedPolicy snapshotPolicy: snapshotPolicies){
      // A fresh DefaultPolicy is filled from the snapshot rather than saving the snapshot object,
      // so restored rows are new policy objects.
      final Policy policy = new DefaultPolicy();
      policy.setLocalValues(snapshotPolicy, false);
      policy.setRuleOrder(ruleOrder++);
      policyDao.save(policy);
    }
    // restore the direction 1 policies, renumbering rule order from 1
    snapshotPolicies =
        snapshotedPolicyDao.getByTrustedNetwork(trustedNetwork, time, 1,
            new String[]{"ruleOrder"}, new SortDirection[]{SortDirection.ASCENDING}, -1, -1);
    // Reset so direction 1 is numbered from 1 on its own, not continuing from the direction 0
    // count.
    ruleOrder = 1;
    for(SnapshotedPolicy snapshotPolicy: snapshotPolicies){
      final Policy policy = new DefaultPolicy();
      policy.setLocalValues(snapshotPolicy, false);
      policy.setRuleOrder(ruleOrder++);
      policyDao.save(policy);
    }

    // A null time zone leaves the formatter in the JVM default zone.
    TimeZone timezone = getTimezone();
    // Medium date style with full time style, using the default locale.
    final DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL);
    if(timezone != null){
      formatter.setTimeZone(timezone);
    }
    // The message names the snapshot time being restored, not the moment of the restore.
    auditChange("Restored policy snapshot from " + formatter.format(new Date(time)));
  }

  private String createPolicyKey(Policy policy) {
    return policy.getIdentified() + "_" + policy.getSourceApplication().getId() + "_"
        + policy.isNotSourceApplication() + "_" + policy.getSource().getId() + "_"
        + policy.isNotSource() + "_" + policy.getApplication().getId() + "_"
        + policy.isNotApplication() + "_" + policy.getDestination().getId() + "_"
        + policy.isNotDestination() + "_" + policy.getTrustedNetwork().getId() + "_"
        + policy.getDirection() + "_" + policy.getAction();
  }

  /**
   * Moves the policy one place toward rule order 1 by swapping it with the policy in the same
   * network and direction whose order is one lower, e.g. order 4 swaps with 3; at order 1 nothing
   * happens. The check trusts the rule order carried by the caller's object.
   */
  @Override
  public void decreasePolicyRuleOrder(DefaultPolicy policy) throws ServiceException {
    if (policy.getRuleOrder() > 1) {
      Policy below = policyDao.getByRuleOrder(policy.getTrustedNetwork(), policy.getDirection(),
          policy.getRuleOrder() - 1);
      policyDao.switchRuleOrder(below, policy);
    }

  }

  @Override
  public void increasePolicyRuleOrder(DefaultPolicy policy) throws ServiceException {
    // The upper limit comes from the DAO for this network and direction: with a maximum of 5, a
    // policy at 5 stays put while one at 3 swaps with the policy at 4.
    if (policy.getRuleOrder() < policyDao.getMaxRuleOrder(policy.getTrustedNetwork(),
        policy.getDirection())) {
      Policy above = policyDao.getByRuleOrder(policy.getTrustedNetwork(), policy.getDirection(),
          policy.getRuleOrder() + 1);
      policyDao.switchRuleOrder(above, policy);
    }
  }

  @Override
  public DefaultPolicy insertAtRuleOrder(DefaultPolicy policy, int ruleOrder)
      throws ServiceException {
    // Placement and any shifting of other rule orders are left to the DAO; the cast fails if it
    // returns another Policy type.
    return (DefaultPolicy) policyDao.insertAtRuleOrder(policy, ruleOrder);
  }

  public PolicyDao getPolicyDao() {
    return policyDao;
  }

  public void setPolicyDao(PolicyDao policyDao) {
    this.policyDao = policyDao;
  }


  public SnapshotedPolicyDao getSnapshotedPolicyDao() {
    return snapshotedPolicyDao;
  }

  public void setSnapshotedPolicyDao(SnapshotedPolicyDao policySnapshotDao) {
    this.snapshotedPolicyDao = policySnapshotDao;
  }


  public TrustedNetworkDao getTrustedNetworkDao() {
    return trustedNetworkDao;
  }

  public void setTrustedNetworkDao(TrustedNetworkDao trustedNetworkDao) {
    this.trustedNetworkDao = trustedNetworkDao;
  }

  public TrustedNetworkProtocolDao getProtocolDao() {
    return protocolDao;
  }

  public void setProtocolDao(TrustedNetworkProtocolDao protocolDao) {
    this.protocolDao = protocolDao;
  }

  public SystemConfigurationDao getSystemConfigurationDao() {
    return systemConfigurationDao;
  }

  public void setSystemConfigurationDao(SystemConfigurationDao systemConfigurationDao) {
    this.systemConfigurationDao = systemConfigurationDao;
  }

  /**
   * Returns null, meaning "use the default zone", when no zone name is configured or when reading
   * it fails; the failure is logged instead of propagated so the audit still happens. An
   * unrecognised name gives GMT, as TimeZone.getTimeZone does.
   */
  private TimeZone getTimezone() {
    try {
      String timezone = systemConfigurationDao.getTimeZone();
      if (!StringUtil.defined(timezone)) {
        return null;
      }
      return TimeZone.getTimeZone(timezone);
    } catch (Exception e) {
      getLog().error("Error grabbing timezone", e);
    }
    return null;
  }

  /**
   * Writes one audit record without throwing for a missing DAO or empty message: a missing DAO is
   * only logged, and an undefined message is skipped.
   */
  private void auditChange(String message) {
    if (getLogRecordDao() == null) {
      getLog().error("No LogRecordDao defined.  Cannot log audit message");
      return;
    }
    if (StringUtil.defined(message)) {
      final LogRecord lr = getDataObjectFactory().createLogRecord();
      // The record is stamped with the time of the audit, not the time named in the message.
      lr.setTime(new Date());
      lr.setLevel(3);
      lr.setType(1);
      lr.setMessage(message);
      // The user is attached only when the context holder, its context and the context's user are
      // all present; otherwise the record is saved without a user.
      if (getServiceContextHolder() != null) {
        ServiceContext serviceContext = getServiceContextHolder().getServiceContext();
        if (serviceContext != null && serviceContext.getUser() != null) {
          lr.setUser(serviceContext.getUser());
        }
      }
      getLogRecordDao().save(lr);
    }
  }
}
