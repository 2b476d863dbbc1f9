/*
 * Keeps the state of an asset list view of Node objects and adds group selection, a priority
 * filter, free-text criteria and a chosen action. The constructor creates one
 * AssetQueryParameters, hands it to the base class, then gets it back, so the priority and
 * criteria serializers and the group and station accessors all change that one query object. The
 * serializers registered here turn request parameters into state: "group_id" fills the groups
 * chosen for adding, and "asset_group_id" sets the query's group. The query field has to be set
 * before the serializers that take it are built.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AssetPriority;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AssetPriorityConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.AssetPriorityWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CriteriaWorkflowParameterSerializer;

public class AssetWorkflowState extends DataObjectListViewWorkflowState<Node,AssetQueryParameters> {
	    
	/**
	 * Workflow name passed to the base constructor to identify this state.
	 */
	public static String NAME = "asset";

	private AssetGroupManagerProvider assetGroupManagerProvider = null;
	
	private ArrayWorkflowParameterSerializer<NodeGroup> assetGroupAddObjectWorkflowParameterSerializer = null;
	private ArrayWorkflowParameterSerializer<NodeGroup> assetGroupObjectWorkflowParameterSerializer = null;
	/**
	 * Holds the groups loaded from "group_id", kept apart from the query so that choosing groups
	 * to add does not change the list filter.
	 */
	private NodeGroup[] selectedNodeGroupsForAdd = null;
	private NodeGroup selectedAssetGroup = null;
	private AssetPriorityWorkflowParameterSerializer assetSelectPriorityParameterSerializer = null;
	
	/**
	 * Transient, so it is null after deserialization and getLog creates it again.
	 */
	private transient LoggingObject logger = null;
	
	private AssetQueryParameters assetQueryParameters = null;
	private CriteriaWorkflowParameterSerializer criteriaWorkflowParameterSerializer = null;
	
	/**
	 * Starts as the defaultSelectedAction given to the constructor.
	 */
	private String selectedAction = null;
	    
    public AssetWorkflowState(DataObjectLoaderProvider<Node,AssetQueryParameters> assetLoaderProvider, AssetGroupManagerProvider assetGroupManagerProvider, AssetManagerProvider assetManagerProvider, DataObjectFactory dataObjectFactory, AssetPriorityConstants assetPriorities, int maxRecordsPerPage, String defaultSelectedAction) {
        super(NAME,Node.class,assetLoaderProvider,new AssetQueryParameters(),maxRecordsPerPage);
        this.assetGroupManagerProvider = assetGroupManagerProvider;
        // This is the same AssetQueryParameters instance passed to super. It must be assigned
        // before the priority and criteria serializers are built below, or they would receive
        // null.
        this.assetQueryParameters = (AssetQueryParameters)this.getQueryParameters();
    	this.selectedAction = defaultSelectedAction;
    	// Maps each "group_id" value to a NodeGroup loaded by id through the asset group manager,
    	// and stores the whole array as the groups to add. When the request is written back out,
    	// the ids come from that same array.
    	this.assetGroupAddObjectWorkflowParameterSerializer = new AbstractDataObjectWorkflowParameterSerializer<NodeGroup>(NodeGroup.class) {
    		public NodeGroup[] getDataObjects() {
    			return AssetWorkflowState.this.getSelectedNodeGroupsForAdd();
    		}
    		protected NodeGroup loadDataObject(int id) throws QueryException {
    			return AssetWorkflowState.this.assetGroupManagerProvider.getAssetGroupManager().get(id);
    		}
    		protected void setDataObjects(NodeGroup[] dataObjects) {
    			AssetWorkflowState.this.setSelectedNodeGroupsForAdd(dataObjects);
    		}
    		public String getParameterName() {
    			return "group_id";
    		}
    		public boolean supportsArrays() {
    			return true;
    		}
    	};
    	
    	// Maps "asset_group_id" to the single group held in the query's groupable. On output it
    	// wraps that group in a one-element array, or gives null when no group is set. On input it
    	// keeps only the first loaded group, so the array needs at least one element.
    	this.assetGroupObjectWorkflowParameterSerializer = new AbstractDataObjectWorkflowParameterSerializer<NodeGroup>(NodeGroup.class) {
    		public NodeGroup[] getDataObjects() {
    			if (AssetWorkflowState.this.getSelectedAssetGroup() != null) {
	    			return new NodeGroup[] { AssetWorkflowState.this.getSelectedAssetGroup() };
    			} else {
    				return null;
    			}
    		}
    		protected NodeGroup loadDataObject(int id) throws QueryException {
    			return AssetWorkflowState.this.assetGroupManagerProvider.getAssetGroupManager().get(id);
    		}
    		protected void setDataObjects(NodeGroup[] dataObjects) {
    			AssetWorkflowState.this.setSelectedAssetGroup(dataObjects[0]);
    		}
    		public String getParameterName() {
    			return "asset_group_id";
    		}
    		public boolean supportsArrays() {
    			return true;
    		}
    	};

    	// Writes the parsed priorities into the shared query parameters, which getAssetPriorities
    	// then reads.
    	this.assetSelectPriorityParameterSerializer = new AssetPriorityWorkflowParameterSerializer(assetQueryParameters,assetPriorities);
	
    	this.registerSerializer(this.assetGroupObjectWorkflowParameterSerializer);
    	this.registerSerializer(this.assetSelectPriorityParameterSerializer);
    	this.registerSerializer(this.assetGroupAddObjectWorkflowParameterSerializer);
    	
    	// Parses the criteria parameter into the same query object that getCriteria reads.
    	this.criteriaWorkflowParameterSerializer = new CriteriaWorkflowParameterSerializer(assetQueryParameters);
    	this.registerSerializer(this.criteriaWorkflowParameterSerializer);
    	
    } 
	 
    /**
     * Typed views over the base class's selection, which is filled by ids through the base
     * serializer.
     */
    public Node[] getSelectedAssets() {
    	return this.getSelectedObjects();
    }
    
    public void setSelectedAssets(Node[] selectedAssets) {
    	this.setSelectedObjects(selectedAssets);
    }
    
    public Node getSelectedAsset() {
    	return this.getSelectedObject();
    }
    
    public void setSelectedAsset(Node selectedAsset) {
    	this.setSelectedObject(selectedAsset);
    }
    
	public NodeGroup[] getSelectedNodeGroupsForAdd() {
		return selectedNodeGroupsForAdd;
	}
	
	public void setSelectedNodeGroupsForAdd(NodeGroup[] selectedNodeGroups) {
		this.selectedNodeGroupsForAdd = selectedNodeGroups;
	}
	
	public AssetPriority[] getAssetPriorities() {
		return this.assetQueryParameters.getPriorities();
	}
	
	public String getCriteria() {
		return this.assetQueryParameters.getCriteria();
	}
	
	
    /**
     * The selected group is stored as the query's groupable, so changing it changes the list
     * query. The cast assumes the groupable is a NodeGroup or null.
     */
    public NodeGroup getSelectedAssetGroup() {
		return (NodeGroup)this.assetQueryParameters.getGroupable();
	}
	
	public void setSelectedAssetGroup(NodeGroup selectedAssetGroup) {
		this.assetQueryParameters.setGroupable(selectedAssetGroup);
	}

	/**
	 * Passes the flag straight to the query parameters and keeps no copy here.
	 */
	public void setShouldQueryStations(boolean shouldQueryStations) {
		this.assetQueryParameters.setShouldQueryStations(shouldQueryStations);
	}
	
	/**
	 * Creates the logger lazily, because the field is transient and may be null after the state is
	 * deserialized.
	 */
	private LoggingObject getLog() {
    	if (this.logger == null) {
    		this.logger = LoggingObject.createLog(this.getClass());
    	}
    	return this.logger;
    }
	
	public String getSelectedAction() {
		return selectedAction;
	}

	public void setSelectedAction(String selectedAction) {
		this.selectedAction = selectedAction;
	}


}
