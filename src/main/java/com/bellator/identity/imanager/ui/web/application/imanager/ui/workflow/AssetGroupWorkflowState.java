/*
 * Holds the workflow state for a paged list of asset groups, stored as NodeGroup objects, on top
 * of DataObjectListViewWorkflowState, which provides paging and the selected group or groups. It
 * also keeps the nodes chosen for removal from a group and registers a serializer that moves that
 * array to and from workflow parameters. The serializer reads and writes the array only through
 * the getter and setter at the end of the class and loads each node by integer id from the asset
 * manager, so restoring a selection needs that provider to be set.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.TableListObjectSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetGroupQueryParameters;

public class AssetGroupWorkflowState extends DataObjectListViewWorkflowState<NodeGroup, AssetGroupQueryParameters>
{
    /**
     * Name handed to the superclass constructor to identify this state.
     */
    public static String NAME = "assetgroup";
    /**
     * Null until set by a caller or by the serializer while restoring parameters.
     */
    private Node[] selectedNodesForRemoval = null;
    private AssetManagerProvider assetManagerProvider = null;
    private AssetGroupManagerProvider assetGroupManagerProvider = null;
    /**
     * Kept so the table-list serializer can wrap the same instance.
     */
    private ArrayWorkflowParameterSerializer<Node> assetObjectWorkflowParameterSerializer = null;

    public AssetGroupWorkflowState(DataObjectLoaderProvider<NodeGroup, AssetGroupQueryParameters> assetLoaderProvider,
            AssetManagerProvider assetManagerProvider, AssetGroupManagerProvider assetGroupManagerProvider, int maxRecordsPerPage)
    {
        super(NAME, NodeGroup.class, assetLoaderProvider, new AssetGroupQueryParameters(), maxRecordsPerPage);

        this.assetManagerProvider = assetManagerProvider;
        this.assetGroupManagerProvider = assetGroupManagerProvider;

        // Goes through the state's accessors so the field and the serialized parameter share one
        // value.
        assetObjectWorkflowParameterSerializer = new AbstractDataObjectWorkflowParameterSerializer<Node>(Node.class)
        {
            public Node[] getDataObjects()
            {
                return getSelectedAssetsForRemoval();
            }

            protected Node loadDataObject(int id) throws QueryException
            {
                // The outer-class qualifier reaches the provider from the anonymous class; the
                // loaded object is cast to Node.
                return (Node) AssetGroupWorkflowState.this.assetManagerProvider.getAssetManager().get(id);
            }

            protected void setDataObjects(Node[] dataObjects)
            {
                setSelectedAssetsForRemoval(dataObjects);
            }

            public boolean supportsArrays()
            {
                return true;
            }
        };

        registerSerializer(assetObjectWorkflowParameterSerializer);
        // Wraps the same serializer, so its selections fill the same removal array; unlike the
        // application group state it also passes the string "assetTableListCheckbox".
        registerSerializer(new TableListObjectSerializer(assetObjectWorkflowParameterSerializer, "assetTableListCheckbox"));
    }

    public NodeGroup[] getSelectedAssetGroups()
    {
        // The cast assumes the superclass holds the selection as a NodeGroup array.
        return (NodeGroup[]) getSelectedObjects();
    }

    public void setSelectedAssetGroups(NodeGroup[] selectedAssetGroups)
    {
        setSelectedObjects(selectedAssetGroups);
    }

    public NodeGroup getSelectedAssetGroup()
    {
        return (NodeGroup) getSelectedObject();
    }

    public void setSelectedAssetGroup(NodeGroup selectedAssetGroup)
    {
        // Sets the single selected object that the superclass holds apart from the array.
        setSelectedObject(selectedAssetGroup);
    }

    public void setSelectedAssetsForRemoval(Node[] selectedNodesForRemoval)
    {
        this.selectedNodesForRemoval = selectedNodesForRemoval;
    }

    public Node[] getSelectedAssetsForRemoval()
    {
        return selectedNodesForRemoval;
    }
}
