package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.common.util.XMLUtil;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.Pair;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provides FusionCharts-specific graphing
 * implementation to generate graph definition
 * XML.
 *
 */
public abstract class AbstractFusionChartGraphXmlGenerator implements GraphXmlGenerator {

    /**
     * Value for the palette attribute.
     * @see #getPalette
     * @see #setPalette(int)
     */
    private int palette = 2;

    /**
     * Indicates if links are to be enabled or not.
     * @see #isEnableLinks()
     * @see #setEnableLinks(boolean)
     */
    private boolean enableLinks = true;

    protected LoggingObject log;

    /**
     * The minimum value of the X axis.
     * @see #getXAxisMinValue
     * @see #setXAxisMinValue(int)
     */
    private int xAxisMinValue = 0;

    /**
     * The minimum value of the Y axis.
     * @see #getYAxisMinValue
     * @see #setYAxisMinValue(int)
     */
    private int yAxisMinValue = 0;

    /**
     * The maximum value of the X axis.
     * @see #getXAxisMaxValue
     * @see #setXAxisMaxValue(int)
     */
    private int xAxisMaxValue = 0;

    /**
     * The maximum value of the Y axis.
     * @see #getYAxisMaxValue
     * @see #setYAxisMaxValue(int)
     */
    private int yAxisMaxValue = 0;

    /**
     * Value of the is3d attribute to indicate if graph generation should be in 3D.
     * @see #is3d
     * @see #set3d(boolean)
     */
    private boolean is3d = true;

    /**
     * Indicates if the form button should be shown or not.
     */
    private boolean showFormButton = false;

    /**
     * Indicates if view mode only.
     */
    private boolean viewMode = true;

    /**
     * Only emitted as the dataset-level allowDrag attribute; the network map writes its own
     * allowDrag on each set, so per-node values take precedence over this default.
     */
    private boolean allowVertexDrag = true;

    /**
     * Written as the dataset color only when StringUtil.defined accepts it, so setting it to null
     * or an undefined string drops the attribute instead of writing an empty one.
     */
    private String vertexColorString = "afbc22";

    /**
     * Also copied into every drilldown circle's color in the network map subclass, which does not
     * apply the defined check used for the connectors element.
     */
    private String edgeColorString = "FDC745";

    /**
     * Rendered as connectors stdThickness with Integer.toString, so any int, including zero or a
     * negative value, is written as given.
     */
    private int stdEdgeThickness = 2;

    public String getEdgeColorString() {
        return edgeColorString;
    }

    public void setEdgeColorString(String edgeColorString) {
        this.edgeColorString = edgeColorString;
    }

    public int getStdEdgeThickness() {
        return stdEdgeThickness;
    }

    public void setStdEdgeThickness(int stdEdgeThickness) {
        this.stdEdgeThickness = stdEdgeThickness;
    }

    /**
     * The logger is created per runtime class, so subclasses log under their own name while using
     * this shared field.
     */
    public AbstractFusionChartGraphXmlGenerator() {
        log = LoggingObject.createLog(this.getClass());
    }

    public String getVertexColorString() {
        return vertexColorString;
    }

    public void setVertexColorString(String vertexColorString) {
        this.vertexColorString = vertexColorString;
    }

    /**
     * Getter method.
     *
     * @return The value.
     * @see #allowVertexDrag
     * @see #setAllowVertexDrag(boolean)
     */
    public boolean isAllowVertexDrag() {
        return allowVertexDrag;
    }

    /**
     * Setter method.
     *
     * @param allowVertexDrag The value to assign.
     * @see #allowVertexDrag
     * @see #isAllowVertexDrag
     */
    public void setAllowVertexDrag(boolean allowVertexDrag) {
        this.allowVertexDrag = allowVertexDrag;
    }

    /**
     * Getter method.
     *
     * @return The value.
     * @see #viewMode
     * @see #setViewMode(boolean)
     */
    public boolean isViewMode() {
        return viewMode;
    }

    /**
     * Setter method.
     *
     * @param viewMode The value to assign.
     * @see #viewMode
     * @see #isViewMode
     */
    public void setViewMode(boolean viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Getter method.
     *
     * @return The value.
     * @see #showFormButton
     * @see #setShowFormButton(boolean)
     */
    public boolean isShowFormButton() {
        return showFormButton;
    }

    /**
     * Setter method.
     *
     * @param showFormButton The value to assign.
     * @see #showFormButton
     * @see #isShowFormButton
     */
    public void setShowFormButton(boolean showFormButton) {
        this.showFormButton = showFormButton;
    }

    /**
     * Getter method.
     *
     * @return The value.
     * @see #xAxisMinValue
     * @see #setXAxisMinValue(int)
     */
    public int getXAxisMinValue() {
        return xAxisMinValue;
    }

    /**
     * Setter method.
     *
     * @param axisMinValue The value to assign.
     * @see #xAxisMinValue
     * @see #getXAxisMinValue()
     */
    public void setXAxisMinValue(int axisMinValue) {
        xAxisMinValue = axisMinValue;
    }

    /**
     * Getter method.
     *
     * @return The value.
     * @see #yAxisMinValue
     * @see #setYAxisMinValue(int)
     */
    public int getYAxisMinValue() {
        return yAxisMinValue;
    }

    /**
     * Setter method.
     *
     * @param axisMinValue The value to assign.
     * @see #yAxisMinValue
     * @see #getYAxisMinValue()
     */
    public void setYAxisMinValue(int axisMinValue) {
        yAxisMinValue = axisMinValue;
    }

    /**
     * Getter method.
     *
     * @return The value.
     * @see #enableLinks
     * @see #setEnableLinks(boolean)
     */
    public boolean isEnableLinks() {
        return enableLinks;
    }

    /**
     * Setter method.
     *
     * @param enableLinks The value to assign.
     * @see #enableLinks
     * @see #isEnableLinks()
     */
    public void setEnableLinks(boolean enableLinks) {
        this.enableLinks = enableLinks;
    }

    /**
     * Helper method to convert a boolean to an int-string.
     * @param value The boolean value to convert.
     * @return Returns 1 if is true, otherwise returns 0.
     */
    protected String booleanToIntString(boolean value) {
        // The chart XML expects flags as 1 or 0 rather than true or false, so every boolean
        // attribute is routed through here.
        return value ? "1" : "0";
    }

    /**
     * This method appends any datasets specific to the
     * specific graph-generation implementation.
     * @param doc The XML Document.
     * @param datasetRoot The root datasets node to add to the document.
     * @param graph The graph to represent in XML.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     * data can be written to here and read from in other parts of the
     * graph XML generation process.
     */
    protected abstract void appendDatasets(Document doc, Element datasetRoot, Graph graph, Map<String, Object> graphGenerationState);

    /**
     * Creates the dataset root element and invokes appendDatasets
     * to add the datasets to the tree.
     * @param doc The XML Document
     * @param graph The graph to represent in XML.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     * data can be written to here and read from in other parts of the
     * graph XML generation process.
     * @return The datasets node.
     * @see #appendDatasets(org.w3c.dom.Document, org.w3c.dom.Element, edu.uci.ics.jung.graph.Graph, java.util.Map)
     */
    protected Element createDatasetElement(Document doc, Graph graph, Map<String, Object> graphGenerationState) {
        // Dataset attributes are set before appendDatasets runs, so a subclass can still override
        // them on the same element.
        Element element = doc.createElement("dataset");

        element.setAttribute("allowDrag", booleanToIntString(isAllowVertexDrag()));
        if (StringUtil.defined(getVertexColorString()))
            element.setAttribute("color", getVertexColorString());

        // Subclasses rely on state put into graphGenerationState by createRootDocument, which
        // generateGraphXml always calls before this method.
        this.appendDatasets(doc, element, graph, graphGenerationState);

        return element;
    }

    /**
     * Not called by the shown generation steps; it is an override point only.
     */
    protected String formatEdgeLabel(String label) {
        return label;
    }

    /**
     * Creates a single connector element.
     * @param doc   The XML document.
     * @param graph The Graph used to generate the XML contents.
     * @param edge  The Edge to generate this connector for.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     * data can be written to here and read from in other parts of the
     * graph XML generation process.
     * @return The Element for the given Edge in XML.
     */
    protected Element createConnectorElement(Document doc, Graph graph, Object edge, Map<String, Object> graphGenerationState) {
        Element element = doc.createElement("connector");

        // The endpoints are cast to GraphObject, so every vertex in the graph must be a
        // GraphObject or reading the ids fails with ClassCastException.
        Pair<GraphObject<?>> edgeEnds = graph.getEndpoints(edge);
        element.setAttribute("from", edgeEnds.getFirst().getId());
        element.setAttribute("to", edgeEnds.getSecond().getId());

        return element;
    }

    /**
     * Appends the links to the connectors node.
     * @param doc The XML document.
     * @param connectorRoot The connectors root node.
     * @param graph The XML to represent in XML.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     * data can be written to here and read from in other parts of the
     * graph XML generation process.
     */
    protected void appendConnectors(Document doc, Element connectorRoot, Graph graph, Map<String, Object> graphGenerationState) {
        // One connector per edge in the order the graph returns its edges; an empty graph yields
        // an empty connectors element.
        Collection edges = graph.getEdges();

        for (Object edge : edges)
            connectorRoot.appendChild(createConnectorElement(doc, graph, edge, graphGenerationState));
    }

    /**
     * Create the connectors root node.
     * @param doc   The XML Document.
     * @param graph The graph to generate the XML from.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     * data can be written to here and read from in other parts of the
     * graph XML generation process.
     * @return      Returns <code>Element</code> containing the root connectors node.
     * @see #getEdgeColorString()
     * @see #getStdEdgeThickness()
     * @see #appendConnectors(org.w3c.dom.Document, org.w3c.dom.Element, edu.uci.ics.jung.graph.Graph, java.util.Map)
     */
    protected Element createConnectorsElement(Document doc, Graph graph, Map<String, Object> graphGenerationState) {
        Element element = doc.createElement("connectors");

        if (StringUtil.defined(getEdgeColorString()))
            element.setAttribute("color", getEdgeColorString());

        element.setAttribute("stdThickness", Integer.toString(this.getStdEdgeThickness()));

        // Attributes are set before children are appended, so an overriding appendConnectors sees
        // the color and thickness already in place.
        this.appendConnectors(doc, element, graph, graphGenerationState);

        return element;
    }

    /**
     * Creates the root chart document.
     * @param graph The source graph instance.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     * data can be written to here and read from in other parts of the
     * graph XML generation process.
     * @return Document
     * @throws ParserConfigurationException Parser config exception.
     * @see #getPalette()
     * @see #isEnableLinks()
     * @see #getXAxisMinValue()
     * @see #getYAxisMinValue()
     */
    protected Document createRootDocument(Graph graph, Map<String, Object> graphGenerationState) throws ParserConfigurationException {
        // Axis limits are read here, so a subclass that computes them must do so before delegating
        // to this method, as the network map generator does.
        Document doc = XMLUtil.createDocument("chart");

        doc.getDocumentElement().setAttribute("palette", Integer.toString(this.getPalette()));
        doc.getDocumentElement().setAttribute("enableLink", this.booleanToIntString(this.isEnableLinks()));
        doc.getDocumentElement().setAttribute("xAxisMinValue", Integer.toString(this.getXAxisMinValue()));
        doc.getDocumentElement().setAttribute("yAxisMinValue", Integer.toString(this.getYAxisMinValue()));
        doc.getDocumentElement().setAttribute("xAxisMaxValue", Integer.toString(this.getXAxisMaxValue()));
        doc.getDocumentElement().setAttribute("yAxisMaxValue", Integer.toString(this.getYAxisMaxValue()));
        doc.getDocumentElement().setAttribute("is3D", this.booleanToIntString(this.is3d()));
        doc.getDocumentElement().setAttribute("showFormBtn", this.booleanToIntString(this.isShowFormButton()));
        doc.getDocumentElement().setAttribute("viewMode", this.booleanToIntString(this.isViewMode()));

        return doc;
    }

    /**
     * This method allows sub-classes to contribute additional
     * custom XML data, or any other functionality required
     * prior to generating the XML String.
     * @param rootDoc The XML Document.
     * @param graph The graph to represent in XML.
     * @param graphGenerationState Map that tracks the state of graph generation. This
     * data can be written to here and read from in other parts of the
     * graph XML generation process.
     */
    protected abstract void addAdditionalData(Document rootDoc, Graph graph, Map<String, Object> graphGenerationState);

    /**
     * Creates XML to represent the
     * given Graph instance.
     *
     * @param graph The Graph to produce XML for.
     * @return The String containing the XML.
     */
    public String generateGraphXml(Graph graph) {
        // A fresh state map per call keeps one generation's vertices and focus node from leaking
        // into the next, as long as the same generator is not used from several threads at once.
        Map<String, Object> graphGenerationState = new HashMap<String, Object>();

        try {
            Document doc = this.createRootDocument(graph, graphGenerationState);

            // Order matters: the dataset must be in the document before the connectors are built,
            // because the network map connectors look up drilldown sets by id with getElementById.
            doc.getDocumentElement().appendChild(this.createDatasetElement(doc, graph, graphGenerationState));

            doc.getDocumentElement().appendChild(this.createConnectorsElement(doc, graph, graphGenerationState));

            // Allow sub-classes to add their own content
            this.addAdditionalData(doc, graph, graphGenerationState);

            // Return String Representation of XML to Caller
            final String xmlString = XMLUtil.toString(doc);

            // The guard avoids building the full XML string into a log message when debug output
            // is off.
            if (this.log.isDebugEnabled())
                this.log.debug("XML is: " + xmlString);

            return xmlString;
        }
        catch (Exception e) {
            // Checked parser and serialisation exceptions are wrapped so the interface method can
            // stay free of checked exceptions; runtime exceptions pass through unchanged.
            throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /**
     * Getter method.
     * @return The palette to use.
     * @see #palette
     * @see #setPalette(int)
     */
    public int getPalette() {
        return palette;
    }

    /**
     * Setter method.
     * @param palette The palette to display.
     * @see #palette
     * @see #getPalette()
     */
    public void setPalette(int palette) {
        this.palette = palette;
    }

    /**
     * Getter method.
     * @return If true, it will make it a 3D graph.
     * @see #is3d
     * @see #set3d(boolean)
     */
    public boolean is3d() {
        return is3d;
    }

    /**
     * Setter method.
     * @param is3d Indicated if the graph should be in 3D or not.
     * @see #is3d
     * @see #is3d()
     */
    public void set3d(boolean is3d) {
        this.is3d = is3d;
    }

    /**
     * Getter method.
     * @return The max value of the X axis.
     * @see #xAxisMaxValue
     * @see #setXAxisMaxValue(int)
     */
    public int getXAxisMaxValue() {
        return xAxisMaxValue;
    }

    /**
     * Setter method.
     * @param axisMaxValue The value to set.
     * @see #xAxisMaxValue
     * @see #getXAxisMaxValue()
     */
    public void setXAxisMaxValue(int axisMaxValue) {
        xAxisMaxValue = axisMaxValue;
    }

    /**
     * Getter method.
     * @return The max value for the Y axis.
     * @see #yAxisMaxValue
     * @see #setYAxisMaxValue(int)
     */
    public int getYAxisMaxValue() {
        return yAxisMaxValue;
    }

    /**
     * Setter method.
     * @param axisMaxValue The max value to set.
     * @see #yAxisMaxValue
     * @see #getYAxisMaxValue()
     */
    public void setYAxisMaxValue(int axisMaxValue) {
        yAxisMaxValue = axisMaxValue;
    }
}
