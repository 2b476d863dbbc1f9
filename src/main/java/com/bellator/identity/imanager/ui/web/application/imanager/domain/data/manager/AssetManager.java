package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultNodeGroup;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeContainer;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.SummaryReportService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerNodeGroup;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetQueryParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Asset Manager abstracts data operations for Assets
 */
public class AssetManager extends IManagerDataObjectManager<Node, AssetQueryParameters> {
    /**
     * Instance of data service to obtain data from server
     */
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    /**
     * Instance of factory responsible for creating Asset objects
     */
    private transient IManagerDataObjectFactory dataObjectFactory = null;
    /**
     * Instance of manager reference to Summary Report Service
     */
    private transient SummaryReportService summaryReportService = null;

    //<editor-fold desc="Public Constructors">

    /**
     * Initialize a new instance of manager
     *
     * @param dataObjectFactory Instance of factory to be used for creating new Node objects
     * @param dataObjectConfigurationService Instance of service to be used for data operations
     * @param summaryReportService Instance of Summary Report service to be used
     */
    public AssetManager(IManagerDataObjectFactory dataObjectFactory,
                        DataObjectConfigurationService dataObjectConfigurationService,
                        SummaryReportService summaryReportService) {
        super(dataObjectFactory, dataObjectConfigurationService, Node.class);

        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.dataObjectFactory = dataObjectFactory;
        this.summaryReportService = summaryReportService;
    }

    //</editor-fold>

    //<editor-fold desc="Public Methods">

    /**
     * Get the {@link User}s of a {@link Node}; always returns an empty list
     *
     * @param node Instance of {@link Node}
     * @return Empty list of {@link User}s
     */
    public List<User> getUsersForNode(Node node) {
        return new ArrayList<User>();
    }

    /**
     * Get the number of {@link Node}s in a {@link NodeGroup}
     *
     * @param nodeGroup Instance of {@link NodeGroup} whose assignments should be counted
     * @return Number of {@link Node}s that are match {@link NodeGroup} assignments
     */
    public int getAssetCountForGroup(NodeGroup nodeGroup) throws ManagerException {
        int count = 0;

        AssetQueryParameters parameters = new AssetQueryParameters();
        parameters.setGroupable(nodeGroup);

        count = getDataObjectCount(parameters);

        return count;
    }

    //</editor-fold>

    //<editor-fold desc="Abstract Implementations">

    /**
     * Helper method used to query for data object page
     *
     * @param queryParameters query parameters used to obtain data page from data store
     * @return Container object of data containing data for the page
     * @throws ManagerException Signals error in loading data
     */
    protected Object queryDataObjects(AssetQueryParameters queryParameters) throws ManagerException {
        // Branches are tried in a fixed order and only the first match runs: reports, then group,
        // then priority ids, then the workstation and server filter, then all nodes. A query with
        // both a group and priority ids is served by the group alone.
        NodeContainer nodeContainer = null;
        int [] priorityIds = queryParameters.getPriorityIds();

        // The reports branch ignores ordering and paging, so every node with reports in the date
        // range is returned in one container regardless of startAt or maxRecordsPerPage.
        if(queryParameters.isWithReports()) {
            nodeContainer = new NodeContainer();
            try {
                // A null user is passed through to the report service when the query is not by
                // user, so the user filter applies only when isQueryByUser is set, even if a user
                // has been assigned to the parameters.
                User user = null;

                if(queryParameters.isQueryByUser()) {
                    user = queryParameters.getUser();
                }

                Collection<Node> nodeCollection = summaryReportService.getNodesWithReportsForUser(
                    user, queryParameters.getStartDate(), queryParameters.getEndDate(), queryParameters.isMatchEntireDay());

                ArrayList<Node> nodes = new ArrayList<Node>();
                nodes.addAll(nodeCollection);
                nodeContainer.setNodes(nodes);
            }
            catch (ServiceException ex) {
                // If handleServiceException returns without throwing, the container created above
                // is returned with no nodes set.
                handleServiceException(ex);
            }
        }
        else if(queryParameters.getGroupable() != null) {
            try {
                // The groupable must be an IManagerNodeGroup whose inner group is a
                // DefaultNodeGroup; any other type fails here with a ClassCastException instead of
                // a ManagerException.
                IManagerNodeGroup iManagerNodeGroup = (IManagerNodeGroup)queryParameters.getGroupable();
                nodeContainer = dataObjectConfigurationService.getNodes((DefaultNodeGroup)iManagerNodeGroup.getInnerNodeGroup(),
                    queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(),
                    queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
            }
            catch(ServiceException ex) {
                handleServiceException(ex);
            }
        }
        else if(priorityIds != null) {
            try {
                nodeContainer = dataObjectConfigurationService.getNodes(priorityIds, queryParameters.getOrderByColumnNames(),
                    queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
            }
            catch(ServiceException ex) {
                handleServiceException(ex);
            }
        }
        else if(!queryParameters.shouldQueryStations()) {
            try {
                nodeContainer = dataObjectConfigurationService.getNodes(
                    new PolicyNodeType [] { PolicyNodeType.WORKSTATION, PolicyNodeType.SERVER },
                    queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(),
                    queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
            }
            catch(ServiceException ex) {
                handleServiceException(ex);
            }
        }
        else {
            try {
                nodeContainer = dataObjectConfigurationService.getNodes(queryParameters.getOrderByColumnNames(),
                    queryParameters.getOrderByDirections(), queryParameters.getStartAt(),
                    queryParameters.getMaxRecordsPerPage());
            }
            catch(ServiceException ex) {
                handleServiceException(ex);
            }
        }

        // May be null when a ServiceException is handled without rethrowing; unwrapDataObjectList
        // treats null as an empty list.
        return nodeContainer;
    }

    /**
     * Helper method used to query for data object page with single criterion match
     *
     * @param queryParameters query parameters used to obtain data page from data store
     * @return Container object of data containing data for the page
     * @throws ManagerException Signals error in loading data
     */
    protected Object queryDataObjectsWithCriteria(AssetQueryParameters queryParameters) throws ManagerException {
        NodeContainer nodeContainer = null;

        // A group restricts the search to that group's nodes and takes precedence over the quick
        // search and station settings.
        if(queryParameters.getGroupable() != null) {
            IManagerNodeGroup iManagerNodeGroup = (IManagerNodeGroup)queryParameters.getGroupable();

            try {
                nodeContainer = dataObjectConfigurationService.getNodes((DefaultNodeGroup)iManagerNodeGroup.getInnerNodeGroup(),
                    queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(),
                    queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
            }
            catch (ServiceException ex) {
                handleServiceException(ex);
            }
        }
        else {
            try {
                // Quick search applies only when stations are not requested, and it ignores
                // ordering and startAt, so it always returns from the first match up to
                // maxRecordsPerPage.
                if(queryParameters.isQuickSearch() && !queryParameters.shouldQueryStations()) {
                    nodeContainer = dataObjectConfigurationService.quickSearchNodes(queryParameters.getCriteria(),
                        queryParameters.getMaxRecordsPerPage());
                }
                else {
                    // With stations requested the type filter adds GATEWAY to workstations and
                    // servers, so a station search of 20 records per page can include gateways
                    // while the default search cannot.
                    nodeContainer = dataObjectConfigurationService.getNodes(
                        (queryParameters.shouldQueryStations() ? new PolicyNodeType[] { PolicyNodeType.WORKSTATION,
                            PolicyNodeType.SERVER, PolicyNodeType.GATEWAY } :  new PolicyNodeType[] { PolicyNodeType.WORKSTATION,
                            PolicyNodeType.SERVER }),
                            queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(),
                            queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
                }
            }
            catch (ServiceException ex) {
                handleServiceException(ex);
            }
        }

        return nodeContainer;
    }

    /**
     * Helper method used to query for data object page with multiple criteria match
     *
     * @param queryParameters query parameters used to obtain data page from data store
     * @return Container object of data containing data for the page
     * @throws ManagerException Signals error in loading data
     */
    protected Object queryDataObjectsWithCombinedMatch(AssetQueryParameters queryParameters) throws ManagerException {
        NodeContainer nodeContainer = null;
        int [] priorityIds = queryParameters.getPriorityIds();

        // Priority ids take precedence over quick search here; in this method any group set on the
        // parameters is not consulted.
        if(priorityIds != null) {
            try {
                nodeContainer = dataObjectConfigurationService.getNodes(priorityIds, queryParameters.getCriteria(),
                    queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
            }
            catch (ServiceException ex) {
                handleServiceException(ex);
            }
        }
        else {
            try {
                // Quick search ignores startAt, so paging past the first page repeats the same
                // results.
                if(queryParameters.isQuickSearch()) {
                    nodeContainer = dataObjectConfigurationService.quickSearchNodes(queryParameters.getCriteria(),
                        queryParameters.getMaxRecordsPerPage());
                }
                else {
                    nodeContainer = dataObjectConfigurationService.getNodes(queryParameters.getCriteria(),
                        queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
                }
            }
            catch (ServiceException ex) {
                handleServiceException(ex);
            }
        }

        return nodeContainer;
    }

    /**
     * Helper method used to save data object
     *
     * @param dataObject data object to be saved
     * @throws ManagerException Signals error in saving data
     */
    protected void saveDataObject(Node dataObject) throws ManagerException {
        this.<Node>saveGenericDataObject(dataObject);
    }

    /**
     * Helper method used to loading of data from a container
     *
     * @param containerObject Instance of container object
     * @return List of objects loaded from container object
     */
    protected List<Node> unwrapDataObjectList(Object containerObject) {
        // Casting fails with ClassCastException if a query method returns anything other than a
        // NodeContainer or null.
        NodeContainer nodeContainer = (NodeContainer)containerObject;
        List<Node> nodes = null;

        if(nodeContainer != null) {
            // Each node is wrapped by the factory so callers always receive factory wrapped nodes,
            // including when the list comes from the reports branch.
            nodes = guaranteeValidList(nodeContainer.getNodes());
        }
        else {
            nodes = guaranteeValidList(null);
        }

        //----------------------------------------------------------
        // Iterate over each node returned and wrap it through the
        // data object factory
        //----------------------------------------------------------
        ArrayList<Node> iManagerNodes = new ArrayList<Node>();
        for(Node node : nodes) {
            iManagerNodes.add(dataObjectFactory.wrapNode(node));
        }

        return iManagerNodes;
    }

    /**
     * Helper method used to create a new data object
     *
     * @return Instance of newly created object
     */
    protected Node newDataObject() {
        return dataObjectFactory.createNode();
    }

    /**
     * Helper method used to query all data objects and return container object
     *
     * @return Instance of container object containing all data
     * @throws ManagerException Signals error in loading data
     */
    protected Object queryDataObjects() throws ManagerException {
        NodeContainer nodeContainer = null;
        try {
            nodeContainer = dataObjectConfigurationService.getNodes();
        }
        catch (ServiceException ex) {
            handleServiceException(ex);
        }
        return nodeContainer;
    }

    /**
     * Helper method used delete a single data object
     * @param dataObject data object
     * @throws ManagerException Signals error in deleting data
     */
    protected void deleteDataObject(Node dataObject) throws ManagerException {
        this.<Node>deleteGenericDataObject(dataObject);
    }

    /**
     * Fetch instance of data object with id
     *
     * @param id primary key of database record to be loaded into data object
     * @return Instance of loaded object
     * @throws ManagerException Signals error in loading data
     */
    protected Node getDataObject(int id) throws ManagerException {
        Node node = null;
        try {
            Node rawNode = dataObjectConfigurationService.getNode(id);
            // A missing node yields null instead of an error, and only found nodes are wrapped.
            if(rawNode != null) {
                node = dataObjectFactory.wrapNode(rawNode);
            }
        }
        catch (ServiceException ex) {
            handleServiceException(ex);
        }

        return node;
    }

    /**
     * Delete list of data objects
     *
     * @param dataObjects list of data objects to be deleted
     * @throws ManagerException Signals error in deleting data
     */
    protected void deleteDataObjects(List<Node> dataObjects) throws ManagerException {
        this.<Node>deleteGenericDataObjects(dataObjects);
    }

    /**
     * Get the number of data objects in the group or matching the criteria
     *
     * @param queryParameters query parameters used to select the counted data objects
     * @return Number of matching data objects
     * @throws ManagerException Signals error in loading count
     */
    protected int getDataObjectCount(AssetQueryParameters queryParameters) throws ManagerException {
        // Stays -1 when a ServiceException is handled without rethrowing, so callers can tell a
        // failed count from an empty result of 0.
        int count = -1;
        try {
            // A group count ignores any criteria on the parameters; without a group the count uses
            // the criteria alone and does not apply the type or priority filters used by the list
            // queries.
            if(queryParameters.getGroupable() != null) {
                IManagerNodeGroup iManagerNodeGroup = (IManagerNodeGroup)queryParameters.getGroupable();
                count = dataObjectConfigurationService.getNodeCount((DefaultNodeGroup)iManagerNodeGroup.getInnerNodeGroup());
            }
            else {
                count = dataObjectConfigurationService.getCount(queryParameters.getCriteria(), Node.class);
            }
        }
        catch (ServiceException ex) {
            handleServiceException(ex);
        }

        return count;
    }

    /**
     * Helper method used to obtain any data objects under special conditions
     *
     * @return Container object for special data
     * @throws ManagerException Signals error in loading data
     */
    protected Object getSpecialDataObjects() throws ManagerException {
        NodeContainer nodeContainer = null;
        try {
            nodeContainer = dataObjectConfigurationService.getSpecialNodes();
        }
        catch(ServiceException ex) {
            handleServiceException(ex);
        }

        return nodeContainer;
    }

    /**
     * Helper method used to create data object query parameters to be used by manager
     *
     * @return Instance of query parameter object
     */
    protected AssetQueryParameters newQueryParameters() {
        return new AssetQueryParameters();
    }

    //</editor-fold>

}
