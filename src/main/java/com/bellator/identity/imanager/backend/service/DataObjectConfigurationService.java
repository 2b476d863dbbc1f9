package com.bellator.identity.imanager.backend.service;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.AbstractPolicyNode;
import com.bellator.identity.common.data.ApplicationContainer;
import com.bellator.identity.common.data.ChargePlanContainer;
import com.bellator.identity.common.data.DataObjectContainer;
import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultChargePlan;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.DefaultKey;
import com.bellator.identity.common.data.DefaultNetwork;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultNodeGroup;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultProtocol;
import com.bellator.identity.common.data.DefaultRole;
import com.bellator.identity.common.data.DefaultServiceLevel;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.DefaultTimeWindow;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainContainer;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.DomainMemberContainer;
import com.bellator.identity.common.data.GatewayContainer;
import com.bellator.identity.common.data.GroupContainer;
import com.bellator.identity.common.data.HostedApplicationContainer;
import com.bellator.identity.common.data.KeyContainer;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicenseConcurrencyStatus;
import com.bellator.identity.common.data.LicenseRequestInfo;
import com.bellator.identity.common.data.NetworkContainer;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeContainer;
import com.bellator.identity.common.data.NodeGroupContainer;
import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.data.OsInformation;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PolicyNodeContainer;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.ProtocolContainer;
import com.bellator.identity.common.data.RoleContainer;
import com.bellator.identity.common.data.ServiceLevelContainer;
import com.bellator.identity.common.data.SmartGroupOptions;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.StorableJobContainer;
import com.bellator.identity.common.data.SystemProperty;
import com.bellator.identity.common.data.TimeWindowContainer;
import com.bellator.identity.common.data.TrustedNetworkContainer;
import com.bellator.identity.common.data.UserContainer;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemContainer;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileRecalculationStatus;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.activation.DataSource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * The client interface for the DataObject service. It retrieves the various
 * data object containers and single data objects and manages data objects.
 * 
 */
@WebService(name = "DataObjectConfigurationService", targetNamespace = "http://www.vendor.example/identity/imanager/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface DataObjectConfigurationService {

	/**
	 * Attribute key for skipping the audit on save.
	 */
	static final String SKIP_AUDIT_ON_SAVE = "lwlSkipAuditOnSave";

	/**
	 * Get all roles.
	 * 
	 * @return A role container having all the roles.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllRoles")
	@WebResult(name = "roles")
	public RoleContainer getRoles() throws ServiceException;

	/**
	 * Get roles in page.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A role container having roles.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedRoles")
	@WebResult(name = "roles")
	public RoleContainer getRoles(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get role by id.
	 * 
	 * @param id
	 * @return A default role having the provided id.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getRoleById")
	@WebResult(name = "role")
	public DefaultRole getRole(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all keys.
	 * 
	 * @return A key container having all the keys
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllKeys")
	@WebResult(name = "keys")
	public KeyContainer getKeys() throws ServiceException;

	/**
	 * Get paged keys.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A key container having keys.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedKeys")
	@WebResult(name = "keys")
	public KeyContainer getKeys(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get key by id.
	 * 
	 * @param id
	 * @return A default key having key data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getKeyById")
	@WebResult(name = "key")
	public DefaultKey getKey(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all trusted networks.
	 * 
	 * @return A trusted network container having all the trusted networks.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllTrustedNetworks")
	@WebResult(name = "trustedNetworks")
	public TrustedNetworkContainer getTrustedNetworks() throws ServiceException;

	/**
	 * Get paged trusted networks.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A trusted network container having trusted networks.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedTrustedNetworks")
	@WebResult(name = "trustedNetworks")
	public TrustedNetworkContainer getTrustedNetworks(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged trusted networks by search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A trusted network container having trusted networks.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedTrustedNetworks")
	@WebResult(name = "trustedNetworks")
	public TrustedNetworkContainer getTrustedNetworks(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get trusted network by id.
	 * 
	 * @param id
	 * @return A default trusted network having trusted network data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getTrustedNetworkById")
	@WebResult(name = "trustedNetwork")
	public DefaultTrustedNetwork getTrustedNetwork(
			@WebParam(name = "id") int id) throws ServiceException;

	/**
	 * Get all protocols.
	 * 
	 * @return A protocol container having all the protocols.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllProtocols")
	@WebResult(name = "protocols")
	public ProtocolContainer getProtocols() throws ServiceException;

	/**
	 * Get paged protocols.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A protocol container having protocols.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedProtocols")
	@WebResult(name = "protocols")
	public ProtocolContainer getProtocols(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged protocols by search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A protocol container having protocols.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedProtocols")
	@WebResult(name = "protocols")
	public ProtocolContainer getProtocols(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get protocol by id.
	 * 
	 * @param id
	 * @return A default protocol having protocol data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getProtocolById")
	@WebResult(name = "protocol")
	public DefaultProtocol getProtocol(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all applications.
	 * 
	 * @return An application container having all the applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllApplications")
	@WebResult(name = "applications")
	public ApplicationContainer getApplications() throws ServiceException;

	/**
	 * Get paged applications.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return An application container having paged applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedApplications")
	@WebResult(name = "applications")
	public ApplicationContainer getApplications(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged applications by protocols.
	 * 
	 * @param protocols
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return An application container having paged applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedApplicationsByProtocol")
	@WebResult(name = "applications")
	public ApplicationContainer getApplications(
			@WebParam(name = "protocols") DefaultProtocol[] protocols,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged applications by search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return An application container having paged applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedApplications")
	@WebResult(name = "applications")
	public ApplicationContainer getApplications(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged applications by search criteria.
	 * 
	 * @param criteria
	 * @param start
	 * @param maxRecordsPerPage
	 * @return An application container having paged applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCombinedMatchingPagedApplications")
	@WebResult(name = "applications")
	public ApplicationContainer getApplications(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged applications by protocols and search criteria.
	 * 
	 * @param protocols
	 * @param criteria
	 * @param start
	 * @param maxRecordsPerPage
	 * @return An application container having paged applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCombinedMatchingPagedApplicationsByProtocol")
	@WebResult(name = "applications")
	public ApplicationContainer getApplications(
			@WebParam(name = "protocols") DefaultProtocol[] protocols,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get an application with data by id.
	 * 
	 * @param id
	 * @return A default application having application data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getApplicationById")
	@WebResult(name = "application")
	public DefaultApplication getApplication(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all gateways.
	 * 
	 * @return A gateway container having all the gateways.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllGateways")
	@WebResult(name = "gateways")
	public GatewayContainer getGateways() throws ServiceException;

	/**
	 * Get gateways by trusted network.
	 * 
	 * @param trustedNetwork
	 * @return - Gateway container having gateways by trusted network.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getGatewaysByTrustedNetwork")
	@WebResult(name = "gateways")
	public GatewayContainer getGateways(
			@WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork)
			throws ServiceException;

	/**
	 * Get the gateway count of a trusted network.
	 * 
	 * @param trustedNetwork
	 * @return Integer which is the count of gateways.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getGatewayCount")
	@WebResult(name = "gatewayCount")
	public int getGatewayCount(
			@WebParam(name = "trustedNetwork") DefaultTrustedNetwork trustedNetwork)
			throws ServiceException;

	/**
	 * Get paged gateways.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A gateway container having paged gateways.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedGateways")
	@WebResult(name = "gateways")
	public GatewayContainer getGateways(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged gateways by search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A gateway container having paged gateways.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedGateways")
	@WebResult(name = "gateways")
	public GatewayContainer getGateways(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged gateways by search criteria.
	 * 
	 * @param criteria
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A gateway container having paged gateways.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCombinedMatchingPagedGateways")
	@WebResult(name = "gateways")
	public GatewayContainer getGateways(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get a gateway by id.
	 * 
	 * @param id
	 * @return A gateway having gateway data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getGatewayById")
	@WebResult(name = "gateway")
	public DefaultGateway getGateway(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get a gateway by fqhn.
	 * 
	 * @param fqhn
	 * @return A gateway having gateway data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getGatewayByFqhn")
	@WebResult(name = "gateway")
	public DefaultGateway getGateway(@WebParam(name = "fqhn") String fqhn)
			throws ServiceException;

	/**
	 * Get all policy nodes.
	 * 
	 * @return A node container containing all the policy nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllNodes")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes() throws ServiceException;

	/**
	 * Get paged policy nodes.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node container containing paged policy nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedNodes")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged policy nodes by priority.
	 * 
	 * @param priority
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node container having paged policy nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedNodesByPriority")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes(
			@WebParam(name = "priority") int[] priority,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged policy nodes by type.
	 * 
	 * @param types
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node container having paged policy nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedNodesByType")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes(
			@WebParam(name = "priority") PolicyNodeType[] types,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get matching paged nodes filtered by types.
	 * 
	 * @param types
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node container containing matching paged policy nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedNodes")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes(
			@WebParam(name = "types") PolicyNodeType[] types,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get matching paged policy nodes filtered by type.
	 * 
	 * @param types
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A policy node container containing matching paged policy nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedPolicyNodes")
	@WebResult(name = "policyNodes")
	public PolicyNodeContainer<PolicyNode> getPolicyNodes(
			@WebParam(name = "types") PolicyNodeType[] types,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get matching paged domain members of a domain filtered by types.
	 * 
	 * @param types
	 * @param domain
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A domain member container having matching paged domain members.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedDomainMembers")
	@WebResult(name = "domainMembers")
	public DomainMemberContainer<DomainMember> getDomainMembers(
			@WebParam(name = "types") Integer[] types,
			@WebParam(name = "domain") Domain domain,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged matching nodes.
	 * 
	 * @param criteria
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node container containing paged matching nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCombinedMatchingPagedNodes")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged matching nodes by priority filtered by search criteria.
	 * 
	 * @param priority
	 * @param criteria
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node container having paged matching nodes by priority.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCombinedMatchingPagedNodesByPriority")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes(
			@WebParam(name = "priority") int[] priority,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged nodes in node group.
	 * 
	 * @param nodeGroup
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node container having paged nodes in a node group.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedNodesInNodeGroup")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes(
			@WebParam(name = "nodeGroup") DefaultNodeGroup nodeGroup,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get matching nodes in node group by search criteria.
	 * 
	 * @param nodeGroup
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node container having matching nodes in a node group.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingNodesInNodeGroup")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getNodes(
			@WebParam(name = "nodeGroup") DefaultNodeGroup nodeGroup,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Quick search for nodes matching a match string.
	 * 
	 * @param match
	 * @param count
	 * @return A node container having target nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "quickSearchNodes")
	@WebResult(name = "nodes")
	public NodeContainer quickSearchNodes(
			@WebParam(name = "match") String match,
			@WebParam(name = "count") int count) throws ServiceException;

	/**
	 * Quick search for policy nodes matching a match string.
	 * 
	 * @param match
	 * @param count
	 * @return A policy node container containing target nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "quickSearchPolicyNodes")
	@WebResult(name = "nodes")
	public PolicyNodeContainer<PolicyNode> quickSearchPolicyNodes(
			@WebParam(name = "match") String match,
			@WebParam(name = "count") int count) throws ServiceException;

	/**
	 * Quick search for gateways matching a match string.
	 * 
	 * @param match
	 * @param count
	 * @return A gateway container containing target gateways.
	 * @throws ServiceException
	 */
	@WebMethod(action = "quickSearchGateways")
	@WebResult(name = "gateways")
	public GatewayContainer quickSearchGateways(
			@WebParam(name = "match") String match,
			@WebParam(name = "count") int count) throws ServiceException;

	/**
	 * Get node count by node group.
	 * 
	 * @param nodeGroup
	 * @return Integer which is the count of nodes by node group.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getNodeCountByNodeGroup")
	@WebResult(name = "count")
	public int getNodeCount(@WebParam(name = "nodeGroup") DefaultNodeGroup nodeGroup)
			throws ServiceException;

	/**
	 * Get node by id.
	 * 
	 * @param id
	 * @return A default node having node data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getNodeById")
	@WebResult(name = "node")
	public DefaultNode getNode(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all networks.
	 * 
	 * @return A network container having all the networks.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllNetworks")
	@WebResult(name = "networks")
	public NetworkContainer getNetworks() throws ServiceException;

	/**
	 * Get paged networks.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A network container having paged networks.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedNetworks")
	@WebResult(name = "networks")
	public NetworkContainer getNetworks(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get matching paged networks by search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A network container having paged networks.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedNetworks")
	@WebResult(name = "networks")
	public NetworkContainer getNetworks(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged networks by search criteria.
	 * 
	 * @param criteria
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A network container having paged networks.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCombinedMatchingPagedNetworks")
	@WebResult(name = "networks")
	public NetworkContainer getNetworks(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get network by id.
	 * 
	 * @param id
	 * @return A default network having network data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getNetworkById")
	@WebResult(name = "network")
	public DefaultNetwork getNetwork(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all node groups.
	 * 
	 * @return A node group container having all the node groups.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllNodeGroups")
	@WebResult(name = "nodeGroups")
	public NodeGroupContainer getNodeGroups() throws ServiceException;

	/**
	 * Get matching paged node groups.
	 * 
	 * @param localOnly
	 * @param virtualManagementSystem
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A node group container having paged node groups.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedNodeGroups")
	@WebResult(name = "nodeGroups")
	public NodeGroupContainer getNodeGroups(
			@WebParam(name = "localOnly") boolean localOnly,
			@WebParam(name = "virtualManagementSystem") VirtualManagementSystem virtualManagementSystem,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Quick search for node groups matching a match string.
	 * 
	 * @param match
	 * @param count
	 * @return A node group container having target node groups.
	 * @throws ServiceException
	 */
	@WebMethod(action = "quickSearchNodeGroups")
	@WebResult(name = "nodeGroups")
	public NodeGroupContainer quickSearchNodeGroups(
			@WebParam(name = "match") String match, 
			@WebParam(name = "count") int count) 
			throws ServiceException;

	/**
	 * Get node group by id.
	 * 
	 * @param id
	 * @return A default node group having node group data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getNodeGroupById")
	@WebResult(name = "nodeGroup")
	public DefaultNodeGroup getNodeGroup(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all domains.
	 * 
	 * @return A domain container having all the domains.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllDomains")
	@WebResult(name = "domains")
	public DomainContainer getDomains() throws ServiceException;

	/**
	 * Get paged domains.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A domain container having paged domains.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedDomains")
	@WebResult(name = "domains")
	public DomainContainer getDomains(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged domains by search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A domain container having paged domains.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedDomains")
	@WebResult(name = "domains")
	public DomainContainer getDomains(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get domain by id.
	 * 
	 * @param id
	 * @return A default domain having domain data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getDomainById")
	@WebResult(name = "domain")
	public DefaultDomain getDomain(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get user container with all users.
	 * 
	 * @return A user container having all the users.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllUsers")
	@WebResult(name = "users")
	public UserContainer getUsers() throws ServiceException;

	/**
	 * Get user container with paged users.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A user container having paged users.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedUsers")
	@WebResult(name = "users")
	public UserContainer getUsers(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get user container with matching paged users using search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A user container having paged users.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedUsers")
	@WebResult(name = "users")
	public UserContainer getUsers(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get user container with paged users using search criteria.
	 * 
	 * @param criteria
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A user container having paged users.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCombinedMatchingPagedUsers")
	@WebResult(name = "users")
	public UserContainer getUsers(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get user container with paged users in group.
	 * 
	 * @param group
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A user container having paged users in a group.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedUsersInGroup")
	@WebResult(name = "users")
	public UserContainer getUsers(
			@WebParam(name = "group") DefaultGroup group,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get user container having matched users filtered by a group and search criteria.
	 * 
	 * @param group
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A user container having paged users.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingUsersInGroup")
	@WebResult(name = "users")
	public UserContainer getUsers(
			@WebParam(name = "group") DefaultGroup group,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get user count by group.
	 * 
	 * @param group
	 * @return Integer which is the count of users by group.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getUserCountByGroup")
	@WebResult(name = "count")
	public int getUserCount(@WebParam(name = "group") DefaultGroup group)
			throws ServiceException;

	/**
	 * Get user by id.
	 * 
	 * @param id
	 * @return A default user having user data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getUserById")
	@WebResult(name = "user")
	public DefaultUser getUser(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get user group container having all user groups.
	 * 
	 * @return A user group container having all the user groups.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllUserGroups")
	@WebResult(name = "userGroups")
	public GroupContainer getUserGroups() throws ServiceException;

	/**
	 * Get user group container having paged user groups.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A user group container having paged user groups.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedUserGroups")
	@WebResult(name = "userGroups")
	public GroupContainer getUserGroups(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get user group container having matched user groups.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A user group container having paged user groups.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedUserGroups")
	@WebResult(name = "userGroups")
	public GroupContainer getUserGroups(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get user group container having paged user groups.
	 * 
	 * @param criteria
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A user group container having paged user groups.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCombinedMatchingPagedUserGroups")
	@WebResult(name = "userGroups")
	public GroupContainer getUserGroups(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get a default group by id.
	 * 
	 * @param id
	 * @return A default group having group data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getUserGroupById")
	@WebResult(name = "userGroup")
	public DefaultGroup getUserGroup(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all hosted applications.
	 * 
	 * @return A hosted application container having all the hosted applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllHostedApplications")
	@WebResult(name = "hostedApplications")
	public HostedApplicationContainer getHostedApplications()
			throws ServiceException;

	/**
	 * Get paged hosted applications.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A hosted application container having paged hosted applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedHostedApplications")
	@WebResult(name = "hostedApplications")
	public HostedApplicationContainer getHostedApplications(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get hosted applications by node.
	 * 
	 * @param node
	 * @return A hosted application container having hosted applications by node.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getHostedApplicationsByNode")
	@WebResult(name = "hostedApplications")
	public HostedApplicationContainer getHostedApplications(
			@WebParam(name = "node") AbstractPolicyNode node)
			throws ServiceException;

	/**
	 * Get all time windows.
	 * 
	 * @return A time window container having all the time windows.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllTimeWindows")
	@WebResult(name = "timeWindows")
	public TimeWindowContainer getTimeWindows() throws ServiceException;

	/**
	 * Get paged time windows.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A time window container having paged time windows.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedTimeWindows")
	@WebResult(name = "timeWindows")
	public TimeWindowContainer getTimeWindows(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged time window by search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A time window container having paged time windows.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedTimeWindows")
	@WebResult(name = "timeWindows")
	public TimeWindowContainer getTimeWindows(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get default time window by id.
	 * 
	 * @param id
	 * @return A default time window having time window data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getTimeWindowById")
	@WebResult(name = "timeWindows")
	public DefaultTimeWindow getTimeWindow(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all desktop applications.
	 * 
	 * @return A collection containing all the desktop applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllDesktopApplications")
	@WebResult(name = "desktopApplications")
	public Collection<DesktopApplication> getDesktopAplications()
			throws ServiceException;

	/**
	 * Get matching paged desktop applications.
	 * 
	 * @param nodeId
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A list having matched desktop applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingDesktopApplications")
	@WebResult(name = "desktopApplications")
	public List<DesktopApplication> getDesktopApplications(
			@WebParam(name = "nodeId") Integer nodeId,
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get the count of desktop applications matching the criteria.
	 * 
	 * @param nodeId
	 * @param criteria
	 * @return Integer that is the count of desktop applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getDesktopApplicationMatchingCount")
	@WebResult(name = "count")
	public int getDesktopApplicationCount(
			@WebParam(name = "nodeId") Integer nodeId,
			@WebParam(name = "criteria") String criteria)
			throws ServiceException;

	/**
	 * Get a desktop application by id.
	 * 
	 * @param id
	 * @return A desktop application having the given id.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getDesktopApplicationById")
	@WebResult(name = "desktopApplication")
	public DesktopApplication getDesktopApplication(
			@WebParam(name = "id") int id) throws ServiceException;

	/**
	 * Save desktop applications.
	 * 
	 * @param desktopApplicationsToSave
	 * @return Updated desktop applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "saveDesktopApplication")
	@WebResult(name = "savedDesktopApplications")
	public Collection<DesktopApplication> saveDesktopApplication(
			@WebParam(name = "desktopApplicationsToSave") Collection<DesktopApplication> desktopApplicationsToSave)
			throws ServiceException;

	/**
	 * Get virtual management system by id.
	 * 
	 * @param id
	 * @return A virtual management system having the given id.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getVritualManagementSystemById")
	@WebResult(name = "virtualManagementSytem")
	public VirtualManagementSystem getVirtualManagementSystem(
			@WebParam(name = "id") int id) throws ServiceException;

	/**
	 * Get all virtual management systems.
	 * 
	 * @return A virtual management system container having all the management systems.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllVirtualManagementSystems")
	@WebResult(name = "virtualManagementSystems")
	public VirtualManagementSystemContainer getVirtualManagementSystems()
			throws ServiceException;

	/**
	 * Get all service levels.
	 * 
	 * @return A service level container having all the service levels.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllServiceLevels")
	@WebResult(name = "serviceLevels")
	public ServiceLevelContainer getServiceLevels() throws ServiceException;

	/**
	 * Get paged services level container.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A service level container having paged service levels.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedServiceLevels")
	@WebResult(name = "serviceLevels")
	public ServiceLevelContainer getServiceLevels(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get paged service level filtered by search criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A service level container having paged service levels.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedServiceLevels")
	@WebResult(name = "serviceLevels")
	public ServiceLevelContainer getServiceLevels(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get service level by id.
	 * 
	 * @param id
	 * @return A default service level having service level data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getServiceLevelById")
	@WebResult(name = "serviceLevels")
	public DefaultServiceLevel getServiceLevel(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get all charge plans.
	 * 
	 * @return A charge plan container having all the charge plans.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getAllChargePlans")
	@WebResult(name = "chargePlans")
	public ChargePlanContainer getChargePlans() throws ServiceException;

	/**
	 * Get paged charge plans.
	 * 
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A charge plan container having paged charge plans.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPagedChargePlans")
	@WebResult(name = "chargePlans")
	public ChargePlanContainer getChargePlans(
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get matching paged charge plans by criteria.
	 * 
	 * @param criteria
	 * @param orderByNames
	 * @param orderByDirections
	 * @param start
	 * @param maxRecordsPerPage
	 * @return A charge plan container having paged charge plans.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingPagedChargePlans")
	@WebResult(name = "chargePlans")
	public ChargePlanContainer getChargePlans(
			@WebParam(name = "criteria") String criteria,
			@WebParam(name = "orderByNames") String[] orderByNames,
			@WebParam(name = "orderByDirections") SortDirection[] orderByDirections,
			@WebParam(name = "start") int start,
			@WebParam(name = "maxRecordsPerPage") int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Get charge plan by id.
	 * 
	 * @param id
	 * @return A default charge plan having charge plan data.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getChargePlanById")
	@WebResult(name = "chargePlans")
	public DefaultChargePlan getChargePlan(@WebParam(name = "id") int id)
			throws ServiceException;

	/**
	 * Get the system gateway.
	 * 
	 * @return A default gateway.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSystemGateway")
	@WebResult(name = "gateway")
	public DefaultGateway getSystemGateway() throws ServiceException;

	/**
	 * Get the portal.
	 * 
	 * @return A default portal.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPortal")
	@WebResult(name = "portal")
	public DefaultPortal getPortal() throws ServiceException;

	/**
	 * Get special applications.
	 * 
	 * @return An application container having special applications.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSpecialApplications")
	@WebResult(name = "applications")
	public ApplicationContainer getSpecialApplications() throws ServiceException;

	/**
	 * Get special networks.
	 * 
	 * @return A network container having special networks.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSpecialNetworks")
	@WebResult(name = "networks")
	public NetworkContainer getSpecialNetworks() throws ServiceException;

	/**
	 * Get special nodes.
	 * 
	 * @return A node container having special nodes.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSpecialNodes")
	@WebResult(name = "nodes")
	public NodeContainer<Node> getSpecialNodes() throws ServiceException;

	/**
	 * Get special users.
	 * 
	 * @return A user container having special users.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSpecialUsers")
	@WebResult(name = "users")
	public UserContainer getSpecialUsers() throws ServiceException;

	/**
	 * Get count by class.
	 * 
	 * @param type
	 * @return Integer that is the count of stored instances of the given class.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getCountByClass")
	@WebResult(name = "count")
	public int getCount(@WebParam(name = "type") Class type)
			throws ServiceException;

	/**
	 * Get filtered count by class.
	 * 
	 * @param criteria
	 * @param type
	 * @return Integer that is the matching count of stored instances of the given class.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getMatchingCountByClass")
	@WebResult(name = "count")
	public int getCount(@WebParam(name = "criteria") String criteria,
			@WebParam(name = "type") Class type) throws ServiceException;

	/**
	 * Save a data object.
	 * 
	 * @param object
	 * @return The saved data object.
	 * @throws ServiceException
	 */
	@WebMethod(action = "save")
	public AbstractDataObject save(
			@WebParam(name = "object") AbstractDataObject object)
			throws ServiceException;

	/**
	 * Save all data objects of a container.
	 * 
	 * @param objects
	 * @throws ServiceException
	 */
	@WebMethod(action = "saveAll")
	public void saveAll(
			@WebParam(name = "objects") DataObjectContainer objects)
			throws ServiceException;

	/**
	 * Delete a data object.
	 * 
	 * @param object
	 * @throws ServiceException
	 */
	@WebMethod(action = "delete")
	public void delete(@WebParam(name = "object") AbstractDataObject object)
			throws ServiceException;

	/**
	 * Get user group counts by domain.
	 * 
	 * @param domain
	 * @return An integer array that is the user group count.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getUserGroupCountsForDomain")
	public int[] getUserGroupCountsForDomain(
			@WebParam(name = "domain") Domain domain) throws ServiceException;

	/**
	 * Get node and node group counts by virtual management system.
	 * 
	 * @param virtualManagementSystem
	 * @return An integer array that is the node node group count.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getNodeNodeGroupCountsForVirtualManagementSystem")
	public int[] getNodeNodeGroupCountsForVirtualManagementSystem(
			@WebParam(name = "virtualManagementSystem") VirtualManagementSystem virtualManagementSystem)
			throws ServiceException;

	/**
	 * Get storable jobs.
	 * 
	 * @return A storable job container having storable jobs.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getStorableJobs")
	@WebResult(name = "storableJobs")
	public StorableJobContainer getStorableJobs() throws ServiceException;

	/**
	 * Get a storable job by name.
	 * 
	 * @param name
	 * @return A storable job having the given name.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getStorableJobByName")
	@WebResult(name = "storableJob")
	public DefaultStorableJob getStorableJob(
			@WebParam(name = "name") String name) throws ServiceException;

	/**
	 * Get the count of health products for the given product type, name, vendor and version.
	 * 
	 * @param productType
	 * @param productName
	 * @param productVendor
	 * @param productVersion
	 * @return Integer that is the health product count.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getHealthProductCount")
	@WebResult(name = "count")
	public int getHealthProductCount(
			@WebParam(name = "productType") int productType,
			@WebParam(name = "productName") String productName,
			@WebParam(name = "productVendor") String productVendor,
			@WebParam(name = "productVersion") String productVersion)
			throws ServiceException;

	/**
	 * Invite users.
	 * 
	 * @param users
	 * @param fromAddress
	 * @param subject
	 * @param message
	 * @throws ServiceException
	 */
	@WebMethod(action = "inviteUsers")
	public void inviteUsers(
			@WebParam(name = "users") UserContainer users,
			@WebParam(name = "fromAddress") String fromAddress,
			@WebParam(name = "subject") String subject,
			@WebParam(name = "message") String message) throws ServiceException;

	/**
	 * Invite users by address.
	 * 
	 * @param fromAddress
	 * @param toAddresses
	 * @param subject
	 * @param message
	 * @throws ServiceException
	 */
	@WebMethod(action = "inviteUsers")
	public void inviteUsers(@WebParam(name = "fromAddress") String fromAddress,
			@WebParam(name = "toAddresses") String[] toAddresses,
			@WebParam(name = "subject") String subject,
			@WebParam(name = "message") String message) throws ServiceException;

	/**
	 * Check whether the node with the given fqmn is dirty deleted.
	 * 
	 * @param fqmn
	 * @return Boolean value of if the node is dirty deleted.
	 * @throws ServiceException
	 */
	@WebMethod(action = "checkNodeDirtyDeleted")
	@WebResult(name = "dirtyDeleted")
	public boolean checkNodeDirtyDeleted(@WebParam(name = "fqmn") String fqmn)
			throws ServiceException;

	/**
	 * Return true if the license has expired or false otherwise.
	 * 
	 * @return Boolean value of if the license is expired.
	 * @throws ServiceException
	 */
	@Deprecated
	@WebMethod(action = "isLicenseExpired")
	@WebResult(name = "licenseExpired")
	public boolean isLicenseExpired() throws ServiceException;

	/**
	 * Get the current license.
	 * 
	 * @return The current license.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getLicense")
	@WebResult(name = "license")
	public License getLicense() throws ServiceException;

	/**
	 * Get the current concurrency status of the license.
	 * 
	 * @return A license concurrency status.
	 * @throws ServiceException
	 */
	public LicenseConcurrencyStatus getLicenseConcurrencyStatus()
			throws ServiceException;

	/**
	 * Generate a license request from the given license request info.
	 * 
	 * @param licenseRequestInfo
	 * @return A license request for the data the information holds.
	 * @throws ServiceException
	 */
	@WebMethod(action = "generateLicenseRequest")
	@WebResult(name = "licenseRequest")
	public String generateLicenseRequest(
			@WebParam(name = "licenseRequestInfo") LicenseRequestInfo licenseRequestInfo)
			throws ServiceException;

	/**
	 * Update the current license.
	 * 
	 * @param license
	 * @throws ServiceException
	 */
	@WebMethod(action = "setLicense")
	public void updateLicense(@WebParam(name = "license") String license)
			throws ServiceException;

	/**
	 * Get the count of activated nodes of the given type.
	 * 
	 * @param type
	 * @return Integer that is the activated node count.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getActivatedNodeCount")
	public int getActivatedNodeCount(PolicyNodeType type)
			throws ServiceException;

	/**
	 * Get the total licensed user count.
	 * 
	 * @return Integer that is the licensed user count.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getLicensedUserCount")
	public int getLicensedUserCount() throws ServiceException;

	/**
	 * Return true if a license has been requested.
	 * 
	 * @return Boolean value of if a license has been requested.
	 * @throws ServiceException
	 */
	@WebMethod(action = "hasLicenseBeenRequested")
	public boolean hasLicenseBeenRequested() throws ServiceException;

	/**
	 * Get the most recent license request.
	 * 
	 * @return The most recent license request.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getLicenseRequest")
	@WebResult(name = "licenseRequest")
	public String getLicenseRequest() throws ServiceException;

	/**
	 * Get the loaded state of a data object.
	 * 
	 * @param object
	 * @return Boolean that is the loaded state of the data object.
	 * @throws ServiceException
	 */
	public boolean loaded(AbstractDataObject object) throws ServiceException;

	/**
	 * Get datastore with the given id.
	 * 
	 * @param datastoreId
	 * @return A datastore having given datastore id.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getDatastore")
	public Datastore getDatastore(@WebParam(name = "datastoreId") int datastoreId) 
			throws ServiceException;

	/**
	 * Save driver options.
	 * 
	 * @param options
	 * @param updateInterval
	 * @param statsCollectionInterval
	 * @param numDaysAutoDelete
	 * @param applyToCurrent
	 * @param applyToGroupId
	 * @param setAsDefaults
	 * @param overrideValues
	 * @param networkTestServers
	 * @param appProcessFilter
	 * @param remotePortFilter
	 * @param ipAddressFilter
	 * @param subnetFilter
	 * @param domainFilter
	 * @param fileFolders
	 * @param fileExtensions
	 * @param statsNumberOfProceses
	 * @param advancedWhitelist
	 * @param retentionPeriodDays
	 * @param maxUploadCount
	 * @param statOptions
	 * @param traceroutePorts
	 * @param collectorGroupId
	 * @param optimizationProfile
	 * @param processNames
	 * @param serviceNames
	 * @param collectStats
	 * @param collectFiles
	 * @param excludedPaths
	 * @param excludedUsers
	 * @param excludedHosts
	 * @param excludedPorts
	 * @param excludedSubnets
	 * @param excludedDomains
	 * @param fileWriteLevel
	 * @param fileWriteLimit
	 * @param fileWriteFilters
	 * @param maxFileWrites
	 * @param logFileWrites
	 * @param fileWriteExcludes
	 * @param logProcessOwners
	 * @param processOwner
	 * @param dexConfiguration
	 * @param dexExcludes
	 * @param dexLimit
	 * @param dexPorts
	 * @param dexLevel
	 * @param dexMode
	 * @throws ServiceException
	 */
	@WebMethod(action = "saveDriverOptions")
	public void applyDriverOptions(
			@WebParam(name = "options") int options,
			@WebParam(name = "updateInterval") int updateInterval,
			@WebParam(name = "statsCollectionInterval") int statsCollectionInterval,
			@WebParam(name = "numDaysAutoDelete") int numDaysAutoDelete,
			@WebParam(name = "applyToCurrent") boolean applyToCurrent,
			@WebParam(name = "applyToGroupId") Integer applyToGroupId,
			@WebParam(name = "setAsDefaults") boolean setAsDefaults,
			@WebParam(name = "overrideValues") boolean overrideValues,
			@WebParam(name = "networkTestServers") List<String> networkTestServers,
			@WebParam(name = "appProcessFilter") Set<String> appProcessFilter,
			@WebParam(name = "remotePortFilter") Set<String> remotePortFilter,
			@WebParam(name = "ipAddressFilter") Set<String> ipAddressFilter,
			@WebParam(name = "subnetFilter") Set<String> subnetFilter,
			@WebParam(name = "domainFilter") Set<String> domainFilter,
			@WebParam(name = "fileFolders") List<String> fileFolders,
			@WebParam(name = "fileExtensions") List<String> fileExtensions,
			@WebParam(name = "statsNumberOfProceses") int statsNumberOfProceses,
			@WebParam(name = "advancedWhitelist") List<CidrBlock> advancedWhitelist,
			@WebParam(name = "retentionPeriodDays") int retentionPeriodDays,
			@WebParam(name = "maxUploadCount") int maxUploadCount,
			@WebParam(name = "statOptions") long statOptions,
			@WebParam(name = "traceroutePorts") Set<Integer> traceroutePorts,
			@WebParam(name = "collectorGroupId") Integer collectorGroupId,
			OptimizationProfile optimizationProfile,
			Set<String> processNames,
			Set<String> serviceNames,
			boolean collectStats,
			boolean collectFiles,
			Set<String> excludedPaths,
			Set<String> excludedUsers,
			Set<String> excludedHosts,
			Set<String> excludedPorts,
			Set<String> excludedSubnets,
			Set<String> excludedDomains,
			FileWriteDetail.Level fileWriteLevel,
			Integer fileWriteLimit,
			Set<String> fileWriteFilters,
			Integer maxFileWrites,
			Boolean logFileWrites,
			Set<String> fileWriteExcludes,
			Boolean logProcessOwners,
			FileWriteDetail.ProcessOwner processOwner,
			DexConfiguration dexConfiguration,
			Set<String> dexExcludes,
			Integer dexLimit,
			Set<Integer> dexPorts,
			Integer dexLevel,
			Integer dexMode)
			throws ServiceException;

	/**
	 * Get the vdi rating profile for the given profile name.
	 * 
	 * @param profileName
	 * @return A vdi rating profile for the given profile name.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getVdiRatingProfile")
	public VdiRatingProfile getVdiRatingProfile(
			@WebParam(name = "profileName") String profileName)
			throws ServiceException;

	/**
	 * Save the vdi rating profile.
	 * 
	 * @param profile
	 * @return A vdi rating profile for the given profile passed in.
	 * @throws ServiceException
	 */
	@WebMethod(action = "saveVdiRatingProfile")
	public VdiRatingProfile saveVdiRatingProfile(
			@WebParam(name = "profile") VdiRatingProfile profile)
			throws ServiceException;

	/**
	 * Get the recalculation status for the given profile name.
	 * 
	 * @param profileName
	 * @return A vdi rating profile recalculation status for the given profile name.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getVdiRatingProfileRecalculationStatus")
	public VdiRatingProfileRecalculationStatus getVdiRatingProfileRecalculationStatus(
			String profileName) throws ServiceException;

	/**
	 * Get recalculation status that is running for the given profile name.
	 * 
	 * @param profileName
	 * @return A vdi rating profile recalculation status for the given profile name.
	 */
	@WebMethod(action = "getVdiRatingProfileRecalculationStatusForProfile")
	public VdiRatingProfileRecalculationStatus getVdiRatingProfileRecalculationStatusForProfile(
			String profileName);

	/**
	 * Get recalculation statuses that are recently completed.
	 * 
	 * @return A collection of vdi rating profile recalculation status.
	 */
	@WebMethod(action = "getRecentVdiRatingProfileRecalculationStatus")
	public Collection<VdiRatingProfileRecalculationStatus> getRecentVdiRatingProfileRecalculationStatus();

	/**
	 * Clear the recently completed vdi rating profile recalculation statuses.
	 */
	@WebMethod(action = "clearRecentVdiRatingProfileRecalculationStatus")
	public void clearRecentVdiRatingProfileRecalculationStatus();

	/**
	 * Start an asynchronous recalculation of the vdi rating profile thresholds for a specific timeframe.
	 * 
	 * @param profileName
	 * @param from
	 * @param to
	 * @param onlyWhenUserLoggedIn
	 * @return A string representing status for the vdi rating recalculation.
	 * @throws ServiceException
	 */
	@WebMethod(action = "startVdiRatingProfileRecalculationAsync")
	public String startVdiRatingProfileRecalculationAsync(
			@WebParam(name = "profileName") String profileName,
			@WebParam(name = "from") Date from,
			@WebParam(name = "to") Date to,
			@WebParam(name = "onlyWhenUserLoggedIn") boolean onlyWhenUserLoggedIn)
			throws ServiceException;

	/**
	 * Recalculate vdi rating profile threshold with specific timeframe.
	 * 
	 * @param profileName
	 * @param from
	 * @param to
	 * @param onlyWhenUserLoggedIn
	 * @return A vdi rating profile for the given profile name.
	 * @throws ServiceException
	 */
	@WebMethod(action = "recalculateVdiRatingProfileThresholds")
	public VdiRatingProfile recalculateVdiRatingProfileThresholds(
			@WebParam(name = "profileName") String profileName,
			@WebParam(name = "from") Date from,
			@WebParam(name = "to") Date to,
			@WebParam(name = "onlyWhenUserLoggedIn") boolean onlyWhenUserLoggedIn)
			throws ServiceException;

	/**
	 * Recalculate vdi rating profile threshold over a number of days.
	 * 
	 * @param profileName
	 * @param numDay
	 * @param onlyWhenUserLoggedIn
	 * @return A vdi rating profile for the given profile name.
	 * @throws ServiceException
	 */
	@Deprecated
	@WebMethod(action = "recalculateVdiRatingProfileThresholds")
	public VdiRatingProfile recalculateVdiRatingProfileThresholds(
			@WebParam(name = "profileName") String profileName,
			@WebParam(name = "numDay") int numDay,
			@WebParam(name = "onlyWhenUserLoggedIn") boolean onlyWhenUserLoggedIn)
			throws ServiceException;

	/**
	 * Schedule vdi rating recalculation over a number of days.
	 * 
	 * @param profileName
	 * @param numDay
	 * @param onlyWhenUserLoggedIn
	 * @param active
	 * @throws ServiceException
	 */
	@WebMethod(action = "scheduleVdiRatingRecalculation")
	public void scheduleVdiRatingRecalculation(
			@WebParam(name = "profileName") String profileName,
			@WebParam(name = "numDay") int numDay,
			@WebParam(name = "onlyWhenUserLoggedIn") boolean onlyWhenUserLoggedIn,
			@WebParam(name = "active") boolean active)
			throws ServiceException;

	/**
	 * Get system property with group and name.
	 * 
	 * @param group
	 * @param name
	 * @return A system property having the given group and name.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSystemProperty")
	public SystemProperty getSystemProperty(
			@WebParam(name = "group") String group,
			@WebParam(name = "name") String name) throws ServiceException;

	/**
	 * Save system property.
	 * 
	 * @param systemProperty
	 * @throws ServiceException
	 */
	@WebMethod(action = "saveSystemProperty")
	public void saveSystemProperty(
			@WebParam(name = "systemProperty") SystemProperty systemProperty)
			throws ServiceException;

	/**
	 * Get system properties with group.
	 * 
	 * @param group
	 * @return A collection having system properties with the given group.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSystemProperties")
	public Collection<SystemProperty> getSystemProperties(
			@WebParam(name = "group") String group) throws ServiceException;

	/**
	 * Save password.
	 * 
	 * @param password
	 * @return The saved password.
	 * @throws ServiceException
	 */
	@WebMethod(action = "savePassword")
	public Password savePassword(@WebParam(name = "password") Password password)
			throws ServiceException;

	/**
	 * Get password with type and object id.
	 * 
	 * @param type
	 * @param assObjId
	 * @return A password having the given password type and object id.
	 * @throws ServiceException
	 */
	@WebMethod(action = "getPassword")
	public Password getPassword(@WebParam(name = "type") PasswordType type,
			@WebParam(name = "assObjId") Integer assObjId)
			throws ServiceException;

	/**
	 * Import user machines and groups from a manual domain data source.
	 * 
	 * @param dataSource
	 * @param overwriteExisting
	 * @return A domain import status of the manual import.
	 * @throws ServiceException
	 */
	@Deprecated
	public DomainImportStatus userMachineGroupManualImport(
			DataSource dataSource,
			boolean overwriteExisting)
			throws ServiceException;

	/**
	 * Release user-machine licenses.
	 * 
	 * @return A list of list of string with the released licenses.
	 * @throws ServiceException
	 */
	public List<List<String>> releaseUserMachineLicenses()
			throws ServiceException;

	/**
	 * Release user-machine licenses in the given range.
	 * 
	 * @return A list of list of string with the released licenses.
	 * @throws ServiceException
	 */
	public List<List<String>> releaseUserMachineLicenses(int offset, int limit)
			throws ServiceException;

	/**
	 * @return the operating systems
	 * @throws ServiceException
	 */
	public Collection<OsInformation> getOperatingSystems() throws ServiceException;

	/**
	 * @return the operating systems for the given policy node type
	 * @throws ServiceException
	 */
	public Collection<OsInformation> getOperatingSystems(PolicyNodeType policyType) throws ServiceException;

	/**
	 * @return the optimization profiles
	 * @throws ServiceException
	 */
	public Set<OptimizationProfile> getOptimizationProfiles() throws ServiceException;

	/**
	 * @return the optimization profile with the given id
	 * @throws ServiceException
	 */
	public OptimizationProfile getOptimizationProfile(Integer optProfileId) throws ServiceException;

	/**
	 * @return the smart group options
	 * @throws ServiceException
	 */
	public SmartGroupOptions getSmartGroupOptions() throws ServiceException;
}
