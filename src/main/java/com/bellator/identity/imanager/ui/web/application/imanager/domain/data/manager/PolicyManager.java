/*
 * Bridges the web framework's auditable manager to PolicyConfigurationService for policies that
 * belong to a trusted network. Queries unwrap the trusted network from the query parameters, pick
 * a service overload by direction, and return a PolicyContainer that unwrapDataObjectList turns
 * into factory-wrapped policies. Saves and deletes unwrap the wrapper first. After each successful
 * save or delete, the owning trusted network is given dirty status 2 and saved through
 * DataObjectConfigurationService. insert sets the doInsert and currentRuleOrder fields so that a
 * saveDataObject call during it inserts at a position instead of updating.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyContainer;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.compare.RuleOrderComparator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DefaultTrustedNetworkProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.PolicyQueryParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PolicyManager extends AuditableDataObjectManager<Policy, PolicyQueryParameters> {

	/**
	 * Transient, like the factory field, so neither is written if the manager is serialized; the
	 * provider, constants and data object service fields are not transient.
	 */
	private transient PolicyConfigurationService policyConfigurationService = null;

	private transient IManagerDataObjectFactory dataObjectFactory = null;

	/**
	 * Supplies the trusted network that newQueryParameters starts every query from.
	 */
	private DefaultTrustedNetworkProvider defaultTrustedNetworkProvider = null;

	/**
	 * getBoth() is compared by reference in the query methods and by its int value in
	 * getPolicyDirection.
	 */
	private DirectionConstants directionConstants = null;

	/**
	 * True only while insert runs; saveDataObject reads it to choose insertAtRuleOrder over
	 * saveAll.
	 */
	private boolean doInsert = false;

	/**
	 * Position for the pending insert; it is never reset, but it is read only while doInsert is
	 * true.
	 */
	private int currentRuleOrder = -1;

	private DataObjectConfigurationService dataObjectConfigurationService = null;

	public PolicyManager(IManagerDataObjectFactory dataObjectFactory,
			PolicyConfigurationService policyConfigurationService,
			DefaultTrustedNetworkProvider defaultTrustedNetworkProvider,
			DirectionConstants directionConstants,
			DataObjectConfigurationService dataObjectConfigurationService) {

		super(dataObjectFactory);

		this.policyConfigurationService = policyConfigurationService;

		this.dataObjectFactory = dataObjectFactory;

		this.defaultTrustedNetworkProvider = defaultTrustedNetworkProvider;

		this.directionConstants = directionConstants;

		this.dataObjectConfigurationService = dataObjectConfigurationService;

	}

	protected Object queryDataObjects(PolicyQueryParameters queryParameters)
			throws ManagerException {

		PolicyContainer policies = null;

		// Each service call below casts this network to DefaultTrustedNetwork, so the unwrapped
		// object must be of that type.
		TrustedNetwork queryTrustedNetwork = dataObjectFactory
				.unwrapTrustedNetwork(queryParameters.getTrustedNetwork());

		// An unset direction and the both direction take the same overload with no direction
		// argument; only a single direction passes its int value to the service.
		if (queryParameters.isDirectionSet()) {

			try {

				// A reference comparison, so it matches only the very object returned by
				// getBoth().
				if (queryParameters.getDirection() == directionConstants.getBoth()) {

					policies =
							policyConfigurationService
									.getAllByTrustedNetwork(
											(DefaultTrustedNetwork) queryTrustedNetwork,
											queryParameters.getOrderByColumnNames(),
											queryParameters.getOrderByDirections(),
											queryParameters.getStartAt(),
											queryParameters.getMaxRecordsPerPage());

				} else {

					policies =
							policyConfigurationService
									.getAllByTrustedNetwork(
											(DefaultTrustedNetwork) queryTrustedNetwork,
											queryParameters.getDirection().getValue(),
											queryParameters.getOrderByColumnNames(),
											queryParameters.getOrderByDirections(),
											queryParameters.getStartAt(),
											queryParameters.getMaxRecordsPerPage());

				}

			} catch (ServiceException e) {

				handleServiceException(e);

			}

		} else {

			try {

				policies =
						policyConfigurationService
								.getAllByTrustedNetwork(
										(DefaultTrustedNetwork) queryTrustedNetwork,
										queryParameters.getOrderByColumnNames(),
										queryParameters.getOrderByDirections(),
										queryParameters.getStartAt(),
										queryParameters.getMaxRecordsPerPage());

			} catch (ServiceException e) {

				handleServiceException(e);

			}

		}

		return policies;

	}

	protected Object queryDataObjectsWithCriteria(PolicyQueryParameters queryParameters)
			throws ManagerException {

		PolicyContainer policies = null;

		TrustedNetwork queryTrustedNetwork = dataObjectFactory
				.unwrapTrustedNetwork(queryParameters.getTrustedNetwork());

		// Same direction dispatch as queryDataObjects, with the query criteria added to each call.
		if (queryParameters.isDirectionSet()) {

			try {

				if (queryParameters.getDirection() == directionConstants.getBoth()) {

					policies =
							policyConfigurationService
									.getAllByTrustedNetwork(
											(DefaultTrustedNetwork) queryTrustedNetwork,
											queryParameters.getCriteria(),
											queryParameters.getOrderByColumnNames(),
											queryParameters.getOrderByDirections(),
											queryParameters.getStartAt(),
											queryParameters.getMaxRecordsPerPage());

				} else {

					policies =
							policyConfigurationService
									.getAllByTrustedNetwork(
											(DefaultTrustedNetwork) queryTrustedNetwork,
											queryParameters.getDirection().getValue(),
											queryParameters.getCriteria(),
											queryParameters.getOrderByColumnNames(),
											queryParameters.getOrderByDirections(),
											queryParameters.getStartAt(),
											queryParameters.getMaxRecordsPerPage());

				}

			} catch (ServiceException e) {

				handleServiceException(e);

			}

		} else {

			try {

				policies =
						policyConfigurationService
								.getAllByTrustedNetwork(
										(DefaultTrustedNetwork) queryTrustedNetwork,
										queryParameters.getCriteria(),
										queryParameters.getOrderByColumnNames(),
										queryParameters.getOrderByDirections(),
										queryParameters.getStartAt(),
										queryParameters.getMaxRecordsPerPage());

			} catch (ServiceException e) {

				handleServiceException(e);

			}

		}

		return policies;

	}

	protected Object queryDataObjectsWithCombinedMatch(PolicyQueryParameters queryParameters)
			throws ManagerException {

		throw new RuntimeException("Not implemented");

	}

	protected void saveDataObject(Policy dataObject) throws ManagerException {

		try {

			// The service works on the raw policy, not on the factory wrapper the framework hands
			// in.
			Policy policy = unwrapInnerDataObject(dataObject);

			// Set only inside insert, which clears it again once save returns or throws.
			if (doInsert) {

				policyConfigurationService
						.insertAtRuleOrder((DefaultPolicy) policy, currentRuleOrder);

			} else {

				// An update goes through saveAll with a one-element container.
				policyConfigurationService.saveAll(new PolicyContainer(Arrays.asList(policy)));

			}

			// Runs after both inserts and updates, and only if the policy service call did not
			// throw.
			policy.getTrustedNetwork().setDirtyStatusId(2);

			dataObjectConfigurationService.save((DefaultTrustedNetwork) policy.getTrustedNetwork());

		} catch (ServiceException e) {

			handleServiceException(e);

		}

	}

	protected List<Policy> unwrapDataObjectList(Object containerObject) {

		PolicyContainer policyContainer = (PolicyContainer) containerObject;

		List<Policy> policies = null;

		// A null container, which a query returns when its service call failed and
		// handleServiceException returned, takes the guaranteeValidList(null) path.
		if (policyContainer != null) {

			policies = guaranteeValidList(policyContainer.getPolicies());

		} else {

			policies = guaranteeValidList(null);

		}

		ArrayList<Policy> iManagerPolicies = new ArrayList<Policy>();

		// Each raw policy is wrapped by the factory; save, delete and isLoaded unwrap it again
		// before calling a service.
		for (Policy policy : policies) {

			iManagerPolicies.add(dataObjectFactory.wrapPolicy(policy));

		}

		return iManagerPolicies;

	}

	protected Policy newDataObject() {

		return dataObjectFactory.createPolicy();

	}

	protected Object queryDataObjects() throws ManagerException {

		PolicyContainer policyContainer = null;

		try {

			// Fetches every policy with no network, direction or paging filter.
			policyContainer = policyConfigurationService.getAll();

		} catch (ServiceException e) {

			handleServiceException(e);

		}

		return policyContainer;

	}

	protected void deleteDataObject(Policy dataObject) throws ManagerException {

		// Unwrapping happens outside the try, before any service call is made.
		Policy policy = unwrapInnerDataObject(dataObject);

		try {

			policyConfigurationService.deleteAll(new PolicyContainer(Arrays.asList(policy)));

			// Same network marking as saveDataObject, reached only when deleteAll did not throw.
			policy.getTrustedNetwork().setDirtyStatusId(2);

			dataObjectConfigurationService.save((DefaultTrustedNetwork) policy.getTrustedNetwork());

		} catch (ServiceException e) {

			handleServiceException(e);

		}

	}

	protected PolicyQueryParameters newQueryParameters() {

		// New queries start on the provider's default trusted network and carry the same direction
		// constants that this manager compares against.
		return new PolicyQueryParameters(
				defaultTrustedNetworkProvider.getDefaultTrustedNetwork(),
				directionConstants);

	}

	protected Policy getDataObject(int id) throws ManagerException {

		Policy policy = null;

		try {

			Policy rawPolicy = policyConfigurationService.get(id);

			// A missing policy gives null rather than a wrapped null.
			if (rawPolicy != null) {

				policy = dataObjectFactory.wrapPolicy(rawPolicy);

			}

		} catch (ServiceException e) {

			handleServiceException(e);

		}

		return policy;

	}

	protected void deleteDataObjects(List<Policy> dataObjects) throws ManagerException {

		// Every wrapper is unwrapped first so that a single deleteAll call removes the whole
		// batch.
		ArrayList<Policy> policies = new ArrayList<Policy>(dataObjects.size());

		for (Policy policy : dataObjects) {

			policies.add(unwrapInnerDataObject(policy));

		}

		try {

			policyConfigurationService.deleteAll(new PolicyContainer(policies));

			// Only the first policy's trusted network is marked and saved. An empty list skips the
			// marking but still calls deleteAll with an empty container.
			if (dataObjects.size() > 0) {

				Policy policy = policies.get(0);

				policy.getTrustedNetwork().setDirtyStatusId(2);

				dataObjectConfigurationService.save((DefaultTrustedNetwork) policy.getTrustedNetwork());

			}

		} catch (ServiceException e) {

			handleServiceException(e);

		}

	}

	protected int getDataObjectCount(PolicyQueryParameters queryParameters) throws ManagerException {

		// Stays -1 if the service throws and handleServiceException returns.
		int count = -1;

		TrustedNetwork queryTrustedNetwork = dataObjectFactory
				.unwrapTrustedNetwork(queryParameters.getTrustedNetwork());

		try {

			// Like the query methods, an unset direction counts without a direction filter.
			count =
					policyConfigurationService.getCount(
							(DefaultTrustedNetwork) queryTrustedNetwork,
							queryParameters.isDirectionSet()
									? getPolicyDirection(queryParameters.getDirection().getValue())
									: -1);

		} catch (ServiceException e) {

			handleServiceException(e);

		}

		return count;

	}

	protected int getDataObjectCountWithCriteria(PolicyQueryParameters queryParameters)
			throws ManagerException {

		// Unlike getDataObjectCount, this starts at 0, so a handled failure reports zero.
		int totalCount = 0;

		TrustedNetwork queryTrustedNetwork = dataObjectFactory
				.unwrapTrustedNetwork(queryParameters.getTrustedNetwork());

		try {

			// Uses the same direction rule as getDataObjectCount, where -1 stands for unset or
			// both, and adds the query criteria.
			totalCount =
					policyConfigurationService.getCount((DefaultTrustedNetwork) queryTrustedNetwork,
							queryParameters.isDirectionSet()
									? getPolicyDirection(queryParameters.getDirection().getValue())
									: -1,
							queryParameters.getCriteria());

		} catch (ServiceException e) {

			handleServiceException(e);

		}

		return totalCount;

	}

	public Policy unwrapInnerDataObject(Policy policy) {

		return dataObjectFactory.unwrapPolicy(policy);

	}

	protected void rewrapInnerDataObject(DetachableDomainObject<Policy> policy) {

		// Nothing to do

	}

	/**
	 * Converts a direction value for the count calls. The both value becomes -1, the same value
	 * the counts pass for an unset direction, and any other value passes through unchanged.
	 */
	private int getPolicyDirection(int direction) {

		int newDirection = direction;

		if (direction == directionConstants.getBoth().getValue()) {

			newDirection = -1;

		}

		return newDirection;

	}

	public void moveUp(Policy policy) throws ManagerException {

		try {

			// moveUp asks the service to decrease the raw policy's rule order, and moveDown below
			// asks it to increase the order.
			policyConfigurationService.decreasePolicyRuleOrder((DefaultPolicy) dataObjectFactory.unwrapPolicy(policy));

		} catch (ServiceException e) {

			handleServiceException(e);

		}

	}

	public void moveDown(Policy policy) throws ManagerException {

		try {

			policyConfigurationService.increasePolicyRuleOrder((DefaultPolicy) dataObjectFactory.unwrapPolicy(policy));

		} catch (ServiceException e) {

			handleServiceException(e);

		}

	}

	public void insert(int ruleOrder, Policy policy) throws ManagerException {

		// Tell the save logic to use an insert instead of an update

		doInsert = true;

		// Stored before save so that saveDataObject can hand it to insertAtRuleOrder.
		currentRuleOrder = ruleOrder;

		try {

			// This is the superclass save; if it reaches saveDataObject, that call sees doInsert
			// as true.
			save(policy);

		} finally {

			// Cleared in finally so that a failed insert cannot turn the next ordinary save into
			// an insert.
			doInsert = false;

		}

	}

	public boolean isLoaded(Policy policy) throws ManagerException {

		boolean isLoaded = false;

		try {

			// The unwrapped policy is cast to AbstractDataObject for the service; false is
			// returned if the call throws and handleServiceException returns.
			isLoaded = dataObjectConfigurationService.loaded((AbstractDataObject) unwrapInnerDataObject(policy));

		} catch (ServiceException e) {

			handleServiceException(e);

		}

		return isLoaded;

	}

	public void sortByRuleOrder(List<Policy> policies, SortDirection sortDirection) {

		// Sorts the caller's list in place, so the list must be modifiable. RuleOrderComparator
		// order is the base, DESCENDING reverses it, and any other direction keeps the
		// comparator's order.
		Collections.sort(policies, new RuleOrderComparator());

		if (sortDirection == SortDirection.DESCENDING) {

			Collections.reverse(policies);

		}

	}

}
