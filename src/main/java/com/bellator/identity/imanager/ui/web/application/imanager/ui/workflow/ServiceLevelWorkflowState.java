/*
 * Workflow state for the paged service-level list, built on the default list-view base with
 * default query parameters. Its methods forward single and array selection to the base class under
 * service-level names, and NAME identifies the workflow.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class ServiceLevelWorkflowState extends DefaultDataObjectListViewWorkflowStateImpl<ServiceLevel> {

    public ServiceLevelWorkflowState(DataObjectLoaderProvider<ServiceLevel, DefaultQueryParametersImpl> serviceLevelLoaderProvider, int maxRecordsPerPage) {
        super(NAME, ServiceLevel.class, serviceLevelLoaderProvider, maxRecordsPerPage);
    }

    public ServiceLevel[] getSelectedServiceLevels() {
        return getSelectedObjects();
    }
    
    public void setSelectedServiceLevels(ServiceLevel[] selectedServiceLevels) {
        setSelectedObjects(selectedServiceLevels);
    }

    public ServiceLevel getSelectedServiceLevel() {
        return getSelectedObject();
    }
    
    /**
     * Single-object overload named like the array setter; the argument type decides which one
     * runs, and both end in the base class selection.
     */
    public void setSelectedServiceLevels(ServiceLevel selectedServiceLevel) {
        setSelectedObject(selectedServiceLevel);
    }
    
    
    public static String NAME = "servicelevel";
    
}
