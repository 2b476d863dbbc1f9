/*
 * Manages trusted networks for the web layer, supplying the query, count and wrap hooks of
 * IManagerDataObjectManager. Most saves and deletes go to the base class's generic helpers.
 * Fetches go through DataObjectConfigurationService, and every result is wrapped by the data
 * object factory. A single static wildcard network, named "All Collector Groups" with id -1, is
 * served by getDataObject for that id and put at the front of getAllWithWildcard's list. Gateway
 * counts are taken from the service after unwrapping the network.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.TrustedNetworkContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkGatewayCounter;

import java.util.ArrayList;
import java.util.List;

public class TrustedNetworkManager extends IManagerDataObjectManager<TrustedNetwork, DefaultQueryParametersImpl> implements TrustedNetworkGatewayCounter {
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    private transient IManagerDataObjectFactory dataObjectFactory = null;
    /**
     * One instance is shared by every manager and every caller, so changing it changes what all of
     * them see.
     */
    private static final TrustedNetwork WILDCARD_TN;

    static {
        WILDCARD_TN = new DefaultTrustedNetwork();
        WILDCARD_TN.setName("All Collector Groups");
        WILDCARD_TN.setId(-1);
    }

    public TrustedNetworkManager(IManagerDataObjectFactory dataObjectFactory, DataObjectConfigurationService dataObjectConfigurationService) {
        // The class token lets the base class's generic save, delete and count helpers work on
        // trusted networks.
        super(dataObjectFactory, dataObjectConfigurationService, TrustedNetwork.class);
        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.dataObjectFactory = dataObjectFactory;
    }

    @Override
    protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        TrustedNetworkContainer trustedNetworkContainer = null;
        try {
            trustedNetworkContainer = dataObjectConfigurationService.getTrustedNetworks(queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return trustedNetworkContainer;
    }

    @Override
    protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        TrustedNetworkContainer trustedNetworkContainer = null;
        try {
            trustedNetworkContainer = dataObjectConfigurationService.getTrustedNetworks(queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return trustedNetworkContainer;
    }

    @Override
    protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        throw new RuntimeException("Not implemented");
    }

    @Override
    protected void saveDataObject(TrustedNetwork dataObject) throws ManagerException {
        // Saving goes through the base class's generic helper, not through a
        // trusted-network-specific service call.
        saveGenericDataObject(dataObject);
    }

    @Override
    protected List<TrustedNetwork> unwrapDataObjectList(Object containerObject) {
        TrustedNetworkContainer trustedNetworkContainer = (TrustedNetworkContainer) containerObject;
        List<TrustedNetwork> trustedNetworks = null;
        if (trustedNetworkContainer != null) {
            trustedNetworks = guaranteeValidList(trustedNetworkContainer.getTrustedNetworks());
        } else {
            trustedNetworks = guaranteeValidList(null);
        }
        // Every network in the container is wrapped, in the order the service returned them.
        ArrayList<TrustedNetwork> iManagerTrustedNetworks = new ArrayList<TrustedNetwork>();
        for (TrustedNetwork trustedNetwork : trustedNetworks) {
            iManagerTrustedNetworks.add(dataObjectFactory.wrapTrustedNetwork(trustedNetwork));
        }
        return iManagerTrustedNetworks;
    }

    @Override
    protected TrustedNetwork newDataObject() {
        return dataObjectFactory.createTrustedNetwork();
    }

    protected Object queryDataObjects() throws ManagerException {
        TrustedNetworkContainer trustedNetworkContainer = null;
        try {
            // The unpaged overload sorts by name, ascending.
            trustedNetworkContainer = dataObjectConfigurationService.getTrustedNetworks(new String[]{"name"}, new SortDirection[]{SortDirection.ASCENDING}, -1, 0);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return trustedNetworkContainer;
    }

    @Override
    protected void deleteDataObject(TrustedNetwork dataObject) throws ManagerException {
        deleteGenericDataObject(dataObject);
    }

    @Override
    protected TrustedNetwork getDataObject(int id) throws ManagerException {
        TrustedNetwork trustedNetwork = null;
        try {
            // Id -1 returns the static wildcard without a service call; any other id is loaded
            // from the service.
            TrustedNetwork rawTrustedNetwork = (id == -1)?WILDCARD_TN:dataObjectConfigurationService.getTrustedNetwork(id);
            // A null from the service leaves the result null, without wrapping.
            if(rawTrustedNetwork != null){
                trustedNetwork = dataObjectFactory.wrapTrustedNetwork(rawTrustedNetwork);
            }
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return trustedNetwork;
    }

    protected void deleteDataObjects(List<TrustedNetwork> dataObjects) throws ManagerException {
        deleteGenericDataObjects(dataObjects);
    }

    @Override
    protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        int count = -1;
        try {
            count = dataObjectConfigurationService.getCount(TrustedNetwork.class);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return count;
    }

    @Override
    protected Object getSpecialDataObjects() throws ManagerException {
        // This manager adds no special objects of its own.
        return null;
    }

    @Override
    protected DefaultQueryParametersImpl newQueryParameters() {
        return internalNewQueryParameters();
    }

    public int getGatewayCount(TrustedNetwork trustedNetwork) throws ManagerException {
        int gatewayCount = 0;
        try {
            // Unwraps to the service's DefaultTrustedNetwork type before counting; another
            // implementation would fail on the cast.
            gatewayCount = dataObjectConfigurationService.getGatewayCount((DefaultTrustedNetwork) dataObjectFactory.unwrapTrustedNetwork(trustedNetwork));
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return gatewayCount;
    }

    public List<TrustedNetwork> getAllWithWildcard() throws ManagerException {
        // The list comes from the base class's getAll.
        List<TrustedNetwork> tnList = super.getAll();
        // The wildcard is inserted at index 0, so it always comes first, ahead of the service's
        // own order.
        tnList.add(0, WILDCARD_TN);
        return tnList;
    }
}
