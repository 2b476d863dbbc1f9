/*
 * Lays out a network-map chart around one target machine: its vertex sits in the centre, vertices
 * with an edge into it (sources) on the left, and vertices it has an edge to (destinations) on the
 * right. In the base generation order, createRootDocument runs first; it finds the focus vertex,
 * splits the other vertices into source and destination lists, stores them in graphGenerationState
 * and sizes the axes. appendDatasets then reads that state to place node boxes and a small
 * drill-down circle per node. appendConnectors draws each edge as two connectors routed through
 * the circle, which it finds by id, so the datasets must already be in the document.
 * addAdditionalData finally adds trend zones and font styles.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.ui.web.framework.js.JSFunctionParameter;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ApplicationSummary;

import edu.uci.ics.jung.graph.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the XML to have the Network Map
 * view for the target machine.
 *
 */
public class NetworkMapFusionChartGraphXmlGenerator extends AbstractFusionChartGraphXmlGenerator {

    /**
     * Keys into the per-call graphGenerationState map; createRootDocument writes all three and
     * appendDatasets reads them, so they only need to be distinct from each other.
     */
    private static final String FCS_VERTEX_MAP_KEY = "FCS_VERTEX";
    private static final String DST_VERTICIES_MAP_KEY = "DST_VERTICES";
    private static final String SRC_VERTICIES_MAP_KEY = "SRC_VERTICIES";

    /**
     * Default node box size in chart units; it sets each box's width and height and also drives
     * the axis maxima in calculateMaxXYValues.
     */
    private int nodeWidth = 90;

    private int nodeHeight = 40;

    private int halfNodeHeight = nodeHeight/2;

    /**
     * The half sizes are computed from the defaults at construction and recomputed by setNodeWidth
     * and setNodeHeight; halfNodeWidth shifts a column's x so the box is centred on it.
     */
    private int halfNodeWidth = nodeWidth/2;

    /**
     * Matched by object identity in getFocusGraphObject but by numeric id in createConnectorHalf1.
     */
    private Node targetMachine;

    /**
     * Appended to a vertex id to form the id of that vertex's drill-down circle;
     * createConnectorHalf1 builds the same string to link to it.
     */
    private static final String DRILLDOWN_ID_SUFFIX = "_d";

    public NetworkMapFusionChartGraphXmlGenerator(Node targetMachine) {
        this.targetMachine = targetMachine;
    }

    /**
     * The layout state and axis maxima must be computed before the super call, because the base
     * method copies getXAxisMaxValue and getYAxisMaxValue into the chart attributes.
     */
    @Override
    protected Document createRootDocument(Graph graph, Map<String, Object> graphGenerationState) throws ParserConfigurationException {
        GraphObject<Node> focusVertex = getFocusGraphObject(graph);
        Collection<GraphObject<Node>> srcVertices = filterVertices(graph, focusVertex, true);
        Collection<GraphObject<Node>> dstVertices = filterVertices(graph, focusVertex, false);

        if (this.log.isDebugEnabled())
            this.log.debug("Focus node: " + focusVertex.getObject().getName() + ", src vertices: " + srcVertices.size() + ", dst vertices: " + dstVertices.size());

        graphGenerationState.put(SRC_VERTICIES_MAP_KEY, srcVertices);
        graphGenerationState.put(DST_VERTICIES_MAP_KEY, dstVertices);
        graphGenerationState.put(FCS_VERTEX_MAP_KEY, focusVertex);

        this.calculateMaxXYValues(srcVertices, dstVertices);

        return super.createRootDocument(graph, graphGenerationState);
    }

    /**
     * With wantSrc true, keeps vertices that have an edge to the focus vertex; with false,
     * vertices the focus vertex has an edge to. A vertex with edges in both directions lands in
     * both lists.
     */
    private Collection<GraphObject<Node>> filterVertices(Graph<GraphObject<Node>, GraphObject<ApplicationSummary>> graph, GraphObject<Node> focusVertex, boolean wantSrc) {
        Collection<GraphObject<Node>> wantedVertices = new ArrayList<GraphObject<Node>>(graph.getVertices().size());

        for (GraphObject<Node> vertex : graph.getVertices()) {
            if ((wantSrc ? (GraphObject) graph.findEdge(vertex, focusVertex) : (GraphObject) graph.findEdge(focusVertex, vertex)) != null)
                wantedVertices.add(vertex);
        }

        return wantedVertices;
    }

    /**
     * The width is fixed at nine node widths (9 × 90 = 810 by default). The height is the longer
     * of the two lists, at least 1, times the node height: for example, 3 sources and 5
     * destinations give 5 × 40 = 200, and no neighbours at all give 40.
     */
    private void calculateMaxXYValues(Collection<GraphObject<Node>> srcVertices, Collection<GraphObject<Node>> dstVertices) {
        int maxX = 9*this.getNodeWidth();

        int maxY = srcVertices.size() > 1 ? srcVertices.size() : 1;
        if (dstVertices.size() > maxY)
            maxY = dstVertices.size();
        maxY *= this.getNodeHeight();

        if (this.log.isDebugEnabled())
            this.log.debug("Calculated max x: " + maxX + ", max y: " + maxY);

        this.setYAxisMaxValue(maxY);
        this.setXAxisMaxValue(maxX);
    }

    /**
     * Uses reference equality, so the Node passed to the constructor must be the same instance
     * held in the graph; otherwise the result is null.
     */
    private GraphObject<Node> getFocusGraphObject(Graph<GraphObject<Node>, GraphObject<ApplicationSummary>> graph) {
        for (GraphObject<Node> vertex : graph.getVertices()) {
            if (vertex.getObject() == this.targetMachine)
                return vertex;
        }

        return null;
    }

    /**
     * Writes one node box. The tooltip is added only when defined, and the link only when
     * non-null, prefixed with "JavaScript:".
     */
    private void appendSet(Document doc, Element datasetRoot, GraphObject<Node> nodeGraphObject, Map<String, Object> graphGenerationState, int x, int y, boolean allowDrag) {
        if (this.log.isTraceEnabled())
            this.log.trace("Putting set for node " + nodeGraphObject.getObject().getName() + " at " + x + "x" + y);

        Element setElement = doc.createElement("set");
        setElement.setAttribute("width", Integer.toString(this.getNodeWidth()));
        setElement.setAttribute("height", Integer.toString(this.getNodeHeight()));
        setElement.setAttribute("name", nodeGraphObject.toString());
        setElement.setAttribute("id", nodeGraphObject.getId());
        setElement.setAttribute("x", Integer.toString(x));
        setElement.setAttribute("y", Integer.toString(y));
        if (StringUtil.defined(nodeGraphObject.getToolTip()))
            setElement.setAttribute("toolText", nodeGraphObject.getToolTip());
        setElement.setAttribute("allowDrag", this.booleanToIntString(allowDrag));

        if (nodeGraphObject.getLink() != null)
            setElement.setAttribute("link", "JavaScript:" + nodeGraphObject.getLink());

        datasetRoot.appendChild(setElement);
    }

    /**
     * Builds a fixed-size, non-draggable circle in the edge colour; setIdAttribute registers its
     * id so doc.getElementById can find it while the connectors are built.
     */
    private Element createDrilldownSet(Document doc, String id, int x, int y) {
        Element setEl = doc.createElement("set");
        setEl.setAttribute("id", id);
        setEl.setAttribute("x", Integer.toString(x));
        setEl.setAttribute("y", Integer.toString(y));
        setEl.setAttribute("radius", Integer.toString(5));
        setEl.setAttribute("shape", "circle");
        setEl.setAttribute("allowDrag", "0");
        setEl.setAttribute("color", this.getEdgeColorString());
        ((Element) setEl).setIdAttribute("id", true);

        return setEl;
    }

    /**
     * Lays out one side, sources or destinations; an empty list adds nothing.
     */
    private void appendDatasets(Document doc, Element datasetRoot, Map<String, Object> graphGenerationState, boolean isSrc) {
        Collection<GraphObject<Node>> vertices = (Collection<GraphObject<Node>>) graphGenerationState.get(isSrc ? SRC_VERTICIES_MAP_KEY : DST_VERTICIES_MAP_KEY);

        if (vertices.size() == 0)
            return;

        //The nodes will either be in the left 1/3rd of the graph, or the right 1/3rd, depending on whether or not
        //they are src or dst nodes, respectively.
        //Centre is the 2nd or 8th line as this divides the graph into 9.
        double ninthWidth = this.getXAxisMaxValue() / 9;
        // getXAxisMaxValue() / 9 is integer division before widening to double. With a width of
        // 810, ninthWidth is 90, so a source column's xStart is 180 − 45 = 135 and a destination
        // column's is 720 − 45 = 675.
        int xStart =  (int) (isSrc ? ninthWidth * 2 : ninthWidth * 8) - halfNodeWidth;

        if (this.log.isTraceEnabled())
            this.log.trace("X mid = " + xStart + ", 1/9 width = " + ninthWidth);

        // Keeps boxes half a node height plus 2 away from the top and bottom edges: 22 with the
        // default height of 40.
        int minSep = this.getNodeHeight()/2 + 2;
        int yCeil = this.getYAxisMaxValue() - minSep;
        int yFloor = this.getYAxisMinValue() + minSep;
        // Half the range, not offset by the minimum; it equals the centre only while the y minimum
        // is 0.
        int yMid = (this.getYAxisMaxValue() - this.getYAxisMinValue() )/2;
        int yNext = yMid;
        int xNext = xStart;
        int i = 0;

        for (GraphObject<Node> vertex : vertices) {

            if (this.log.isTraceEnabled())
                this.log.trace("Adjust PRE: i = " + i + ", xStart = " + xStart + ", yCeil = " + yCeil + ", xNext = " + xNext + ", yNext = " + yNext);

            // One node sits at (xStart, yMid). Two nodes sit half a node height above and below
            // yMid. Three or more start at yCeil, step down one node height each, and zigzag by
            // half a ninth around xStart. Example: 3 destinations with a y maximum of 120 give y =
            // 98, 58, 18 and x = 630, 720, 630.
            switch(vertices.size()) {
                case 1:
                    break;
                case 2:
                    if (i == 0)
                        yNext = yMid + this.getNodeHeight() / 2;
                    else
                        yNext = yMid - this.getNodeHeight() / 2;
                    break;
                default:
                    if (i == 0)
                        yNext = yCeil;
                    else
                        yNext -= this.getNodeHeight();

                    if (i % 2 == 1)
                        xNext = (int) (xStart + ninthWidth/2d);
                    else
                        xNext = (int) (xStart - ninthWidth/2d);
                    break;
            }

            if (this.log.isTraceEnabled())
                this.log.trace("Adjust POST: i = " + i + ", xStart = " + xStart + ", yCeil = " + yCeil + ", xNext = " + xNext + ", yNext = " + yNext);

            this.appendSet(doc, datasetRoot, vertex, graphGenerationState, xNext, yNext, true);
            // The circle sits halfway between the node and the chart centre, using integer
            // division. Example: a node at (630, 98) with centre (405, 60) gives cx = 630 +
            // (−225/2) = 518 and cy = 98 + (−38/2) = 79.
            int cx = xNext + (this.getXAxisMaxValue()/2 - xNext)/2;
            int cy = yNext + (this.getYAxisMaxValue()/2 - yNext)/2;
            Element drillDown = this.createDrilldownSet(doc, vertex.getId() + DRILLDOWN_ID_SUFFIX, cx, cy);
            datasetRoot.appendChild(drillDown);
            // The link calls drillDown with three string parameters: the node reference, the
            // target machine id and "true" or "false" for the side.
            drillDown.setAttribute("link", "JavaScript:" + JSUtil.createFunctionCall("drillDown", new JSFunctionParameter(getNodeRef(vertex.getObject()), JSFunctionParameter.ParameterType.STRING), new JSFunctionParameter(this.targetMachine.getId() + "", JSFunctionParameter.ParameterType.STRING), new JSFunctionParameter(isSrc + "", JSFunctionParameter.ParameterType.STRING)));
            i++;
        }
    }

    /**
     * A node with id 0 is referred to by its management interface's host address. If that lookup
     * throws, the id "0" is returned instead.
     */
    private String getNodeRef(Node node) {
        try {
            return node.getId() == 0 ? node.getManagementInterface().getIpAddress().getHostAddress() : Integer.toString(node.getId());
        }
        catch (Exception e) {
            return Integer.toString(node.getId());
        }
    }

    /**
     * The focus box goes at the chart centre and cannot be dragged; sources and then destinations
     * follow, so the set order in the XML is focus, sources, destinations.
     */
    @Override
    protected void appendDatasets(Document doc, Element datasetRoot, Graph graph, Map<String, Object> graphGenerationState) {
        this.appendSet(doc, datasetRoot, (GraphObject<Node>) graphGenerationState.get(FCS_VERTEX_MAP_KEY), graphGenerationState, this.getXAxisMaxValue()/2, this.getYAxisMaxValue()/2, false);

        this.appendDatasets(doc, datasetRoot, graphGenerationState, true);
        this.appendDatasets(doc, datasetRoot, graphGenerationState, false);
    }

    /**
     * Adds one shaded vertical zone spanning start to end on the x axis, labelled with name.
     */
    private void appendTrendLineElement(Document doc, Element trendBase, int start, int end, int alpha, String name) {
        Element trendElement = doc.createElement("line");
        trendElement.setAttribute("startValue", Integer.toString(start));
        trendElement.setAttribute("endValue", Integer.toString(end));
        trendElement.setAttribute("alpha", Integer.toString(alpha));
        trendElement.setAttribute("displayValue", name);
        trendElement.setAttribute("isTrendZone", "1");
        trendBase.appendChild(trendElement);
    }

    /**
     * Splits the x range into thirds; with 810 that gives 0–270, 270–540 and 540–810. Source nodes
     * centre at 2/9 and destination nodes at 8/9 of the width, inside the outer zones.
     */
    private void addTrendLines(Document rootDoc, Graph graph, Map<String, Object> graphGenerationState) {
        Element trendElement = rootDoc.createElement("vTrendLines");
        rootDoc.getDocumentElement().appendChild(trendElement);

        this.appendTrendLineElement(rootDoc, trendElement, 0, this.getXAxisMaxValue() / 3, 15, "Sources");
        this.appendTrendLineElement(rootDoc, trendElement, this.getXAxisMaxValue() / 3, 2 * this.getXAxisMaxValue() / 3, 5, "Target Machine");
        this.appendTrendLineElement(rootDoc, trendElement, 2 * this.getXAxisMaxValue() / 3, this.getXAxisMaxValue(), 15, "Destinations");
    }

    /**
     * Defines one HTML-enabled font style and applies it to both data labels and tooltips.
     */
    private void addStyles(Document rootDoc, Graph graph, Map<String, Object> graphGenerationState) {
        Element stylesElement = rootDoc.createElement("styles");
        rootDoc.getDocumentElement().appendChild(stylesElement);

        Element definitionElement = rootDoc.createElement("definition");
        stylesElement.appendChild(definitionElement);

        Element htmlStyleElement = rootDoc.createElement("style");
        htmlStyleElement.setAttribute("name", "htmlFont");
        htmlStyleElement.setAttribute("type", "font");
        htmlStyleElement.setAttribute("isHTML", "1");
        definitionElement.appendChild(htmlStyleElement);

        Element appElement = rootDoc.createElement("application");
        stylesElement.appendChild(appElement);

        Element applyElement = rootDoc.createElement("apply");
        appElement.appendChild(applyElement);
        applyElement.setAttribute("toObject", "DATALABELS");
        applyElement.setAttribute("styles", "htmlFont");

        applyElement = rootDoc.createElement("apply");
        appElement.appendChild(applyElement);
        applyElement.setAttribute("toObject", "TOOLTIP");
        applyElement.setAttribute("styles", "htmlFont");
    }

    /**
     * This method allows sub-classes to contribute additional
     * custom XML data, or any other functionality required
     * prior to generating the XML String.
     *
     * @param rootDoc              The XML Document.
     * @param graph                The graph to represent in XML.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     *                             data can be written to here and read from in other parts of the
     *                             graph XML generation process.
     */
    protected void addAdditionalData(Document rootDoc, Graph graph, Map<String, Object> graphGenerationState) {
        // Runs after the dataset and connector elements are appended, so the trend lines and
        // styles come last under the root.
        this.addTrendLines(rootDoc, graph, graphGenerationState);

        this.addStyles(rootDoc, graph, graphGenerationState);
    }

    /**
     * Decides the side by comparing the first endpoint's Node id with the target's. If they
     * differ, the edge runs source→target and the circle belongs to the first endpoint; otherwise
     * it runs target→destination and the circle belongs to the second. When several edges share a
     * circle, the last edge's toString becomes its tooltip.
     */
    protected Element createConnectorHalf1(Document doc, Graph graph, Object edge, Map<String, Object> graphGenerationState) {
        Element half1 = doc.createElement("connector");
        half1.setAttribute("arrowAtStart", "0");
        half1.setAttribute("arrowAtEnd", "0");
        half1.setAttribute("from", ( (GraphObject<Node>) graph.getEndpoints(edge).getFirst()).getId());
        boolean isSrc = ((Node) ((GraphObject) graph.getEndpoints(edge).getFirst()).getObject()).getId() != this.targetMachine.getId();
        if (isSrc)
            half1.setAttribute("to", ((GraphObject) graph.getEndpoints(edge).getFirst()).getId() + DRILLDOWN_ID_SUFFIX);
        else
            half1.setAttribute("to", ((GraphObject) graph.getEndpoints(edge).getSecond()).getId()  + DRILLDOWN_ID_SUFFIX);
        Element ddNode = doc.getElementById(half1.getAttribute("to"));
        if (ddNode != null)
            ddNode.setAttribute("toolText", edge.toString());

        return half1;
    }

    /**
     * Continues from the circle to the second endpoint with an arrow only at the end, so the two
     * halves read as one arrow from the first endpoint to the second.
     */
    private Element createConnectorHalf2(Document doc, Graph graph, Object edge, Element half1) {
        Element half2 = doc.createElement("connector");
        half2.setAttribute("from", half1.getAttribute("to"));
        half2.setAttribute("to", ((GraphObject) graph.getEndpoints(edge).getSecond()).getId());
        half2.setAttribute("arrowAtStart", "0");
        half2.setAttribute("arrowAtEnd", "1");

        return half2;
    }

    /**
     * Appends the links to the connectors node.
     *
     * @param doc                  The XML document.
     * @param connectorRoot        The connectors root node.
     * @param graph                The XML to represent in XML.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     *                             data can be written to here and read from in other parts of the
     *                             graph XML generation process.
     */
    @Override
    protected void appendConnectors(Document doc, Element connectorRoot, Graph graph, Map<String, Object> graphGenerationState) {
        // Each edge's first half is appended before its second half.
        Collection edges = graph.getEdges();

        Element half1, half2;

        for (Object edge : edges) {
            half1 = this.createConnectorHalf1(doc, graph, edge, graphGenerationState);
            connectorRoot.appendChild(half1);

            half2 = this.createConnectorHalf2(doc, graph, edge, half1);
            connectorRoot.appendChild(half2);
        }
    }

    public int getNodeWidth() {
        return nodeWidth;
    }

    /**
     * Keeps the half width in step; the new size takes effect on the next generateGraphXml call,
     * when the axes are recalculated.
     */
    public void setNodeWidth(int nodeWidth) {
        this.nodeWidth = nodeWidth;
        this.halfNodeWidth = nodeWidth/2;
    }

    public int getNodeHeight() {
        return nodeHeight;
    }

    public void setNodeHeight(int nodeHeight) {
        this.nodeHeight = nodeHeight;
        this.halfNodeHeight = nodeHeight/2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String formatEdgeLabel(String label) {
        // Each semicolon becomes a line break; a null label throws NullPointerException.
        return label.replaceAll(";", "\n");
    }
}
