/*
 * Manages Network records for the generic IManagerDataObjectManager and reads them through
 * DataObjectConfigurationService. Query methods return the service's NetworkContainer as an
 * Object, which unwrapDataObjectList then opens into a list. The plain, criteria and
 * combined-match queries each call a different getNetworks overload. Unlike the role and
 * service-level managers, it supplies a set of special networks from the service. Saves and
 * deletes go to the base class's generic helpers, and ServiceExceptions are routed to
 * handleServiceException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultNetwork;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.NetworkContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;

import java.util.List;

public class SubnetManager  extends IManagerDataObjectManager<Network,DefaultQueryParametersImpl> {
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;

	/**
	 * Typed as the plain DataObjectFactory, since only createNetwork is called on it.
	 */
	private transient DataObjectFactory dataObjectFactory = null;

	public SubnetManager(IManagerDataObjectFactory dataObjectFactory, DataObjectConfigurationService dataObjectConfigurationService) {
		super(dataObjectFactory, dataObjectConfigurationService, Network.class);
		this.dataObjectConfigurationService = dataObjectConfigurationService;
		this.dataObjectFactory = dataObjectFactory;
	}

	@Override
	protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		NetworkContainer networkContainer = null;

		try {
			networkContainer = dataObjectConfigurationService.getNetworks(queryParameters.getOrderByColumnNames(),
					queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return networkContainer;
	}

	@Override
	protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		NetworkContainer networkContainer = null;

		try {
			// Criteria come first, followed by ordering columns, directions and paging.
			networkContainer = dataObjectConfigurationService.getNetworks(queryParameters.getCriteria(),
					queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(),
					queryParameters.getMaxRecordsPerPage());
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return networkContainer;
	}

	@Override
	protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		NetworkContainer networkContainer = null;

		try {
			// Combined match passes the criteria with only the start position and page size, so no
			// ordering columns or directions reach the service.
			networkContainer = dataObjectConfigurationService.getNetworks(queryParameters.getCriteria(),
					queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return networkContainer;
	}

	@Override
	protected void saveDataObject(Network dataObject) throws ManagerException {
		saveGenericDataObject(dataObject);
	}

	@Override
	protected List<Network> unwrapDataObjectList(Object containerObject) {
		// Expects a NetworkContainer. A null one, as left by a failed query, goes through
		// guaranteeValidList(null).
		NetworkContainer networkContainer = (NetworkContainer) containerObject;

		if (networkContainer != null) {
			return guaranteeValidList(networkContainer.getNetworks());
		}

		return guaranteeValidList(null);
	}

	@Override
	protected Network newDataObject() {
		return dataObjectFactory.createNetwork();
	}

	protected Object queryDataObjects() throws ManagerException {
		NetworkContainer networkContainer = null;

		try {
			networkContainer = dataObjectConfigurationService.getNetworks();
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return networkContainer;
	}

	@Override
	protected void deleteDataObject(Network dataObject) throws ManagerException {
		deleteGenericDataObject(dataObject);
	}

	@Override
	protected Network getDataObject(int id) throws ManagerException {
		// null is returned if getNetwork fails and handleServiceException returns normally.
		DefaultNetwork network = null;

		try {
			network = dataObjectConfigurationService.getNetwork(id);
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return network;
	}

	protected void deleteDataObjects(List<Network> dataObjects) throws ManagerException {
		deleteGenericDataObjects(dataObjects);
	}

	@Override
	protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		// -1 is left in place when counting fails and handleServiceException returns normally.
		int count = -1;

		try {
			count = dataObjectConfigurationService.getCount(Network.class);
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return count;
	}

	@Override
	protected Object getSpecialDataObjects() throws ManagerException {
		// Fetches the service's special networks as a NetworkContainer, the same container type
		// the queries return. It returns null if the call fails and handleServiceException returns
		// normally.
		NetworkContainer networkContainer = null;

		try {
			networkContainer = dataObjectConfigurationService.getSpecialNetworks();
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return networkContainer;
	}

	@Override
	protected DefaultQueryParametersImpl newQueryParameters() {
		return internalNewQueryParameters();
	}
}
