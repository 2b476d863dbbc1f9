/*
 * Supplies optimization profiles to the web framework's generic object manager by reading them
 * from DataObjectConfigurationService. Both query methods return a plain List, which
 * unwrapDataObjectList then casts back. Every multi-profile result passes through
 * guaranteeValidList, which sorts it by name. A positive id in the query parameters narrows the
 * result to at most one profile.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.google.common.collect.Lists;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.OptimizationProfileQueryParameters;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Manager of {@link OptimizationProfile} data objects.
 */
public class OptimizationProfileManager extends
		DefaultObjectManagerImpl<OptimizationProfile, OptimizationProfileQueryParameters> {

	/**
	 * Transient, so Java serialization of the manager skips it; every lookup in this class goes
	 * through it.
	 */
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;

	/**
	 * Constructor.
	 * 
	 * @param dataObjectConfigurationService The DataObjectConfigurationService to use.
	 * 
	 */
	public OptimizationProfileManager(DataObjectConfigurationService dataObjectConfigurationService) {
		super();
		this.dataObjectConfigurationService = dataObjectConfigurationService;
	}

	protected OptimizationProfileQueryParameters newQueryParameters() {
		return new OptimizationProfileQueryParameters();
	}

	protected Object queryDataObjects(OptimizationProfileQueryParameters queryParameters)
			throws ManagerException {
		List<OptimizationProfile> profiles = null;
		try {
			// A null parameter object or an id of zero or below means no id filter, so the full
			// name-sorted list is returned.
			if (queryParameters == null || queryParameters.getId() <= 0) {
				profiles = guaranteeValidList(dataObjectConfigurationService
						.getOptimizationProfiles());
			} else {
				OptimizationProfile p = dataObjectConfigurationService
						.getOptimizationProfile(queryParameters.getId());
				// A missing profile yields the guaranteeValidList(null) result rather than a list
				// holding null.
				if (p != null) {
					profiles = Lists.newArrayList(p);
				} else {
					profiles = guaranteeValidList(null);
				}
			}
		} catch (ServiceException e) {
			handleServiceException(e);
		}
		return profiles;
	}

	/**
	 * Enforce that a valid list is returned.
	 * 
	 * @param dataObjectList The list to guarantee.
	 * 
	 * @return The guaranteed list.
	 */
	@Override
	protected List<OptimizationProfile> guaranteeValidList(
			List<OptimizationProfile> dataObjectList) {
		// Sorts with String.compareTo on the name, which is case-sensitive: Zeta, alpha and Beta
		// come out as Beta, Zeta, alpha, because uppercase letters have lower code points. The
		// stream collects into a new list and leaves the list it was given untouched.
		return super.guaranteeValidList(dataObjectList).stream()
				.sorted((p1, p2) -> p1.getName().compareTo(p2.getName()))
				.collect(Collectors.toList());
	}

	protected List<OptimizationProfile> unwrapDataObjectList(Object containerObject) {
		// The unchecked cast holds because both queryDataObjects variants here return a List of
		// profiles, or null if handleServiceException returns after a failure.
		return (List<OptimizationProfile>) containerObject;
	}

	/**
	 * {@inheritDoc}
	 */
	protected Object queryDataObjects() throws ManagerException {
		Object p = null;
		try {
			p = guaranteeValidList(dataObjectConfigurationService.getOptimizationProfiles());
		} catch (ServiceException e) {
			handleServiceException(e);
		}
		return p;
	}

	protected void deleteDataObject(OptimizationProfile profile) throws ManagerException {
		throw new UnsupportedOperationException();
	}

	protected void deleteDataObjects(List<OptimizationProfile> dataObjects) throws ManagerException {
		throw new UnsupportedOperationException();
	}

	protected OptimizationProfile getDataObject(int id) throws ManagerException {

		OptimizationProfile p = null;

		try {
			// The service result is returned as is and may be null; it is also null when the
			// service throws and handleServiceException returns.
			p = dataObjectConfigurationService.getOptimizationProfile(id);
		} catch (ServiceException e) {
			handleServiceException(e);
		}

		return p;

	}

	protected int getDataObjectCount(OptimizationProfileQueryParameters queryParameters)
			throws ManagerException {
		throw new UnsupportedOperationException();
	}

	protected OptimizationProfile newDataObject() {
		return new OptimizationProfile();
	}

	protected void saveDataObject(OptimizationProfile dataObject) throws ManagerException {
		throw new UnsupportedOperationException();
	}
}
