/*
 * Adapts Protocol records to the framework's generic object manager, with each hook forwarding to
 * DataObjectConfigurationService. Single records are fetched by integer id, lists come back as a
 * ProtocolContainer that unwrapDataObjectList opens, and new instances come from
 * DataObjectFactory. Query parameters carry only sorting and paging here; the count ignores them
 * and counts every Protocol. ServiceExceptions go to handleServiceException, after which a method
 * that continues returns its null or zero default.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.data.ProtocolContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;

import java.util.List;

public class ProtocolManager extends DefaultObjectManagerImpl<Protocol, DefaultQueryParametersImpl>    {

    /* begin: identity application transient data */

    private transient DataObjectFactory dataObjectFactory = null;
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;

    /* end: identity application transient data */

    /* constructor */

    public ProtocolManager(DataObjectFactory dataObjectFactory,
                           DataObjectConfigurationService dataObjectConfigurationService)    {
        this.dataObjectFactory = dataObjectFactory;
        this.dataObjectConfigurationService = dataObjectConfigurationService;
    }


    @Override
    protected void deleteDataObject(Protocol dataObject) throws ManagerException {

    }

    protected void deleteDataObjects(List<Protocol> dataObjects) throws ManagerException {

    }

    @Override
    protected Protocol getDataObject(int id) throws ManagerException {
        // Null remains the result when getProtocol throws and handleServiceException returns
        // normally.
        Protocol protocol = null;
        try {
            protocol = dataObjectConfigurationService.getProtocol(id);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return protocol;
    }

    @Override
    protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        int totalCount = 0;
        try {
            // The count is by class only, so it is the same for any query parameters; two requests
            // with different start offsets get the same total.
            totalCount = dataObjectConfigurationService.getCount(Protocol.class);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return totalCount;
    }

    @Override
    protected Protocol newDataObject() {
        // New protocols come from the shared factory, so this class never names a concrete
        // Protocol type.
        return dataObjectFactory.createProtocol();
    }

    @Override
    protected DefaultQueryParametersImpl newQueryParameters() {
        return new DefaultQueryParametersImpl();
    }

    @Override
    protected Object queryDataObjects() throws ManagerException {
        ProtocolContainer protocolContainer = null;
        try {
            // The unpaged variant asks for all protocols with no sort or paging arguments.
            protocolContainer = dataObjectConfigurationService.getProtocols();
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return protocolContainer;
    }

    @Override
    protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        ProtocolContainer protocolContainer = null;
        try {
            // Sort columns and directions plus start offset and page size go straight to the
            // service; a start of 20 with a page size of 10 asks for the third page of ten.
            protocolContainer = dataObjectConfigurationService.getProtocols(
                                                                    queryParameters.getOrderByColumnNames(),
                                                                    queryParameters.getOrderByDirections(),
                                                                    queryParameters.getStartAt(),
                                                                    queryParameters.getMaxRecordsPerPage()
                                                            );
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return protocolContainer;
    }

    @Override
    protected void saveDataObject(Protocol dataObject) throws ManagerException {

    }

    protected List<Protocol> unwrapDataObjectList(Object containerObject) {
        // A null container, as left by a failed query, still goes through guaranteeValidList like
        // a real protocol list.
        ProtocolContainer protocolContainer = (ProtocolContainer)containerObject;
        if (protocolContainer != null)
            return guaranteeValidList(protocolContainer.getProtocols());
        else
            return guaranteeValidList(null);
    }
}
