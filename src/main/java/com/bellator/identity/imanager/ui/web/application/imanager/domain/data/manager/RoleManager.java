/*
 * Adapts the generic IManagerDataObjectManager to Role records, which it fetches through
 * DataObjectConfigurationService. Each query method returns the raw RoleContainer as an Object,
 * and unwrapDataObjectList later takes the role list out of it, so both sides rely on that
 * container type. Saving and deleting go to the base class's generic helpers. Every
 * ServiceException from the service is passed to handleServiceException instead of propagating.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultRole;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.RoleContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;

import java.util.List;

public class RoleManager extends IManagerDataObjectManager<Role,DefaultQueryParametersImpl> {
	/**
	 * Kept beside the copy handed to the superclass so this class can call Role-specific service
	 * methods; being transient, Java serialization of the manager leaves it out.
	 */
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;

	/**
	 * Held as the plain DataObjectFactory type, since only createRole is called on it.
	 */
	private transient DataObjectFactory dataObjectFactory = null;

	public RoleManager(IManagerDataObjectFactory dataObjectFactory, DataObjectConfigurationService dataObjectConfigurationService) {
		super(dataObjectFactory, dataObjectConfigurationService, Role.class);
		this.dataObjectConfigurationService = dataObjectConfigurationService;
		this.dataObjectFactory = dataObjectFactory;
	}

	@Override
	protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		// Stays null if getRoles throws and handleServiceException returns normally, in which case
		// null is returned to the caller.
		RoleContainer roleContainer = null;

		try {
			// Ordering columns, directions, start position and page size are forwarded unchanged
			// from the query parameters.
			roleContainer = dataObjectConfigurationService.getRoles(queryParameters.getOrderByColumnNames(),
					queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return roleContainer;
	}

	@Override
	protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		RoleContainer roleContainer = null;

		try {
			roleContainer = dataObjectConfigurationService.getRoles(queryParameters.getOrderByColumnNames(),
					queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return roleContainer;
	}

	@Override
	protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		throw new RuntimeException("Not implemented");
	}

	@Override
	protected void saveDataObject(Role dataObject) throws ManagerException {
		saveGenericDataObject(dataObject);
	}

	@Override
	protected List<Role> unwrapDataObjectList(Object containerObject) {
		// The cast expects the RoleContainer built by the query methods. A null container, as left
		// by a failed query, is sent through guaranteeValidList(null), the same call a container
		// with no role list would reach.
		RoleContainer roleContainer = (RoleContainer) containerObject;

		if (roleContainer != null) {
			return guaranteeValidList(roleContainer.getRoles());
		}

		return guaranteeValidList(null);
	}

	@Override
	protected Role newDataObject() {
		return dataObjectFactory.createRole();
	}

	protected Object queryDataObjects() throws ManagerException {
		RoleContainer roleContainer = null;

		try {
			roleContainer = dataObjectConfigurationService.getRoles();
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return roleContainer;
	}

	@Override
	protected void deleteDataObject(Role dataObject) throws ManagerException {
		deleteGenericDataObject(dataObject);
	}

	@Override
	protected Role getDataObject(int id) throws ManagerException {
		DefaultRole role = null;

		try {
			role = dataObjectConfigurationService.getRole(id);
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return role;
	}

	protected void deleteDataObjects(List<Role> dataObjects) throws ManagerException {
		deleteGenericDataObjects(dataObjects);
	}

	@Override
	protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		// -1 remains when the count call fails and handleServiceException returns, so that case
		// differs from a real count of zero.
		int count = -1;

		try {
			count = dataObjectConfigurationService.getCount(Role.class);
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return count;
	}

	/**
	 * Roles have no special subset here, so null is returned.
	 */
	@Override
	protected Object getSpecialDataObjects() throws ManagerException {
		return null;
	}

	@Override
	protected DefaultQueryParametersImpl newQueryParameters() {
		return internalNewQueryParameters();
	}
}
