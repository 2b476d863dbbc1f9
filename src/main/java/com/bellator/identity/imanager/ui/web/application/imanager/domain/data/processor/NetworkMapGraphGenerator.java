package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ObjectTranslator;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ApplicationAttribute;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultProtocol;
import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.ui.web.framework.js.JSFunctionParameter;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ApplicationSummary;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph.GraphGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph.GraphObject;

import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link GraphGenerator} for network map report data, in which
 * each {@link ReportResult} contains a list of rows.  Uses list of {@link ReportResult}
 * to determine source or destination of a connection.  The purpose of this object
 * is to generate {@link Graph}'s containing the connections to and from a target node.
 */
public class NetworkMapGraphGenerator extends LoggingObject implements GraphGenerator<Graph<GraphObject<Node>, GraphObject<ApplicationSummary>>, List<ReportResult>> {
    
    /**
     * Class logger
     */
    private static final LoggingObject LOG = LoggingObject.createLog(NetworkMapGraphGenerator.class);
    
    /**
     * Default application string formatter for application number, name and port / code
     */
    private static final ObjectTranslator<Object[], String> APP_INFO_STRING_TRANSLATOR = new ApplicationNamePortProtocolObjectTranslator();
       
    /**
     * The targetNode for which the graph is generated
     */
    private Node targetNode;
    
    /**
     * Next node vertex id
     */
    private int nextVertexId;
    
    public NetworkMapGraphGenerator(Node targetNode) {
        this.targetNode = targetNode;
    }
    

    /**
     * Add a new node vertex to the graph
     * 
     * @param graph
     *            The graph to add node too
     * @param node
     *            The node that is being added
     * @param mgrUrlString
     *            String of URL to the manager.
     * @return THe new graph object
     */
    private GraphObject<Node> addNodeGraphVertex(Graph<GraphObject<Node>, GraphObject<ApplicationSummary>> graph, final Node node, String mgrUrlString) {
        // The vertex label is the node name; a null name gives a null label.
        GraphObject<Node> nodeGraphObject = new GraphObject<Node>(node) {
            @Override
            public String toString() {
                return node.getName();
            }
        };
        // Ids are unique per generator instance only, counting from 0 across every graph it
        // builds.
        nodeGraphObject.setId(Integer.toString(nextVertexId++));
        if (StringUtil.defined(node.getFQMN())) {
            nodeGraphObject.setToolTip(node.getFQMN());
        }
        
        // set link
        String param = "";
        Boolean drillable = false;
        
        // if id is defined, then use id as param, else use name
        if (nodeGraphObject.getObject().getId() != 0) {
            param = node.getId() + "";
            drillable = true;
        } else {
            param = node.getName();
        }
        nodeGraphObject.setLink(JSUtil.createFunctionCall("switchFocus", new JSFunctionParameter[]{new JSFunctionParameter(param, JSFunctionParameter.ParameterType.STRING),
                                                          new JSFunctionParameter(drillable.toString(), JSFunctionParameter.ParameterType.STRING)}));

        graph.addVertex(nodeGraphObject);
        return nodeGraphObject;
    }

    /**
     * Create application from report result for given index
     * 
     * @param result
     *            The result
     * @param rowIndex
     *            The index
     * @return The defined application
     */
    private Application createApplication(ReportResult result, int rowIndex) {
        // Each row's values are cast directly; a column of another type throws ClassCastException.
        Integer destPortIcmpCode = (Integer) result.get(rowIndex, ReportField.DESTINATION_PORT_ICMP_CODE.toString());
        String appName = (String) result.get(rowIndex, ReportField.DESTINATION_APPLICATION_WITH_HOSTED_NAME.toString());
        Long protocolId = (Long) result.get(rowIndex, ReportField.PROTOCOL_ID.toString());
        String protocolName = (String) result.get(rowIndex, ReportField.PROTOCOL_NAME.toString());
        
        Protocol protocol = new DefaultProtocol();
        // A null protocol id throws NullPointerException here.
        protocol.setId(protocolId.intValue());
        protocol.setName(protocolName);

        Application app = new DefaultApplication();
        if (appName != null) {
            app.setName(appName);
        } else {            
            // Rows without an application name get a name built from protocol and port or code.
            app.setName(APP_INFO_STRING_TRANSLATOR.translateObject(new Object[]{protocol.getId(), protocol.getName(), null, destPortIcmpCode}));            
        }

        ApplicationAttribute appAttr = null;
        // Only protocols 1, 6 and 17 get an attribute; any other protocol leaves it null.
        switch (protocolId.intValue()) {
            case 1: // ICMP
                IcmpTypeCode icmpTypeCode = new IcmpTypeCode(); //Note, in apps added here, type is ignored, code is not
                // A null port/code throws here for ICMP, TCP and UDP rows.
                icmpTypeCode.setCode(destPortIcmpCode.shortValue());
                appAttr = icmpTypeCode;
                break;
            case 6: // TCP
            case 17: // UDP
                // A single port becomes a one-value range, for example 443 gives min 443 and max
                // 443.
                PortRange pr = new PortRange();
                pr.setMax(destPortIcmpCode);
                pr.setMin(destPortIcmpCode);
                appAttr = pr;
                break;
                
        }

        app.setAttribute(appAttr);
        app.setProtocol(protocol);
        return app;
    }
    
    /**
     * Create graph object for given appSum
     * 
     * @param appSum The app summary
     * @return The application graph object
     */
    private GraphObject<ApplicationSummary> createAppSummaryGraphObject(ApplicationSummary appSum) {
        // The edge label shows the running total, so it reflects counts added after the edge was
        // created.
        return new GraphObject<ApplicationSummary>(appSum) {
            @Override
            public String toString() {
                ApplicationSummary summ = getObject();
                return "Total connections: " + summ.getTotalCount();
            }
        };
    }

    /**
     * Helper method which sets up the source or destination nodes and connects them to the target node
     * 
     * @param graph
     *            The graph
     * @param targetNode
     *            the target node graph object
     * @param result
     *            The report result holding the rows
     * @param nodeCreator
     *            creates the node for each row
     * @param resultsAreSrc
     *            whether the result nodes are connection sources
     * @param mgrUrlString
     *            String of URL to the manager.
     */
    private void setupAndAssociateNodes(Graph<GraphObject<Node>, GraphObject<ApplicationSummary>> graph, GraphObject<Node> targetNode, ReportResult result,
            NodeCreator nodeCreator, boolean resultsAreSrc, String mgrUrlString) {
        
        // Rows are merged by node name, so two nodes sharing a name collapse into one vertex and
        // one edge.
        Map<String, GraphObject<Node>> nodeNameGraphNodeMap = new HashMap<String, GraphObject<Node>>();
        Map<String, ApplicationSummary> nodeNameAppSummaryMap = new HashMap<String, ApplicationSummary>();

        
        // create each node and add each appropriate application
        if (LOG.isDebugEnabled()) {
            // This cast and size call assume the result list is non-null, unlike the loop guard
            // below.
            LOG.debug("Setting up associations for " + (resultsAreSrc ? "source" : "destination") + " nodes, size " + ((List<?>) result.getResult()).size());
        }
        Node node = null;
        GraphObject<Node> grNode = null;
        Long connectionCount = null;
        ApplicationSummary appSumm = null;
        Application app = null;
        for (int i = 0; result.getResult() != null && i < ((List<?>) result.getResult()).size(); i++) {
            
            if (LOG.isTraceEnabled()) {
                LOG.trace("Initializing node from result " + result + ", row " + i);
            }
            node = nodeCreator.createNode(result, i);
            if (LOG.isTraceEnabled()) {
                LOG.trace("Initialized node " + node);
            }
            // check if node already exists, if so then we don't need to create it
            appSumm = nodeNameAppSummaryMap.get(node.getName());
            grNode = nodeNameGraphNodeMap.get(node.getName());
            // Only the first row for a name creates a vertex and edge; later rows only add to its
            // count.
            if (appSumm == null) {
                grNode = addNodeGraphVertex(graph, node, mgrUrlString);
                appSumm = new ApplicationSummary();
                nodeNameGraphNodeMap.put(node.getName(), grNode);
                nodeNameAppSummaryMap.put(node.getName(), appSumm);
                
                // add appSum to edge, from source to dest
                graph.addEdge(createAppSummaryGraphObject(appSumm), resultsAreSrc ? grNode : targetNode, resultsAreSrc ? targetNode : grNode);
            }
            
            // A null connection count throws NullPointerException; counts above the int range are
            // truncated by intValue.
            connectionCount = (Long) result.get(i, ReportField.CONNECTION_COUNT.toString());
            appSumm.setTotalCount(appSumm.getTotalCount() + connectionCount.intValue());
            
        }
    }


    /**
     * Use {@link #generateGraph2(List)} instead
     * @param data the reportresult data (source results first, destination results second)
     * 
     * @return the generated graph
     */
    @Override
    @Deprecated
    public Graph<GraphObject<Node>, GraphObject<ApplicationSummary>> generateGraph(List<ReportResult> data) {
        Graph<GraphObject<Node>, GraphObject<ApplicationSummary>> graph = new DirectedSparseGraph<GraphObject<Node>, GraphObject<ApplicationSummary>>();
        
        // The manager URL is only looked up when an application context exists; a service failure
        // is logged and leaves it null.
        IManagerApplication app = IManagerApplication.get();
        String mgrUrlString = null;
        if (app != null){
            try {
                // get the portal
                Portal portal = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal();
                if (portal != null) {
                    mgrUrlString = portal.getInviteUrl();
                }
            } catch (ServiceException e) {
                warn("Failed to get Manager URL", e);
            }
            
        }

        if (mgrUrlString == null) {
            warn("Manager URL could not be determined.  URL's will not be added to vertexes");
        }
        
        // Create target node in graph
        GraphObject<Node> targetGraphObject = addNodeGraphVertex(graph, targetNode, null);

        // setup source and destination nodes
        setupAndAssociateNodes(graph, targetGraphObject, data.get(0), new DefaultNodeCreator(ReportField.SOURCE_ASSET_ID.toString(), ReportField.SOURCE_ASSET_NAME.toString(),
                ReportField.SOURCE_IP_ADDRESS.toString()), true, mgrUrlString);
        setupAndAssociateNodes(graph, targetGraphObject, data.get(1), new DefaultNodeCreator(ReportField.DESTINATION_ASSET_ID.toString(), ReportField.DESTINATION_ASSET_NAME
                .toString(), ReportField.DESTINATION_IP_ADDRESS.toString()), false, mgrUrlString);
        
        return graph;
    }
    
    /**
     * Generate a graph for the given data. Currently returns an empty graph.
     * @param data
     * @return the empty graph
     */
    public Graph<GraphObject<Node>, GraphObject<Integer>> generateGraph2(List<ReportResult> data) {
        // Always returns a new empty graph; data is not read.
        final Graph<GraphObject<Node>, GraphObject<Integer>> graph = new DirectedSparseGraph<GraphObject<Node>, GraphObject<Integer>>();
        return graph;
    }

    /**
     * Creates a node from a report result row
     */
    private interface NodeCreator {

        /**
         * Create node for given result and index
         * 
         * @param result
         *            The result
         * @param row
         *            the index
         * @return the node
         */
        Node createNode(ReportResult result, int row);

    }

    /**
     * Maps one row to a node using the configured id, name and IP columns.
     */
    private class DefaultNodeCreator implements NodeCreator {

        /**
         * Node id column
         */
        private String idColumnName;

        /**
         * Name column
         */
        private String nameColumnName;

        /**
         * IP address columnname
         */
        private String ipColumnName;

        /**
         * Create new node creator base on various column names
         * 
         * @param idColumnName
         *            The id column name
         * @param nameColumnName
         *            the name column name
         * @param ipColumnName
         *            the ip column name
         */
        public DefaultNodeCreator(String idColumnName, String nameColumnName, String ipColumnName) {
            this.idColumnName = idColumnName;
            this.nameColumnName = nameColumnName;
            this.ipColumnName = ipColumnName;
        }

        /**
         * Create the node from the given result and index
         * 
         * @param result
         *            The result
         * @param row
         *            The index
         * @return The new node
         */
        @Override
        public Node createNode(ReportResult result, int row) {
            Node node = new DefaultNode();
            Long nodeId = (Long) result.get(row, idColumnName);
            if (nodeId != null) {
                // A missing id leaves the node's default id, which marks it non-drillable in
                // addNodeGraphVertex.
                node.setId(nodeId.intValue());
            }
            node.setName((String) result.get(row, nameColumnName));

            // set interface if address is defined
            InetAddress address = (InetAddress) result.get(row, ipColumnName);
            if (address != null) {
                Interface iface = new DefaultInterface();
                iface.setIpAddress(address);
                
                Set<Interface> ifaces = new HashSet<Interface>(1);
                ifaces.add(iface);
                
                node.setInterfaces(ifaces);
                
                // The IP text is used as the name only when no name is defined and an address
                // exists.
                if (!StringUtil.defined(node.getName())) {
                    node.setName(address.getHostAddress());
                }
            }
            return node;
        }
    }

}
