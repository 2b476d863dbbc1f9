/*
 * Loads, counts, saves and deletes Application objects for the web layer through
 * DataObjectConfigurationService. executeQuery is the entry point: without protocols it defers to
 * the base class. With protocols it picks one of three query methods, unwraps the returned
 * ApplicationContainer into factory-made copies, and pairs the list with a total count when one is
 * asked for. Every service call catches ServiceException and passes it to handleServiceException,
 * after which the method returns the value it held before the call. Saving and deleting go through
 * generic helpers of the base class, and single loads can strip the default node group.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ApplicationContainer;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultProtocol;
import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryResultImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ApplicationQueryParameters;

import java.util.ArrayList;
import java.util.List;

public class ApplicationManager
        extends IManagerDataObjectManager <Application, ApplicationQueryParameters> {

    /**
     * Kept alongside the superclass copies and transient; the factory is stored under the wider
     * DataObjectFactory type, which is all that unwrapDataObjectList, newDataObject and
     * getDataObject need.
     */
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    private transient DataObjectFactory dataObjectFactory = null;

    public ApplicationManager(IManagerDataObjectFactory dataObjectFactory,
                              DataObjectConfigurationService dataObjectConfigurationService) {
        super(dataObjectFactory, dataObjectConfigurationService, Application.class);
        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.dataObjectFactory = dataObjectFactory;
    }

    public QueryResult <Application> executeQuery(ApplicationQueryParameters queryParameters)
            throws ManagerException {

        List <Application> resultList = null;
        int totalCount = 0;
        boolean criteriaQuery = false;
        QueryResult <Application> applicatoinQueryResult = null;

        // True when protocols are null or empty; for example, with protocols null the whole query,
        // criteria included, goes to super.executeQuery.
        if(!(queryParameters.getProtocols() != null) || !(queryParameters.getProtocols().length > 0)) {
            // Simply go to parent executeQuery if no protocols are specified
            applicatoinQueryResult = super.executeQuery(queryParameters);
        } else {
            // Otherwise go through the appropriate method
            if(queryParameters.isCombinedMatch()) {
                // With protocols set, combined match wins over the other branches: protocols,
                // criteria and the page window go in one call, with no ordering.
                resultList = guaranteeValidList(unwrapDataObjectList(queryDataObjectsWithProtocolsAndCombinedMatch(queryParameters)));
            } else if(!(queryParameters.getCriteria() != null) || !(!queryParameters.getCriteria().equals(""))) {
                // Reached when criteria are null or equal to the empty string: the result is
                // filtered by protocols only, with ordering and paging.
                resultList = guaranteeValidList(unwrapDataObjectList(queryDataObjectsWithProtocols(queryParameters)));
            } else {
                // Non-empty criteria without combined match use the criteria query, which passes
                // criteria, ordering and paging but no protocols to the service.
                resultList = guaranteeValidList(unwrapDataObjectList(queryDataObjectsWithCriteria(queryParameters)));
                // Marks the branch so the count below uses the criteria-based total instead of the
                // protocol total.
                criteriaQuery = true;
            }

            if(queryParameters.getWantTotalCount()) {
                // The criteria query counts the criteria matches; the others count the
                // applications of the protocols through getDataObjectCount.
                totalCount = criteriaQuery ? getDataObjectCountWithCriteria(queryParameters)
                                           : getDataObjectCount(queryParameters);
            }
            // totalCount stays 0 when the caller did not ask for a total, so the result then
            // reports zero.
            applicatoinQueryResult = new DefaultQueryResultImpl <Application> (resultList, totalCount);
        }

        return applicatoinQueryResult;
    }

    protected Object queryDataObjectsWithCombinedMatch(ApplicationQueryParameters queryParameters)
            throws ManagerException {

        ApplicationContainer applicationContainer = null;

        try {
            // Sends only the criteria and the page window; no ordering or protocols are passed.
            applicationContainer = dataObjectConfigurationService.getApplications(queryParameters.getCriteria(),
                    queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return applicationContainer;
    }

    protected Object queryDataObjectsWithProtocolsAndCombinedMatch(ApplicationQueryParameters queryParameters) throws ManagerException {
        ApplicationContainer applicationContainer = null;

        DefaultProtocol[] defaultProtocols = null;
        // Copies the protocols into a DefaultProtocol array because the service takes that type;
        // an element of any other type makes the cast throw ClassCastException, and null protocols
        // leave the array null for the service call.
        if(queryParameters.getProtocols() != null) {
            defaultProtocols = new DefaultProtocol[queryParameters.getProtocols().length];
            for(int protocolIndex = 0; protocolIndex < queryParameters.getProtocols().length;
                protocolIndex++) {
                defaultProtocols[protocolIndex] = (DefaultProtocol) queryParameters.getProtocols()[protocolIndex];
            }
        }

        try {
            applicationContainer = dataObjectConfigurationService.getApplications(defaultProtocols,
                    queryParameters.getCriteria(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return applicationContainer;
    }

    protected Object queryDataObjects(ApplicationQueryParameters queryParameters) throws ManagerException {
        ApplicationContainer applicationContainer = null;
        try {
            // Plain listing: only ordering and the page window, no filter.
            applicationContainer = dataObjectConfigurationService.getApplications(queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch(ServiceException se) {
            handleServiceException(se);
        }

        return applicationContainer;
    }

    protected Object queryDataObjectsWithProtocols(ApplicationQueryParameters queryParameters) throws ManagerException {
        ApplicationContainer applicationContainer = null;

        DefaultProtocol[] defaultProtocols = null;
        // Same protocol-to-DefaultProtocol copy as in
        // queryDataObjectsWithProtocolsAndCombinedMatch, with the same cast rule.
        if(queryParameters.getProtocols() != null) {
            defaultProtocols = new DefaultProtocol[queryParameters.getProtocols().length];
            for(int protocolIndex = 0; protocolIndex < queryParameters.getProtocols().length;
                protocolIndex++) {
                defaultProtocols[protocolIndex] = (DefaultProtocol) queryParameters.getProtocols()[protocolIndex];
            }
        }

        try {
            // Protocols plus ordering and paging; getDataObjectCount also calls this with an
            // unlimited page size to count.
            applicationContainer = dataObjectConfigurationService.getApplications(defaultProtocols,
                    queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(),
                    queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return applicationContainer;
    }

    protected Object queryDataObjectsWithCriteria(ApplicationQueryParameters queryParameters)
            throws ManagerException {
        ApplicationContainer applicationContainer = null;
        try {
            // Criteria, ordering and paging; the total for this path comes from
            // getDataObjectCountWithCriteria in executeQuery.
            applicationContainer = dataObjectConfigurationService.getApplications(queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return applicationContainer;
    }

    protected void saveDataObject(Application dataObject) throws ManagerException {
        // Saving is delegated to the generic save helper of the base class.
        saveGenericDataObject((Application) dataObject);
    }

    protected List <Application> unwrapDataObjectList(Object containerObject) {
        ApplicationContainer applicationContainer = (ApplicationContainer)containerObject;
        if(applicationContainer == null) {
            // A null container, as after a handled ServiceException, becomes whatever
            // guaranteeValidList yields for null instead of causing an exception.
            return guaranteeValidList(null);
        }
        List <Application> applications = applicationContainer.getApplications();
        // Each application is copied through the factory, so callers get factory-created objects
        // rather than the container's own; the order is kept.
        List <Application> newApplications = new ArrayList <Application> (applications.size());
        for (Application application : applications) {
            newApplications.add(dataObjectFactory.createApplication(application));
        }
        return (List <Application>)guaranteeValidList(newApplications);
    }

    protected Application newDataObject() {
        Application anApp = dataObjectFactory.createApplication();
        // Initialize the ICMP attribute with type and code zero
        IcmpTypeCode anIcmp = new IcmpTypeCode();
        anIcmp.setType((short) 0);
        anIcmp.setCode((short) 0);
        // Attached before returning, so every application made here carries an IcmpTypeCode
        // attribute.
        anApp.setAttribute(anIcmp);
        return anApp;
    }

    protected Object queryDataObjects() throws ManagerException {
        ApplicationContainer applicationContainer = null;
        try {
            // The no-argument query fetches applications with no filter, ordering or page window.
            applicationContainer = dataObjectConfigurationService.getApplications();
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return applicationContainer;
    }

    protected void deleteDataObject(Application dataObject) throws ManagerException {
        // Deletion is delegated to the generic helper of the base class; the batch form below does
        // the same for a list.
        deleteGenericDataObject((Application) dataObject);
    }

    protected void deleteDataObjects(List <Application> dataObjects) throws ManagerException {
        deleteGenericDataObjects((List <Application>) dataObjects);
    }

    protected Application getDataObject(int id) throws ManagerException {
        // Full load: the service object is returned as is, with its default node group.
        return getDataObject(id, false);
    }

    protected Application getDataObject(int id, boolean isShallow) throws ManagerException {
        Application application = null;

        try {
            application = dataObjectConfigurationService.getApplication(id);

            if(!isShallow) {
                return application;
            } else {
                // A "shallow" object is a copy without the DefaultNodeGroup.
                Application newApp = dataObjectFactory.createApplication(application);
                // setDefaultNodeGroup is called on the factory copy, not on the object returned by
                // the service.
                newApp.setDefaultNodeGroup(null);
                return newApp;
            }
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return application;
    }

    protected int getDataObjectCount(ApplicationQueryParameters queryParameters) throws ManagerException {
        // Remains -1 if the service throws and handleServiceException returns normally.
        int count = -1;
        try {
            if(queryParameters.getProtocols() != null && queryParameters.getProtocols().length > 0) {
                // With protocols the total is the number of their applications, fetched from the
                // start without a page limit.
                ApplicationQueryParameters protocolParameters = new ApplicationQueryParameters();
                // Only the protocols are copied, so criteria, ordering and the caller's page
                // window play no part in the count; a caller paging 20 at a time over 57 matching
                // applications still gets 57.
                protocolParameters.setProtocols(queryParameters.getProtocols());
                protocolParameters.setMaxRecordsPerPage(Integer.MAX_VALUE);
                count = ((ApplicationContainer) queryDataObjectsWithProtocols(protocolParameters)).getApplications().size();
            } else {
                // Without protocols the total counts all Application objects.
                count = dataObjectConfigurationService.getCount(Application.class);
            }
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return count;
    }

    protected Object getSpecialDataObjects() throws ManagerException {
        ApplicationContainer applicationContainer = null;
        try {
            // Supplies the special applications container to the base class; null if the service
            // threw and handleServiceException returned normally.
            applicationContainer = dataObjectConfigurationService.getSpecialApplications();
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return applicationContainer;
    }

    protected ApplicationQueryParameters newQueryParameters() {
        // Fresh parameters for the base class to fill.
        return new ApplicationQueryParameters();
    }
}
