/*
 * Abstract base for list views whose rows are DataObjects selected by id. The constructor builds
 * one serializer that writes out the ids of the current selection and, on input, loads each id
 * through the loader provider and replaces the selection. It registers that serializer directly
 * and also wrapped in a TableListObjectSerializer. The clone method keeps the serializer field in
 * step with the clone's own registry.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ObjectListViewWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.TableListObjectSerializer;

public abstract class DataObjectListViewWorkflowState<T extends DataObject,Q extends QueryParameters> extends ObjectListViewWorkflowState<T,Q> {
		
	private DataObjectLoaderProvider<T,Q> dataObjectLoaderProvider = null;
	private ArrayWorkflowParameterSerializer<T> dataObjectWorkflowParameterSerializer = null;
	
	public DataObjectListViewWorkflowState(String name, Class<T> dataObjectClass, DataObjectLoaderProvider<T,Q> dataObjectLoaderProvider, Q queryParameters, int maxRecordsPerPage) {
        super(name,dataObjectClass,queryParameters,maxRecordsPerPage);
        this.dataObjectLoaderProvider = dataObjectLoaderProvider;
        
        // getParameterName is not overridden, so the parameter name comes from the base
        // serializer, and clone looks the serializer up by that name.
        this.dataObjectWorkflowParameterSerializer = new AbstractDataObjectWorkflowParameterSerializer<T>(dataObjectClass) {	
			public T[] getDataObjects() {
				return DataObjectListViewWorkflowState.this.getSelectedObjects();
			}
			protected T loadDataObject(int id) throws QueryException {
				return DataObjectListViewWorkflowState.this.dataObjectLoaderProvider.getDataObjectLoader().get(id);
			}
			protected void setDataObjects(T[] dataObjects) {
				DataObjectListViewWorkflowState.this.setSelectedObjects(dataObjects);
			}
			public boolean supportsArrays() {
				return true;
			}
    	};
        this.registerSerializer(this.dataObjectWorkflowParameterSerializer);
    	// The table serializer wraps the same instance, so both registered entries change the same
    	// selection.
    	this.registerSerializer(new TableListObjectSerializer(this.dataObjectWorkflowParameterSerializer));
    } 
	 
	/**
	 * Lets subclasses reach the selection serializer, for example to wrap it or read its parameter
	 * name.
	 */
	protected ArrayWorkflowParameterSerializer<T> getDataObjectWorkflowParameterSerializer() {
		return this.dataObjectWorkflowParameterSerializer;
	}
	
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies the field as a reference to this instance's serializer, whose
		// anonymous class reads and writes this instance's selection.
		DataObjectListViewWorkflowState<T,Q> dataObjectListViewWorkflowState = (DataObjectListViewWorkflowState<T,Q>)super.clone();
	    // point the clone at the serializer registered under the same parameter name
	    dataObjectListViewWorkflowState.dataObjectWorkflowParameterSerializer = (ArrayWorkflowParameterSerializer<T>)dataObjectListViewWorkflowState.findSerializer(dataObjectWorkflowParameterSerializer.getParameterName());
		return dataObjectListViewWorkflowState;
	}
}
