/*
 * Declares the SOAP web-service contract for reading and changing policies and the data linked to
 * them. It covers lookup by id and listing with optional filters: direction, search criteria,
 * trusted network, time window, service level or charge plan, plus sorting and paging. It also
 * covers counts, bulk save and delete, snapshots, enforced protocols and rule order. Every
 * operation declares ServiceException. Many operations are Java overloads of one name, so each
 * carries its own action value. The binding is document/literal with bare parameters, so
 * parameters are not wrapped in one operation element.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultChargePlan;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultServiceLevel;
import com.bellator.identity.common.data.DefaultTimeWindow;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.EnforcedProtocolContainer;
import com.bellator.identity.common.data.PolicyContainer;
import com.bellator.identity.common.data.PolicySnapshotContainer;
import com.bellator.identity.common.data.SortDirection;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * The service name and target namespace define the published contract, so changing either changes
 * what clients are built against.
 */
@WebService(name = "PolicyConfigurationService", targetNamespace = "http://www.bellator.com/identity/imanager/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface PolicyConfigurationService {
    /**
     * Fetches one policy by its int id, returned as the policy element.
     */
    @WebMethod(action = "getById")
    @WebResult(name = "policy")
    public DefaultPolicy get(@WebParam(name = "id") int id) throws ServiceException;

    /**
     * Unfiltered listing. The overloads below add direction, criteria, sorting and paging;
     * direction always comes before criteria, and both come before the sort and paging parameters.
     */
    @WebMethod(action = "getAll")
    @WebResult(name = "policies")
    public PolicyContainer getAll() throws ServiceException;

    /**
     * Narrows the listing by an int direction. It shares the Java name getAll, so its distinct
     * action is what separates it from the other getAll operations.
     */
    @WebMethod(action = "getAllByDirection")
    @WebResult(name = "policies")
    public PolicyContainer getAll(@WebParam(name = "direction") int direction) throws ServiceException;

    /**
     * Sorted, paged listing. Sort fields and their directions arrive as two separate arrays, and
     * start with maxRecordsPerPage selects the window of results returned.
     */
    @WebMethod(action = "getPaged")
    @WebResult(name = "policies")
    public PolicyContainer getAll(
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * The paged listing with the direction filter placed in front of the sort and paging
     * parameters.
     */
    @WebMethod(action = "getPagedByDirection")
    @WebResult(name = "policies")
    public PolicyContainer getAll(
            @WebParam(name = "direction") int direction,
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * The paged listing restricted by a criteria string, with the same sort and paging parameters.
     */
    @WebMethod(action = "getMatchesPaged")
    @WebResult(name = "policies")
    public PolicyContainer getAll(
            @WebParam(name = "criteria") String criteria,
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * The paged listing with both filters; direction precedes criteria, matching the order used by
     * the trusted-network variants.
     */
    @WebMethod(action = "getMatchesPagedByDirection")
    @WebResult(name = "policies")
    public PolicyContainer getAll(
            @WebParam(name = "direction") int direction,
            @WebParam(name = "criteria") String criteria,
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * Lists policies for one trusted network. The overloads after it repeat the getAll variants
     * with trustedNetwork as the first parameter.
     */
    @WebMethod(action = "getAllByTrustedNetwork")
    @WebResult(name = "policies")
    public PolicyContainer getAllByTrustedNetwork(@WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork)
            throws ServiceException;

    /**
     * Here direction follows the network rather than leading the parameter list.
     */
    @WebMethod(action = "getAllByTrustedNetworkByDirection")
    @WebResult(name = "policies")
    public PolicyContainer getAllByTrustedNetwork(
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork,
            @WebParam(name = "direction") int direction) throws ServiceException;

    /**
     * Sorted and paged listing within one trusted network.
     */
    @WebMethod(action = "getPagedByTrustedNetwork")
    @WebResult(name = "policies")
    public PolicyContainer getAllByTrustedNetwork(
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork,
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * Trusted network, then direction, then the sort and paging parameters.
     */
    @WebMethod(action = "getPagedByTrustedNetworkByDirection")
    @WebResult(name = "policies")
    public PolicyContainer getAllByTrustedNetwork(
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork,
            @WebParam(name = "direction") int direction,
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * Trusted network, then criteria, then the sort and paging parameters.
     */
    @WebMethod(action = "getMatchesPagedByTrustedNetwork")
    @WebResult(name = "policies")
    public PolicyContainer getAllByTrustedNetwork(
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork,
            @WebParam(name = "criteria") String criteria,
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * The fullest listing variant, with every filter and paging parameter.
     */
    @WebMethod(action = "getMatchesPagedByTrustedNetworkByDirection")
    @WebResult(name = "policies")
    public PolicyContainer getAllByTrustedNetwork(
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork,
            @WebParam(name = "direction") int direction,
            @WebParam(name = "criteria") String criteria,
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * Reads the policies held in a snapshot, chosen by a long value, and narrows them to one
     * trusted network. The snapshot element is qualified with the XML Schema namespace instead of
     * the service namespace, so clients must send it in that namespace.
     */
    @WebMethod(action = "getAllByTrustedNetworkAndSnapshot")
    @WebResult(name = "policies")
    public PolicyContainer getAllBySnapshot(
            @WebParam(name = "snapshot", targetNamespace = "http://www.w3.org/2001/XMLSchema") long snapshot,
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork)
            throws ServiceException;

    /**
     * The same snapshot read without a network filter, and again with snapshot in the XML Schema
     * namespace.
     */
    @WebMethod(action = "getAllBySnapshot")
    @WebResult(name = "policies")
    public PolicyContainer getAllBySnapshot(
            @WebParam(name = "snapshot", targetNamespace = "http://www.w3.org/2001/XMLSchema") long snapshot)
            throws ServiceException;

    /**
     * Lists policies tied to one time window.
     */
    @WebMethod(action = "getAllByTimeWindow")
    @WebResult(name = "policies")
    public PolicyContainer getAllByTimeWindow(@WebParam(name = "timeWindow") DefaultTimeWindow timeWindow)
            throws ServiceException;

    /**
     * Interface methods are implicitly public, so the missing modifier changes nothing here; this
     * is the sorted, paged form of the time-window listing.
     */
    @WebMethod(action = "getPagedByTimeWindow")
    @WebResult(name = "policies")
    PolicyContainer getAllByTimeWindow(
            @WebParam(name = "timeWindow") DefaultTimeWindow timeWindow,
            @WebParam(name = "orderByNames") String[] orderByNames,
            @WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
            @WebParam(name = "start") int start,
            @WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;

    /**
     * Lists policies tied to one service level.
     */
    @WebMethod(action = "getAllByServiceLevel")
    @WebResult(name = "policies")
    PolicyContainer getAllByServiceLevel(@WebParam(name = "serviceLevel") DefaultServiceLevel serviceLevel)
            throws ServiceException;

    /**
     * Lists policies tied to one charge plan.
     */
    @WebMethod(action = "getAllByChargePlan")
    @WebResult(name = "policies")
    PolicyContainer getAllByChargePlan(@WebParam(name = "chargePlan") DefaultChargePlan chargePlan)
            throws ServiceException;

    /**
     * Total policy count with no filter.
     */
    @WebMethod(action = "getPolicyCount")
    @WebResult(name = "count")
    public int getCount() throws ServiceException;

    /**
     * Counts with the same filters as getAllByTrustedNetwork(trustedNetwork, direction). A caller
     * can pair it with the paged listing to size its pages: a count of 45 with maxRecordsPerPage
     * 20 gives three pages.
     */
    @WebMethod(action = "getPolicyCountByTrustedNetworkByDirection")
    @WebResult(name = "count")
    public int getCount(
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork,
            @WebParam(name = "direction") int direction) throws ServiceException;

    /**
     * Count with criteria added, matching the fullest trusted-network listing minus sorting and
     * paging.
     */
    @WebMethod(action = "getMatchingPolicyCountByTrustedNetworkByDirection")
    @WebResult(name = "count")
    public int getCount(
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork,
            @WebParam(name = "direction") int direction,
            @WebParam(name = "criteria") String criteria) throws ServiceException;

    /**
     * Saves every policy in the container in one call. There is no return value, so a failure
     * reaches the caller only as a ServiceException.
     */
    @WebMethod(action = "saveAll")
    public void saveAll(@WebParam(name = "policies") PolicyContainer policies) throws ServiceException;

    /**
     * Deletes the policies in the container, with the same void-or-exception outcome as saveAll.
     */
    @WebMethod(action = "deleteAll")
    public void deleteAll(@WebParam(name = "policies") PolicyContainer policies) throws ServiceException;

    /**
     * Lists the snapshots of one trusted network as a PolicySnapshotContainer, not as policies.
     */
    @WebMethod(action = "getSnapshots")
    @WebResult(name = "snapshots")
    public PolicySnapshotContainer getSnapshots(@WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork)
            throws ServiceException;

    @WebMethod(action = "getPagedSnapshots")
    @WebResult(name = "snapshots")
    public PolicySnapshotContainer getSnapshots(
            DefaultTrustedNetwork trustedNetwork, String[] orderByNames,
            SortDirection[] orderByDirections, int start, int maxRecordsPerPage) throws ServiceException;

    /**
     * Number of snapshots for one trusted network.
     */
    @WebMethod(action = "getSnapshotCount")
    @WebResult(name = "count")
    public int getSnapshotCount(@WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork)
            throws ServiceException;

    /**
     * Removes the snapshots of one trusted network.
     */
    @WebMethod(action = "deleteSnapshots")
    public void deleteSnapshots(@WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork)
            throws ServiceException;

    /**
     * Overload keyed by a long time with the singular action deleteSnapshot, so it targets a
     * snapshot by its time rather than a network.
     */
    @WebMethod(action = "deleteSnapshot")
    public void deleteSnapshots(@WebParam(name = "time") long time)
            throws ServiceException;

    /**
     * Restores the snapshot of the given trusted network identified by time. Time is the same kind
     * of long value that deleteSnapshot takes.
     */
    @WebMethod(action = "restoreSnapshot")
    public void restoreSnapshot(@WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork, @WebParam(name = "time") long time)
            throws ServiceException;

    /**
     * Reads the enforced protocols configured for one trusted network.
     */
    @WebMethod(action = "getEnforcedProtocols")
    @WebResult(name = "protocols")
    public EnforcedProtocolContainer getEnforcedProtocols(@WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork)
            throws ServiceException;

    /**
     * Stores the enforced protocols for one trusted network; pairs with getEnforcedProtocols.
     */
    @WebMethod(action = "saveEnforcedProtocols")
    public void saveEnforcedProtocols(
            @WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork,
            @WebParam(name = "protocols") EnforcedProtocolContainer protocols)
            throws ServiceException;

    /**
     * Moves a policy's rule order one way; decreasePolicyRuleOrder is its counterpart.
     */
    @WebMethod(action = "increasePolicyRuleOrder")
    public void increasePolicyRuleOrder(@WebParam(name = "policy") DefaultPolicy policy) throws ServiceException;

    /**
     * Counterpart of increasePolicyRuleOrder for the same policy argument.
     */
    @WebMethod(action = "decreasePolicyRuleOrder")
    public void decreasePolicyRuleOrder(@WebParam(name = "policy") DefaultPolicy policy) throws ServiceException;

    public DefaultPolicy insertAtRuleOrder(
            @WebParam(name = "policy") DefaultPolicy policy,
            @WebParam(name = "ruleOrder") int ruleOrder) throws ServiceException;
}
