/*
 * Workflow state for the paged trusted-network list, built on the default list-view base with
 * default query parameters and a page size from the caller. Its accessors forward single and array
 * selection to the base class. It keeps no selected-network field of its own.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class TrustedNetworkWorkflowState extends DefaultDataObjectListViewWorkflowStateImpl<TrustedNetwork> {
    
    /**
     * maxRecordsPerPage goes straight to the base class, which pages the loaded networks.
     */
    public TrustedNetworkWorkflowState(DataObjectLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl> trustedNetworkLoaderProvider, int maxRecordsPerPage) {
        super(NAME, TrustedNetwork.class, trustedNetworkLoaderProvider, maxRecordsPerPage);
    }
    
    public TrustedNetwork[] getSelectedTrustedNetworks() {
        return getSelectedObjects();
    }
    
    public void setSelectedTrustedNetworks(TrustedNetwork[] selectedTrustedNetworks) {
        setSelectedObjects(selectedTrustedNetworks);
    }

    public TrustedNetwork getSelectedTrustedNetwork() {
        return getSelectedObject();
    }
    
    /**
     * Takes one network but shares the plural name with the array setter; the argument type
     * decides which overload runs.
     */
    public void setSelectedTrustedNetworks(TrustedNetwork selectedTrustedNetwork) {
        setSelectedObject(selectedTrustedNetwork);
    }
    
    public static String NAME = "trustednetwork";
}
