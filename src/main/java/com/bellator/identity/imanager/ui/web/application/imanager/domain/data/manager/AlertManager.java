/*
 * Serves alerts to the web layer through the generic object-manager framework. Query parameters
 * become arguments to AlertService, and the returned container is unwrapped into a list of
 * factory-wrapped alerts. Deletion reverses that wrapping before calling the service. Queries,
 * counts, single loads and deletes each catch ServiceException and pass it to
 * handleServiceException, after which the method returns whatever value it held before the service
 * call.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertContainer;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectLoader;
import com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.AlertService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AlertQueryParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlertManager extends DefaultObjectManagerImpl <Alert, AlertQueryParameters> implements DataObjectLoader <Alert, AlertQueryParameters> {

    /**
     * Both collaborators are set only by the constructor and are transient, so they are not
     * written out if the manager is serialized.
     */
    private transient AlertService alertService = null;
    private transient IManagerDataObjectFactory dataObjectFactory = null;

    public AlertManager(AlertService alertService, IManagerDataObjectFactory dataObjectFactory) {
        this.alertService = alertService;
        this.dataObjectFactory = dataObjectFactory;
    }

    protected AlertQueryParameters newQueryParameters() {
        return new AlertQueryParameters();
    }

    protected Object queryDataObjects(AlertQueryParameters queryParameters) throws ManagerException {
        AlertContainer alertContainer = null;
        try {
            // Passes the full filter (date range, categories, types, criteria), the ordering
            // columns and directions, and the page window (start offset and page size) in one
            // service call; the raw container is turned into a list later by unwrapDataObjectList.
            alertContainer = alertService.getAlerts(queryParameters.getStartDate(), queryParameters.getEndDate(), queryParameters.getAlertCategoriesAsArray(), queryParameters.getAlertTypesAsArray(), queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        // Stays null if the service threw and handleServiceException returned normally.
        return alertContainer;
    }

    protected List<Alert> unwrapDataObjectList(Object containerObject) {
        AlertContainer alertContainer = (AlertContainer)containerObject;
        List <Alert> alerts = null;
        // A null container is routed to guaranteeValidList(null) so the loop below still gets a
        // list to size and iterate.
        if(alertContainer != null) {
            alerts = (List <Alert>)guaranteeValidList((Collection) alertContainer.getAlerts());
        } else {
            alerts = (List <Alert>)guaranteeValidList(null);
        }

        // Each service alert is replaced by its factory wrapper, keeping the order;
        // deleteDataObject expects these wrappers back and unwraps them.
        ArrayList <Alert> iManagerAlerts = new ArrayList <Alert> (alerts.size());
        for (Alert alert : alerts) {
            iManagerAlerts.add((Alert) dataObjectFactory.wrapAlert(alert));
        }

        return iManagerAlerts;
    }

    protected Object queryDataObjects() throws ManagerException {
        return null;
    }

    protected void deleteDataObject(Alert dataObject) throws ManagerException {
        // The UI hands back wrapped alerts, so the service object is recovered first; the cast
        // requires the unwrapped alert to be a DefaultAlert.
        Alert alert = dataObjectFactory.unwrapAlert(dataObject);
        try {
            alertService.delete((DefaultAlert) alert);
        } catch(ServiceException se) {
            handleServiceException(se);
        }
    }

    protected void deleteDataObjects(List <Alert> dataObjects) throws ManagerException {
        // Deletes in list order with one service call per alert, each through deleteDataObject so
        // every element is unwrapped first.
        for(Alert alert : (List <Alert>) dataObjects) {
            deleteDataObject(alert);
        }
    }

    protected Alert getDataObject(int id) throws ManagerException {
        Alert alert = null;
        try {
            alert = alertService.getAlert(id);
            // Only a found alert is wrapped; an unknown id comes back as null.
            if(alert != null) {
                alert = (Alert) dataObjectFactory.wrapAlert(alert);
            }
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return alert;
    }

    protected int getDataObjectCount(AlertQueryParameters queryParameters) throws ManagerException {
        int count = -1;
        try {
            // Counts with the same filter as queryDataObjects but without ordering or paging, so
            // it gives the total across all pages; -1 is returned if the service failed and
            // handleServiceException returned normally.
            count = alertService.getCount(queryParameters.getStartDate(), queryParameters.getEndDate(), queryParameters.getAlertCategoriesAsArray(), queryParameters.getAlertTypesAsArray(), queryParameters.getCriteria());
        } catch(ServiceException se) {
            handleServiceException(se);
        }
        return count;
    }

    protected Alert newDataObject() {
        return null;
    }

    protected void saveDataObject(Alert dataObject) throws ManagerException {
    }
}
