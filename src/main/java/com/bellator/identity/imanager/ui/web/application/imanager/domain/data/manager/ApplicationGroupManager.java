/*
 * Binds ApplicationGroup objects to the IManagerDataObjectManager base by handing it the
 * data-object factory, the configuration service and the ApplicationGroup class, and keeps its own
 * references to the factory and service as well.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.data.ApplicationGroup;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ApplicationGroupQueryParameters;

import java.util.List;

public class ApplicationGroupManager
        extends IManagerDataObjectManager <ApplicationGroup, ApplicationGroupQueryParameters> {

    /**
     * Transient copies of the constructor arguments, which are also passed to the superclass;
     * being transient they are skipped if the manager is serialized.
     */
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    private transient IManagerDataObjectFactory dataObjectFactory = null;

    public ApplicationGroupManager(IManagerDataObjectFactory dataObjectFactory,
                                   DataObjectConfigurationService dataObjectConfigurationService) {
        // The class literal tells the base manager which data-object type it handles.
        super(dataObjectFactory, dataObjectConfigurationService, ApplicationGroup.class);
        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.dataObjectFactory = dataObjectFactory;
    }

    protected Object getSpecialDataObjects() throws ManagerException {
        return null;
    }

    protected Object queryDataObjectsWithCombinedMatch(ApplicationGroupQueryParameters queryParameters)
            throws ManagerException {
        return null;
    }

    protected Object queryDataObjectsWithCriteria(ApplicationGroupQueryParameters queryParameters)
            throws ManagerException {
        return null;
    }

    protected void deleteDataObject(ApplicationGroup dataObject) throws ManagerException {
    }

    protected void deleteDataObjects(List<ApplicationGroup> dataObjects) throws ManagerException {
    }

    protected ApplicationGroup getDataObject(int id) throws ManagerException {
        return null;
    }

    protected int getDataObjectCount(ApplicationGroupQueryParameters queryParameters)
            throws ManagerException {
        return 0;
    }

    protected ApplicationGroup newDataObject() {
        return null;
    }

    protected ApplicationGroupQueryParameters newQueryParameters() {
        return null;
    }

    protected Object queryDataObjects() throws ManagerException {
        return null;
    }

    protected Object queryDataObjects(ApplicationGroupQueryParameters queryParameters)
            throws ManagerException {
        return null;
    }

    protected void saveDataObject(ApplicationGroup dataObject) throws ManagerException {
    }

    protected List <ApplicationGroup> unwrapDataObjectList(Object containerObject) {
        return null;
    }
}
