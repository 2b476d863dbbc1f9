/*
 * Manages ServiceLevel records for the generic IManagerDataObjectManager and also reports how many
 * policies reference a given service level. Objects leaving the manager are wrapped by
 * IManagerDataObjectFactory: plain in lists, and with a policy-rule count from getDataObject.
 * Objects going to the delete and count paths are unwrapped first. Cascading deletion is carried
 * as instance state: deleteWithCascade sets the cascadeDelete field, and deleteDataObject copies
 * it into the object's transient values and then resets it. getNoneServiceLevel builds and caches
 * one placeholder service level with a fixed negative id and a localized name.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultServiceLevel;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.ServiceLevelContainer;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyRuleCountProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceLevelManager extends IManagerDataObjectManager<ServiceLevel,DefaultQueryParametersImpl> implements PolicyRuleCountProvider<ServiceLevel> {
	/**
	 * Id given to the placeholder built by getNoneServiceLevel.
	 */
	private static int ANY_SERVICELEVEL_ID = -2;

	private transient DataObjectConfigurationService dataObjectConfigurationService = null;
	private transient PolicyConfigurationService policyConfigurationService = null;
	private transient IManagerDataObjectFactory dataObjectFactory = null;
	private transient LocalizerProvider localizerProvider = null;

	/**
	 * Lazily built placeholder, cached for the life of this manager instance.
	 */
	private ServiceLevel anyServiceLevel = null;

	/**
	 * One-shot flag that deleteWithCascade sets and each deleteDataObject call clears, so a plain
	 * delete that follows runs with false.
	 */
	private boolean cascadeDelete = false;

	public ServiceLevelManager(IManagerDataObjectFactory dataObjectFactory, DataObjectConfigurationService dataObjectConfigurationService,
			PolicyConfigurationService policyConfigurationService, LocalizerProvider localizerProvider) {
		super(dataObjectFactory, dataObjectConfigurationService, ServiceLevel.class);

		this.dataObjectConfigurationService = dataObjectConfigurationService;
		this.dataObjectFactory = dataObjectFactory;
		this.localizerProvider = localizerProvider;
		this.policyConfigurationService = policyConfigurationService;
	}

	@Override
	protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		ServiceLevelContainer serviceLevelContainer = null;

		try {
			serviceLevelContainer = dataObjectConfigurationService.getServiceLevels(queryParameters.getOrderByColumnNames(),
					queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return serviceLevelContainer;
	}

	@Override
	protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		ServiceLevelContainer serviceLevelContainer = null;

		try {
			// Unlike the unfiltered query, the criteria go first, ahead of ordering and paging.
			serviceLevelContainer = dataObjectConfigurationService.getServiceLevels(queryParameters.getCriteria(),
					queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(),
					queryParameters.getMaxRecordsPerPage());
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return serviceLevelContainer;
	}

	@Override
	protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		throw new RuntimeException("Not implemented");
	}

	@Override
	protected void saveDataObject(ServiceLevel dataObject) throws ManagerException {
		saveGenericDataObject(dataObject);
	}

	@Override
	protected List<ServiceLevel> unwrapDataObjectList(Object containerObject) {
		// Each service level in the container is wrapped one by one, so the returned list holds
		// wrapped objects rather than the service's originals. A null container falls through to
		// guaranteeValidList(null).
		ServiceLevelContainer serviceLevelContainer = (ServiceLevelContainer) containerObject;
		List<ServiceLevel> wrappedServiceLevels = null;

		if (serviceLevelContainer != null) {
			List<ServiceLevel> serviceLevels = guaranteeValidList(serviceLevelContainer.getServiceLevels());
			wrappedServiceLevels = new ArrayList<ServiceLevel>(serviceLevels.size());

			for (ServiceLevel serviceLevel : serviceLevels) {
				wrappedServiceLevels.add((ServiceLevel) this.dataObjectFactory.wrapServiceLevel(serviceLevel));
			}

			return wrappedServiceLevels;
		}

		return guaranteeValidList(null);
	}

	@Override
	protected ServiceLevel newDataObject() {
		return dataObjectFactory.createServiceLevel();
	}

	protected Object queryDataObjects() throws ManagerException {
		ServiceLevelContainer serviceLevelContainer = null;

		try {
			serviceLevelContainer = dataObjectConfigurationService.getServiceLevels();
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return serviceLevelContainer;
	}

	@Override
	protected void deleteDataObject(ServiceLevel dataObject) throws ManagerException {
		// The cast needs an unwrapped DefaultServiceLevel, which is why deleteWithCascade unwraps
		// before calling here.
		DefaultServiceLevel temp = (DefaultServiceLevel) dataObject;
		Map<String, Boolean> values = new HashMap<String, Boolean>();

		// The flag reaches the delete under the key "cascadeDelete" in the object's transient
		// values, and it is set before the generic delete runs.
		values.put("cascadeDelete", this.cascadeDelete);
		temp.setTransientValues(values);
		// The finally block clears the flag even when the delete throws, so a failed cascade does
		// not carry over to the next delete.
		try {
			deleteGenericDataObject(dataObject);
		}
		finally {
			/* Reset */
			this.cascadeDelete = false;
		}
	}

	/**
	 * Sets the flag for exactly one deleteDataObject call. For example, deleteWithCascade(level,
	 * true) sends cascadeDelete=true, and afterwards the field is back to false.
	 */
	public void deleteWithCascade(ServiceLevel dataObject, boolean cascadeDelete) throws ManagerException {
		// A data object needs to be unwrapped to be deleted
		dataObject = dataObjectFactory.unwrapServiceLevel(dataObject);
		this.cascadeDelete = cascadeDelete;
		this.deleteDataObject(dataObject);
	}

	@Override
	protected ServiceLevel getDataObject(int id) throws ManagerException {
		ServiceLevel serviceLevel = null;

		try {
			serviceLevel = dataObjectConfigurationService.getServiceLevel(id);
			// The fetched object is wrapped together with its policy-rule count, which costs one
			// more policy lookup. A ServiceException from that lookup surfaces as a
			// RuntimeException and does not pass through handleServiceException.
			serviceLevel = this.dataObjectFactory.wrapServiceLevel(serviceLevel, getNumPolicyRulesForDataObject(serviceLevel));
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return serviceLevel;
	}

	protected void deleteDataObjects(List<ServiceLevel> dataObjects) throws ManagerException {
		deleteGenericDataObjects(dataObjects);
	}

	@Override
	protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
		// -1 stays when counting fails and handleServiceException returns normally.
		int count = -1;

		try {
			count = dataObjectConfigurationService.getCount(ServiceLevel.class);
		}
		catch (ServiceException e) {
			handleServiceException(e);
		}

		return count;
	}

	@Override
	protected Object getSpecialDataObjects() throws ManagerException {
		return null;
	}

	@Override
	protected DefaultQueryParametersImpl newQueryParameters() {
		return internalNewQueryParameters();
	}

	public ServiceLevel getNoneServiceLevel() {
		// The placeholder is built on the first call only. Later calls return the same instance,
		// whose name was resolved from the localizer at that first call.
		if (anyServiceLevel == null) {
			anyServiceLevel = dataObjectFactory.createServiceLevel();
			anyServiceLevel.setId(ANY_SERVICELEVEL_ID);
			anyServiceLevel.setName(localizerProvider.getLocalizer()
					.getString("applicationDomain.identitySystemDomainRoot.servicelevel.any.name", null));
		}

		return anyServiceLevel;
	}

	@Override
	public int getNumPolicyRulesForDataObject(ServiceLevel serviceLevel) {
		// A data object needs to be unwrapped to be used
		// since objects generated from the domain can be wrapped.
		serviceLevel = (ServiceLevel) dataObjectFactory.unwrapServiceLevel(serviceLevel);

		List<Policy> policies = null;

		try {
			// A null service level after unwrapping gives null policies and so a count of 0.
			// Otherwise the count is the size of the list from getAllByServiceLevel; for example,
			// three matching policies give 3.
			policies = (serviceLevel != null) ? policyConfigurationService.getAllByServiceLevel((DefaultServiceLevel) serviceLevel)
					.getPolicies() : null;
		}
		catch (ServiceException e) {
			// Errors are logged and rethrown unchecked, because this method declares no checked
			// exceptions.
			error("Error", e);
			throw new RuntimeException(e);
		}

		if (policies != null) {
			return policies.size();
		}
		else {
			return 0;
		}
	}
}
