/*
 * Workflow state for the paged subnet list, holding Network objects in the default list-view base
 * with default query parameters. Getters use subnet names while both setters are named
 * setSelectedNetworks; all of them forward to the base class selection.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class SubnetWorkflowState extends DefaultDataObjectListViewWorkflowStateImpl<Network> {


    public SubnetWorkflowState(DataObjectLoaderProvider<Network, DefaultQueryParametersImpl> subnetLoaderProvider, int maxRecordsPerPage) {
        super(NAME, Network.class, subnetLoaderProvider, maxRecordsPerPage);
    }

    public Network[] getSelectedSubnets() {
        return getSelectedObjects();
    }

    public void setSelectedNetworks(Network[] selectedSubnets) {
        setSelectedObjects(selectedSubnets);
    }

    public Network getSelectedSubnet() {
        return getSelectedObject();
    }

    /**
     * Differs from the array setter only in taking one Network, so overload resolution by argument
     * type selects it.
     */
    public void setSelectedNetworks(Network selectedSubnet) {
        setSelectedObject(selectedSubnet);
    }

    public static String NAME = "subnet";
}
