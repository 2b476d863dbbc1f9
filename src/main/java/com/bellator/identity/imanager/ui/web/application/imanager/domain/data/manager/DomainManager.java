/*
 * Serves domain objects to the UI through the shared IManagerDataObjectManager base. The base is
 * given the data object factory, the configuration service and the Domain class. Each query
 * returns a DomainContainer, which unwrapDataObjectList turns into a list. Saves and deletes use
 * the base class's generic helpers. The manual domain is found by scanning all domains for the
 * first one that is flagged as a system object.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IdentitySystemConstantQueryException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DomainManager extends
		IManagerDataObjectManager<Domain, DefaultQueryParametersImpl>
{
	/**
	 * Also passed to the base constructor; this copy is kept for the Domain-specific service calls
	 * made in this class.
	 */
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;
	private transient DataObjectFactory dataObjectFactory = null;

	public DomainManager(IManagerDataObjectFactory dataObjectFactory,
			DataObjectConfigurationService dataObjectConfigurationService)
	{
		super(dataObjectFactory, dataObjectConfigurationService, Domain.class);
		this.dataObjectConfigurationService = dataObjectConfigurationService;
		this.dataObjectFactory = dataObjectFactory;
	}

	protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters)
			throws ManagerException
	{
		DomainContainer domainContainer = null;
		try
		{
			// The unfiltered variant sends only ordering and paging, with no criteria.
			domainContainer = dataObjectConfigurationService.getDomains(
					queryParameters.getOrderByColumnNames(), queryParameters
							.getOrderByDirections(), queryParameters
							.getStartAt(), queryParameters
							.getMaxRecordsPerPage());
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		return domainContainer;
	}

	protected Object queryDataObjectsWithCriteria(
			DefaultQueryParametersImpl queryParameters) throws ManagerException
	{
		DomainContainer domainContainer = null;
		try
		{
			// Same as queryDataObjects, except that the criteria are added before the ordering and
			// paging arguments.
			domainContainer = dataObjectConfigurationService.getDomains(
					queryParameters.getCriteria(), queryParameters
							.getOrderByColumnNames(), queryParameters
							.getOrderByDirections(), queryParameters
							.getStartAt(), queryParameters
							.getMaxRecordsPerPage());
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		return domainContainer;
	}

	protected Object queryDataObjectsWithCombinedMatch(
			DefaultQueryParametersImpl queryParameters) throws ManagerException
	{
		throw new RuntimeException("Not implemented");
	}

	protected void saveDataObject(Domain dataObject) throws ManagerException
	{
		saveGenericDataObject(dataObject);
	}

	protected List<Domain> unwrapDataObjectList(Object containerObject)
	{
		// Expects the DomainContainer produced by the query methods. A null container still goes
		// through guaranteeValidList, with null as the list.
		DomainContainer domainContainer = (DomainContainer) containerObject;
		if (domainContainer != null)
		{
			return guaranteeValidList(domainContainer.getDomains());
		}
		return guaranteeValidList(null);
	}

	protected Domain newDataObject()
	{
		return dataObjectFactory.createDomain();
	}

	protected Object queryDataObjects() throws ManagerException
	{
		DomainContainer domainContainer = null;
		try
		{
			domainContainer = dataObjectConfigurationService.getDomains();
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}

		return domainContainer;
	}

	protected void deleteDataObject(Domain dataObject) throws ManagerException
	{
		deleteGenericDataObject(dataObject);
	}

	protected Domain getDataObject(int id) throws ManagerException
	{
		Domain domain = null;
		try
		{
			domain = dataObjectConfigurationService.getDomain(id);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}

		return domain;
	}

	protected void deleteDataObjects(List<Domain> dataObjects)
			throws ManagerException
	{
		deleteGenericDataObjects(dataObjects);
	}

	protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters)
			throws ManagerException
	{
		int count = -1;
		try
		{
			// Counts every Domain; the criteria and paging in queryParameters are not used.
			count = dataObjectConfigurationService.getCount(Domain.class);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		return count;
	}

	public Domain getManualDomain() throws ManagerException
	{
		Domain manualDomain = null;
		try
		{
			// getSpecialObject comes from the base class. A ManagerException thrown by it is
			// passed to handleServiceException rather than thrown directly.
			manualDomain = getSpecialObject();
		}
		catch (ManagerException e)
		{
			handleServiceException(e);
		}
		return manualDomain;
	}

	/**
	 * Builds the container of special objects: at most one domain, the first system domain found
	 * in getAll().
	 */
	protected Object getSpecialDataObjects() throws ManagerException
	{
		DomainContainer domainContainer = new DomainContainer();

		Iterator<Domain> domainsItr = null;
		try
		{
			domainsItr = getAll().iterator();
		}
		catch (ManagerException e)
		{
			// A failure to list domains is rethrown as IdentitySystemConstantQueryException, which
			// is not a ManagerException.
			throw new IdentitySystemConstantQueryException(e);
		}

		while (domainsItr.hasNext())
		{
			Domain curDomain = domainsItr.next();
			// The first system domain wins, and the break skips any later ones. If none is found,
			// the returned container has its domains left unset.
			if (curDomain.isSystemObject())
			{
				domainContainer
						.setDomains(Arrays.asList(new Domain[] { curDomain }));
				break;
			}
		}

		return domainContainer;
	}

	protected DefaultQueryParametersImpl newQueryParameters()
	{
		return internalNewQueryParameters();
	}
}
