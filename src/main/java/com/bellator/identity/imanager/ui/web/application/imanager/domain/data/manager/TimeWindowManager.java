/*
 * Manages time windows for the web layer by supplying the fetch, save, delete, count and wrap
 * hooks that AuditableDataObjectManager calls. Listing and single lookups go through
 * DataObjectConfigurationService, and each window is wrapped with the number of policies that use
 * it, obtained from PolicyConfigurationService. Deletion passes a cascade choice to the service
 * through a field: deleteTimeWindow and the public deleteDataObjects set cascadeDelete first, and
 * deleteDataObject then copies it into the window's transient values. A fixed "Any" window is
 * built lazily for callers that need a wildcard entry.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.DefaultTimeWindow;
import com.bellator.identity.common.data.PolicyContainer;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TimeWindowContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeWindowManager extends AuditableDataObjectManager<TimeWindow, DefaultQueryParametersImpl> {
    private transient PolicyConfigurationService policyConfigurationService = null;
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    private transient IManagerDataObjectFactory dataObjectFactory = null;
    /**
     * Shared between the delete entry points and deleteDataObject; it keeps the last value set
     * until another delete call sets it again.
     */
    private boolean cascadeDelete = false;
    /**
     * Created on the first getAnyTimeWindow call and returned unchanged after that.
     */
    private TimeWindow anyTimeWindow = null;
    private static int ANY_TIMEWINDOW_ID = -2;

    public TimeWindowManager(IManagerDataObjectFactory dataObjectFactory, PolicyConfigurationService policyConfigurationService, DataObjectConfigurationService dataObjectConfigurationService) {
        super(dataObjectFactory);
        this.policyConfigurationService = policyConfigurationService;
        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.dataObjectFactory = dataObjectFactory;
    }

    @Override
    protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        TimeWindowContainer timeWindows = null;
        try {
            timeWindows = dataObjectConfigurationService.getTimeWindows(queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return timeWindows;
    }

    @Override
    protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        TimeWindowContainer timeWindows = null;
        try {
            timeWindows = dataObjectConfigurationService.getTimeWindows(queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return timeWindows;
    }

    @Override
    protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        // Combined-match queries are not supported here and end in an unchecked RuntimeException
        // instead of a ManagerException.
        throw new RuntimeException("Not implemented");
    }

    @Override
    protected void saveDataObject(TimeWindow dataObject) throws ManagerException {
        try {
            // The service expects DefaultTimeWindow, so any other TimeWindow implementation fails
            // on this cast with a ClassCastException.
            dataObjectConfigurationService.save((DefaultTimeWindow) dataObject);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
    }

    @Override
    protected List<TimeWindow> unwrapDataObjectList(Object containerObject) {
        TimeWindowContainer timeWindowContainer = (TimeWindowContainer) containerObject;
        List<TimeWindow> timeWindows = null;
        if (timeWindowContainer != null) {
            // A null container and a container without windows are both passed through
            // guaranteeValidList, so the loop below gets a list in both cases.
            timeWindows = guaranteeValidList(timeWindowContainer.getTimeWindows());
        } else {
            timeWindows = guaranteeValidList(null);
        }
        ArrayList<TimeWindow> iManagerTimeWindows = new ArrayList<TimeWindow>(timeWindows.size());
        for (TimeWindow timeWindow : timeWindows) {
            // Stays -1 when the policy lookup throws, so the window is still wrapped, with -1 as
            // its count, and the loop does not stop.
            int numPoliciesAffected = -1;
            try {
                numPoliciesAffected = getNumPoliciesAffected(timeWindow);
            } catch (ManagerException e) {
                error("Error",e);
            }
            // Each window makes its own policy-service call, so a page of twenty windows costs
            // twenty extra lookups.
            iManagerTimeWindows.add(dataObjectFactory.wrapTimeWindow(timeWindow, numPoliciesAffected));
        }
        return iManagerTimeWindows;
    }

    @Override
    protected TimeWindow newDataObject() {
        return dataObjectFactory.createTimeWindow();
    }

    /**
     * Unpaged overload with no sort or page limits.
     */
    protected Object queryDataObjects() throws ManagerException {
        TimeWindowContainer timeWindowContainer = null;
        try {
            timeWindowContainer = dataObjectConfigurationService.getTimeWindows();
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return timeWindowContainer;
    }

    @Override
    public void delete(TimeWindow dataObject) throws ManagerException {
        deleteTimeWindow(dataObject,false);
    }

    public void deleteTimeWindow(TimeWindow dataObject, boolean cascadeDelete) throws ManagerException {
        // The object is unwrapped before deletion, and the flag is set before deleteDataObject,
        // which reads it.
        dataObject = dataObjectFactory.unwrapTimeWindow(dataObject);
        this.cascadeDelete = cascadeDelete;
        deleteDataObject(dataObject);
    }

    @Override
    protected void deleteDataObject(TimeWindow dataObject) throws ManagerException {
        try {
            DefaultTimeWindow temp = (DefaultTimeWindow) dataObject;
            // the cascade flag reaches the service through the object's transient values
            Map<String, Boolean> values = new HashMap();
            values.put("cascadeDelete",this.cascadeDelete);
            // The service reads the flag from the transient values map under the key
            // "cascadeDelete".
            temp.setTransientValues(values);
            dataObjectConfigurationService.delete(temp);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
    }

    private int getNumPoliciesAffected(TimeWindow defaultTimeWindowImpl) throws ManagerException {
        PolicyContainer policyContainer = null;
        int numPolicyRulesAffected = 0;
        try {
            // A null window skips the service call and counts as 0 policies.
            policyContainer = ((defaultTimeWindowImpl != null) ? policyConfigurationService.getAllByTimeWindow((DefaultTimeWindow) defaultTimeWindowImpl) : null);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        if (policyContainer != null) {
            // The count is the size of the policy list in the container; a null container leaves
            // it at 0.
            numPolicyRulesAffected = policyContainer.getPolicies().size();
        }
        return numPolicyRulesAffected;
    }

    @Override
    protected DefaultQueryParametersImpl newQueryParameters() {
        return new DefaultQueryParametersImpl();
    }

    @Override
    protected TimeWindow getDataObject(int id) throws ManagerException {
        TimeWindow timeWindow = null;
        try {
            timeWindow = dataObjectConfigurationService.getTimeWindow(id);
            // getNumPoliciesAffected receives the raw window before it is wrapped.
            timeWindow = dataObjectFactory.wrapTimeWindow(timeWindow, getNumPoliciesAffected(timeWindow));
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return timeWindow;
    }

    public void deleteDataObjects(List<TimeWindow> dataObjects, boolean cascadeDelete) throws ManagerException {
        this.cascadeDelete = cascadeDelete;
        deleteDataObjects(dataObjects);
    }

    /**
     * Uses whatever cascadeDelete value was last set, so the public overload above must run first
     * to control it.
     */
    protected void deleteDataObjects(List<TimeWindow> dataObjects) throws ManagerException {
        for (TimeWindow timeWindow : dataObjects) {
            deleteDataObject(timeWindow);
        }
    }

    @Override
    protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        int count = -1;
        try {
            // The query parameters are ignored here; this counts all time windows.
            count = dataObjectConfigurationService.getCount(TimeWindow.class);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return count;
    }

    @Override
    protected int getDataObjectCountWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        int totalCount = 0;
        try {
            // Only the criteria are used; ordering and paging do not affect the count.
            totalCount = dataObjectConfigurationService.getCount(queryParameters.getCriteria(), TimeWindow.class);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return totalCount;
    }

    public TimeWindow getAnyTimeWindow() {
        if (anyTimeWindow == null) {
            anyTimeWindow = dataObjectFactory.createTimeWindow();
            // Gets the fixed id -2 from ANY_TIMEWINDOW_ID and the name "Any".
            anyTimeWindow.setId(ANY_TIMEWINDOW_ID);
            anyTimeWindow.setName("Any");
        }
        return anyTimeWindow;
    }

    @Override
    public boolean isLoaded(TimeWindow timeWindow) throws ManagerException {
        boolean isLoaded = false;
        try {
            // Casts to AbstractDataObject, so the window must extend that class.
            isLoaded = dataObjectConfigurationService.loaded((AbstractDataObject) timeWindow);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return isLoaded;
    }
}
