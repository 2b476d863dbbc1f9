/*
 * Adapts the generic data object manager to gateways. Query methods call the configuration service
 * for sorted, paged or filtered gateway containers. unwrapDataObjectList turns each container into
 * a list of factory-wrapped gateways. Saves and deletes go through the base class helpers.
 * registerGateway and upgradeGateways take a wrapper off each gateway first, then hand the inner
 * objects to the activation or software update service. The special gateways are the gateway-typed
 * nodes among the configuration service's special nodes.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.GatewayContainer;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeContainer;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.SoftwareUpdateStatusContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.ActivationService;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.SoftwareUpdateService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gateway manager.
 */
public class GatewayManager extends IManagerDataObjectManager<Gateway, DefaultQueryParametersImpl>
{
	/**
	 * Data object configuration service.
	 */
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;
	
	/**
	 * Data object factory.
	 */
	private transient IManagerDataObjectFactory dataObjectFactory = null;
	
	/**
	 * Activation service.
	 */
	private transient ActivationService activationService = null;
	
	
	/**
	 * Software update service.
	 */
	private transient SoftwareUpdateService softwareUpdateService = null;
	
	/**
	 * Constructor.
	 * 
	 * @param dataObjectFactory			The data object factory.
	 * @param dataObjectConfigurationService The data object configuration service.
	 * @param activationService			The activation service.
	 * @param softwareUpdateService		The software update service.
	 */
	public GatewayManager(IManagerDataObjectFactory dataObjectFactory,
			DataObjectConfigurationService dataObjectConfigurationService, ActivationService activationService,
			SoftwareUpdateService softwareUpdateService) 
	{
		// Passing Gateway.class lets the base class count gateways that match criteria in
		// getDataObjectCountWithCriteria.
		super(dataObjectFactory, dataObjectConfigurationService, Gateway.class);
		
		// The base class keeps the configuration service in its own private field, so a second
		// reference is held here for the query methods below to call directly.
		this.dataObjectConfigurationService = dataObjectConfigurationService;
		this.dataObjectFactory = dataObjectFactory;
		this.activationService = activationService;
		this.softwareUpdateService = softwareUpdateService;
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#queryDataObjects(com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters)
	 */
	@Override
	protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException 
	{
		GatewayContainer gatewayContainer = null;
		
		try
		{
			// Sorts and pages all gateways without filtering; the raw container is later turned
			// into wrapped gateways by unwrapDataObjectList.
			gatewayContainer = this.dataObjectConfigurationService.getGateways(queryParameters.getOrderByColumnNames(),
					queryParameters.getOrderByDirections(),queryParameters.getStartAt(),
					queryParameters.getMaxRecordsPerPage());	
		} 
		catch (ServiceException e) 
		{
			// If the handler returns instead of throwing, the method returns null.
			handleServiceException(e);			
		}
				
		return gatewayContainer;
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#queryDataObjectsWithCriteria(com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters)
	 */
	@Override
	protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException 
	{
		GatewayContainer gatewayContainer = null;
			
		try 
		{
			// Same as the unfiltered query, but restricted by the criteria held in the query
			// parameters.
			gatewayContainer = this.dataObjectConfigurationService.getGateways(queryParameters.getCriteria(),
					queryParameters.getOrderByColumnNames(),queryParameters.getOrderByDirections(),
					queryParameters.getStartAt(),queryParameters.getMaxRecordsPerPage());	
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);			
		}
		
		return gatewayContainer;	
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#queryDataObjectsWithCombinedMatch(com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters)
	 */
	@Override
	protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException 
	{
		GatewayContainer gatewayContainer = null;
		
		try 
		{
			// The combined-match variant passes only criteria and paging, so no ordering columns
			// or directions reach the service.
			gatewayContainer = this.dataObjectConfigurationService.getGateways(queryParameters.getCriteria(),
					queryParameters.getStartAt(),queryParameters.getMaxRecordsPerPage());	
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);			
		}
		
		return gatewayContainer;	
	}

	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#saveDataObject(java.io.Serializable)
	 */
	@Override
	protected void saveDataObject(Gateway dataObject) throws ManagerException
	{
		saveGenericDataObject(dataObject);	
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#unwrapDataObjectList(java.lang.Object)
	 */
	@Override
	protected List<Gateway> unwrapDataObjectList(Object containerObject)
	{
		// The cast requires callers to pass a container produced by one of the query methods or by
		// getSpecialDataObjects.
		GatewayContainer gatewayContainer = (GatewayContainer) containerObject;
		List<Gateway> gateways = null;
		
		if (gatewayContainer != null)
		{
			// Both branches go through guaranteeValidList, so a missing container and a container
			// without a list are handled by the same helper before the loop.
			gateways = guaranteeValidList(gatewayContainer.getGateways());
		}
		else
		{
			gateways = guaranteeValidList(null);
		}
		
		// Each unwrapped gateway is wrapped by the data object factory.
		ArrayList<Gateway> iManagerGateways = new ArrayList<>();
		
		// Every gateway is replaced by its factory wrapper in a new list with the same order; for
		// example, a container of three gateways yields three wrappers in the same positions.
		for (Gateway gateway: gateways)
		{
			iManagerGateways.add(this.dataObjectFactory.wrapGateway(gateway));
		}
		
		return iManagerGateways;	
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#newDataObject()
	 */
	@Override
	protected Gateway newDataObject()
	{		
		return this.dataObjectFactory.createGateway();
	}

	/**
	 * Gets all gateways.
	 * 
	 * @return	The gateway container.
	 * @throws ManagerException
	 */
	protected Object queryDataObjects() throws ManagerException
	{
		GatewayContainer gatewayContainer = null;
		
		try
		{
			// Loads every gateway with no sorting or paging; unlike the parameterized overload,
			// this method is not marked as an override.
			gatewayContainer = this.dataObjectConfigurationService.getGateways();
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		
		return gatewayContainer;
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#deleteDataObject(java.io.Serializable)
	 */
	@Override
	protected void deleteDataObject(Gateway dataObject) throws ManagerException
	{
		deleteGenericDataObject(dataObject);
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#getDataObject(int)
	 */
	@Override
	protected Gateway getDataObject(int id) throws ManagerException
	{
		Gateway gateway = null;
		
		try
		{
			// Return the wrapped version of the gateway.
			if (this.dataObjectFactory.wrapGateway(this.dataObjectConfigurationService.getGateway(id)) != null)
			{
				gateway = this.dataObjectFactory.wrapGateway(this.dataObjectConfigurationService.getGateway(id));
			}
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		
		return gateway;
	}
	
	protected void deleteDataObjects(List<Gateway> dataObjects) throws ManagerException
	{
		// The base class deletes the objects one at a time inside a single try block, so a failure
		// ends the loop and the objects before the failing one stay deleted.
		deleteGenericDataObjects(dataObjects); 	
	}
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#getDataObjectCount
	 */
	@Override
	protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException
	{
		int count = -1;
		
		try
		{
			// Counts every stored gateway and ignores the query parameters, including any
			// criteria; -1 remains when the service fails and the handler returns.
			count = this.dataObjectConfigurationService.getCount(Gateway.class);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		
		return count;
	}
	
	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.IManagerDataObjectManager#getSpecialDataObjects()
	 */
	@Override
	protected Object getSpecialDataObjects() throws ManagerException
	{
		GatewayContainer gatewayContainer = new GatewayContainer();
		List<Gateway> gateways = new ArrayList<>();
		NodeContainer nodeContainer = null;
		
		// The list is attached to the container before it is filled, so the gateways added in the
		// loop below are already part of the returned container.
		gatewayContainer.setGateways(gateways);

		try
		{
			nodeContainer = this.dataObjectConfigurationService.getSpecialNodes();
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}

		List<Node> nodes = nodeContainer.getNodes();

		if (nodes != null)
		{
			for (Node node: nodes)
			{
				// Special nodes of other types are skipped. Gateway nodes are cast and kept
				// unwrapped; getSpecialObject and getSpecialObjects in the base class wrap them
				// afterwards through unwrapDataObjectList.
				if (node.getType() == PolicyNodeType.GATEWAY)
				{
					gateways.add((Gateway) node);
				}
			}
		}

		return gatewayContainer;
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#newQueryParameters()
	 */
	@Override
	protected DefaultQueryParametersImpl newQueryParameters()
	{	
		// The base class helper builds a new DefaultQueryParametersImpl on each call.
		return internalNewQueryParameters();
	}
	
	/**
	 * Registers a gateway.
	 * 
	 * @param gateway			The gateway.
	 * @throws ManagerException 
	 */
	public void registerGateway(Gateway gateway) throws ManagerException
	{
		// The caller's wrapper is replaced by the inner gateway, so the save and the activation
		// below both work on the unwrapped object.
		gateway = this.dataObjectFactory.unwrapGateway(gateway);
		
		try
		{
			// Both certificate fields are cleared before the save, so neither the stored record
			// nor the object handed to activation carries a certificate or a certificate request.
			gateway.setIHostCertificate(null);
			gateway.setIHostCertificateRequest(null);
			
			saveDataObject(gateway);	
			
			// Activation runs only after the save returns. The cast requires the unwrapped gateway
			// to be a DefaultGateway, and the ServiceException caught below comes from this call.
			this.activationService.activate((DefaultGateway) gateway, false);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);		
		}
	}
	
	/**
	 * Upgrades gateways.
	 * 
	 * @param gateways	The gateways to upgrade.
	 * @return			The software update status.
	 * @throws 			ManagerException
	 */
	public SoftwareUpdateStatusContainer upgradeGateways(Gateway[] gateways) throws ManagerException 
	{
		ArrayList<Gateway> unwrappedGateways = new ArrayList<>();
		SoftwareUpdateStatusContainer softwareUpdateStatusContainer = null;

		// Must unwrap all gateways.
		for (Gateway gateway : gateways)
		{
			// The array must not be null; each element is unwrapped in array order, so the update
			// service receives inner gateways only.
			unwrappedGateways.add(this.dataObjectFactory.unwrapGateway(gateway));
		}

		try
		{
			// An empty map is passed as the second argument; the result is null when the service
			// fails and the handler returns.
			softwareUpdateStatusContainer = this.softwareUpdateService.updateStationsToLatest(unwrappedGateways,
					new HashMap<>());
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}

		return softwareUpdateStatusContainer;
	}
}
