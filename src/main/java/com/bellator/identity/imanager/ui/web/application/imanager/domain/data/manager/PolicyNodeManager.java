/*
 * Lists policy nodes of four types (server, workstation, gateway and node group) for the web
 * framework's generic manager, reading them from DataObjectConfigurationService. Queries return a
 * PolicyNodeContainer that unwrapDataObjectList turns into a list through guaranteeValidList. A
 * query by id bypasses the service and asks AssetManager or AssetGroupManager for one object,
 * chosen by the simple class name held in the parameters' type. Counts are taken by fetching every
 * match and measuring the list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PolicyNodeContainer;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.PolicyNodeQueryParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager of {@link PolicyNode} data objects.
 */
public class PolicyNodeManager extends
		DefaultObjectManagerImpl<PolicyNode, PolicyNodeQueryParameters> {

	/**
	 * Transient, so Java serialization skips it; it serves the list and count queries.
	 */
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;

	/**
	 * Resolves by-id lookups whose type is Node.
	 */
	private AssetManager assetManager = null;

	/**
	 * Resolves by-id lookups whose type is NodeGroup.
	 */
	private AssetGroupManager assetGroupManager = null;

	/**
	 * Constructor.
	 * 
	 * @param dataObjectConfigurationService
	 *            {@link DataObjectConfigurationService} to use.
	 * @param assetManager
	 *            {@link AssetManager} to use.
	 * @param assetGroupManager
	 *            {@link AssetGroupManager} to use.
	 */
	public PolicyNodeManager(
			DataObjectConfigurationService dataObjectConfigurationService,
			AssetManager assetManager, AssetGroupManager assetGroupManager) {

		super();
		
		this.dataObjectConfigurationService = dataObjectConfigurationService;
		
		this.assetManager = assetManager;
		
		this.assetGroupManager = assetGroupManager;
		
	}

	protected PolicyNodeQueryParameters newQueryParameters() {
		
		return new PolicyNodeQueryParameters();
		
	}

	protected Object queryDataObjects() throws ManagerException {
		
		PolicyNodeContainer policyNodeContainer = null;
		
		try {
			
			// With no parameters, only the first page is fetched: start 0, at most 20 nodes, with
			// no criteria or ordering.
			policyNodeContainer = dataObjectConfigurationService
					.getPolicyNodes(new PolicyNodeType[] { PolicyNodeType.SERVER,
							PolicyNodeType.WORKSTATION, PolicyNodeType.GATEWAY,
							PolicyNodeType.NODEGROUP }, null, null, null, 0, 20);
			
		} catch (ServiceException e) {
			
			handleServiceException(e);
			
		}
		
		return policyNodeContainer;
		
	}

	protected Object queryDataObjects(PolicyNodeQueryParameters queryParameters)
			throws ManagerException {
		
		// A lookup by id resolves a single node or node group by its type name;
		// otherwise all policy nodes matching the criteria are queried
		
		PolicyNodeContainer<PolicyNode> policyNodeContainer = null;
		
		if (queryParameters.isById()) {

			// The by-id path always returns a container, possibly holding an empty list, never
			// null.
			policyNodeContainer = new PolicyNodeContainer<PolicyNode>();

			ArrayList<PolicyNode> policyNodes = new ArrayList<PolicyNode>();

			policyNodeContainer.setPolicyNodes(policyNodes);

			// The type must equal NodeGroup or Node exactly; any other string, such as nodegroup
			// in lowercase, leaves the list empty.
			if (queryParameters.getType().equals(
					NodeGroup.class.getSimpleName())) {

				// The group manager's result is cast to NodeGroup, so it must be one when present.
				NodeGroup nodeGroup = (NodeGroup) assetGroupManager
						.get(queryParameters.getId());

				if (nodeGroup != null) {

					policyNodes.add(nodeGroup);

				}

			} else if (queryParameters.getType().equals(
					Node.class.getSimpleName())) {

				// The asset manager's result is cast to Node in the same way, and a null result
				// adds nothing.
				Node node = (Node) assetManager.get(queryParameters.getId());

				if (node != null) {

					policyNodes.add(node);

				}

			}

		} else {

			try {

				// Uses the same four node types as the query without parameters, but with the
				// caller's criteria, ordering and paging.
				policyNodeContainer = dataObjectConfigurationService
						.getPolicyNodes(new PolicyNodeType[] {
								PolicyNodeType.SERVER,
								PolicyNodeType.WORKSTATION,
								PolicyNodeType.GATEWAY,
								PolicyNodeType.NODEGROUP },
								queryParameters
										.getCriteria(),
								queryParameters.getOrderByColumnNames(),
								queryParameters
										.getOrderByDirections(),
								queryParameters.getStartAt(), queryParameters
										.getMaxRecordsPerPage());

			} catch (ServiceException e) {

				handleServiceException(e);

			}

		}

		return policyNodeContainer;
		
	}

	@SuppressWarnings("unchecked")
	protected int getDataObjectCount(PolicyNodeQueryParameters queryParameters)
			throws ManagerException {
		
		int count = -1;
		
		PolicyNodeContainer<PolicyNode> policyNodeContainer = null;
		
		// Search for all the matching items
		try {
			
			// The count is the size of the full match list, fetched from the start without a page
			// limit.
			policyNodeContainer = dataObjectConfigurationService
					.getPolicyNodes(new PolicyNodeType[] { PolicyNodeType.SERVER,
							PolicyNodeType.WORKSTATION, PolicyNodeType.GATEWAY,
							PolicyNodeType.NODEGROUP }, queryParameters
							.getCriteria(), queryParameters
							.getOrderByColumnNames(), queryParameters
							.getOrderByDirections(), 0, Integer.MAX_VALUE);
			
		} catch (ServiceException e) {
			
			handleServiceException(e);
			
		}
		
		// A container without a node list counts as 0. Otherwise the count is the list size, so 57
		// matches give 57 whatever page size the parameters hold.
		if (policyNodeContainer.getPolicyNodes() != null) {
			
			count = policyNodeContainer.getPolicyNodes().size();
			
		} else {
			
			count = 0;
		}
		
		return count;
		
	}

	protected List<PolicyNode> unwrapDataObjectList(Object containerObject) {
		
		PolicyNodeContainer<PolicyNode> policyNodeContainer = (PolicyNodeContainer<PolicyNode>) containerObject;
		
		List<PolicyNode> policyNodes = null;
		
		if (policyNodeContainer != null) {
			// The list comes back in whatever order guaranteeValidList gives; this class adds no
			// sorting of its own.
			policyNodes = guaranteeValidList(policyNodeContainer
					.getPolicyNodes());
		} else {
			// A null container, possible when a service failure was handled, goes through
			// guaranteeValidList(null).
			policyNodes = guaranteeValidList(null);
		}
		
		return policyNodes;
		
	}

	protected PolicyNode newDataObject() {
		return null;
	}

	protected void deleteDataObject(PolicyNode dataObject)
			throws ManagerException {
	}

	protected void saveDataObject(PolicyNode dataObject)
			throws ManagerException {
	}

	protected PolicyNode getDataObject(int id) throws ManagerException {
		return null;
	}

	protected void deleteDataObjects(List<PolicyNode> dataObjects)
			throws ManagerException {
	}
}
