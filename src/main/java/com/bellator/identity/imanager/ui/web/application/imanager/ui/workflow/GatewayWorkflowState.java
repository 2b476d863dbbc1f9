/*
 * Keeps the state of a gateway list view on top of the default data-object list base. It adds only
 * typed getters and setters over the base class's selection, which the base id serializer fills
 * from the request.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class GatewayWorkflowState extends DefaultDataObjectListViewWorkflowStateImpl<Gateway> {

	public static String NAME = "gateway";
	
    public GatewayWorkflowState(DataObjectLoaderProvider<Gateway,DefaultQueryParametersImpl> gatewayLoaderProvider, int maxRecordsPerPage) {
        // The loader provider is used by the base serializer to load each selected gateway by id.
        super(NAME,Gateway.class,gatewayLoaderProvider,maxRecordsPerPage);
    } 
	 
    public Gateway[] getSelectedGateways() {
    	return this.getSelectedObjects();
    }
    
    public void setSelectedGateways(Gateway[] selectedGateways) {
    	this.setSelectedObjects(selectedGateways);
    }
    
    public Gateway getSelectedGateway() {
    	return this.getSelectedObject();
    }
    
    /**
     * Overload that takes one Gateway and sets the single selected object, not the selection
     * array.
     */
    public void setSelectedGateways(Gateway selectedGateway) {
    	this.setSelectedObject(selectedGateway);
    }
}
