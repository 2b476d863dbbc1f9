package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.CollectionUtil;
import com.bellator.common.util.ObjectTranslator;
import com.bellator.common.util.StringUtil;
import com.bellator.common.util.XMLUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartXmlGenerationStrategy;
import com.bellator.identity.common.ui.web.framework.js.JSFunctionParameter;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IdentitySystemDomainRoot;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * {@link ChartXmlGenerationStrategy} implementation for generating XML for a scatter chart used in the VDI Fit UX
 * workflow.
 * 
 * Points sharing the same coordinates are merged, and each point is assigned to the "Good Fit", "Fair Fit" or
 * "Poor Fit" series according to the average of its X and Y values.
 */
public class VdiFitUxXmlGenerationStrategy extends LoggingObject implements ChartXmlGenerationStrategy {

    /**
     * Separator for X/Y coordinates.
     */
    private static final String COORDINATE_SEPARATOR = "x";
    
    
    /**
     * The minimum value shown on both axes.
     */
    private static final Number MIN_VALUE = new Float(0.9);
    
    /**
     * The maximum value shown on both axes.
     */
    private static final Number MAX_VALUE = new Float(3.1);
    
    /**
     * The thickness of the dividing lines.
     */
    private static final Number LINE_THICKNESS = new Integer(2);
    
    /**
     * The color of the dividing lines.
     */
    private static final Color LINE_COLOR = Color.BLACK;
    
    /**
     * The title for the X-Axis
     */
    private String xAxisTitle;
    
    /**
     * The title for the y-Axis
     */
    private String yAxisTitle;
    
    
    /**
     * The indices of the items that make up the name of each data point.
     */
    private int[] nameIndexes;
    
    /**
     * The index of the X-axis value.
     */
    private int xAxisIndex;

    
    /**
     * The index of the y-axis value.
     */
    private int yAxisIndex;
    
    /**
     * The translator used to build the name when more than one name index is given.
     * If there is only one value then the translator is not used.
     */
    private ObjectTranslator nameTranslator;
    
    
    
    /**
     * Constructor.
     *
     * @param   xAxisTitle
     *          The title for the X-Axis.
     * @param   yAxisTitle
     *          The title for the y-Axis.
     * @param   nameIndexes
     *          The indices of the items that make up the name of each data point.
     * @param   nameTranslator
     *          The translator used to build the name when more than one name index is given.
     *          If there is only one value then the translator will not be used.
     * @param   xAxisIndex
     *          The index of the X-axis value.
     * @param   yAxisIndex
     *          The index of the y-axis value.
     */
    public VdiFitUxXmlGenerationStrategy(String xAxisTitle, 
                                          String yAxisTitle, 
                                          int[] nameIndexes,
                                          ObjectTranslator nameTranslator,
                                          int xAxisIndex, 
                                          int yAxisIndex) {
        super();
        this.xAxisTitle = xAxisTitle;
        this.yAxisTitle = yAxisTitle;
        this.nameIndexes = nameIndexes;
        this.nameTranslator = nameTranslator;
        this.xAxisIndex = xAxisIndex;
        this.yAxisIndex = yAxisIndex;
       
    }

    /**
     * Creates and initializes the document.
     *
     * @return  the document.
     * @throws  ParserConfigurationException 
     *          If the XML document could not be constructed.
     */
    private Document createDocument() throws ParserConfigurationException {
        Document doc = XMLUtil.createDocument("chart");
        doc.getDocumentElement().setAttribute("xAxisName", xAxisTitle);
        doc.getDocumentElement().setAttribute("yAxisName", yAxisTitle);
        
        doc.getDocumentElement().setAttribute("showLegend", "0");
        doc.getDocumentElement().setAttribute("showNames", "0");
        doc.getDocumentElement().setAttribute("showYAxisValues", "0");
        doc.getDocumentElement().setAttribute("adjustDiv", "0");
            
        // LINE_COLOR is black, whose masked RGB is 0, so this writes "000000".
        doc.getDocumentElement().setAttribute("divLineColor", getHexColor(LINE_COLOR));
        doc.getDocumentElement().setAttribute("divLineThickness", LINE_THICKNESS.toString());
        // One horizontal divider line, together with the single vertical line at x = 2 below,
        // splits the 0.9 to 3.1 range into quadrants around the value 2.
        doc.getDocumentElement().setAttribute("numDivLines", "1");
        doc.getDocumentElement().setAttribute("xAxisMaxValue", MAX_VALUE.toString());
        doc.getDocumentElement().setAttribute("xAxisMinValue", MIN_VALUE.toString());
        doc.getDocumentElement().setAttribute("yAxisMaxValue", MAX_VALUE.toString());
        doc.getDocumentElement().setAttribute("yAxisMinValue", MIN_VALUE.toString());
        
        Element categoriesElement = doc.createElement("categories");
        categoriesElement.setAttribute("verticalLineColor", getHexColor(LINE_COLOR));
        categoriesElement.setAttribute("verticalLineThickness", LINE_THICKNESS.toString());
        doc.getDocumentElement().appendChild(categoriesElement);
        
        Element categoryElement = doc.createElement("category");
        categoriesElement.appendChild(categoryElement);
        categoryElement.setAttribute("x", "2");
        categoryElement.setAttribute("showVerticalLine", "1");
        
        return doc;
    }
    
    /**
     * Gets the hex code for the provided color.
     *
     * @param   color
     *          The color to convert to a hex code.
     *
     * @return  the hex code for the color.
     */
    private String getHexColor(Color color) {
        return String.format("%06x", color.getRGB() & 0xffffff);
    }
    
    /**
     * Derives the name string from the provided row data.
     *
     * @param   row
     *          The row from which to extract the data.
     *
     * @return  the name string.
     * @throws  IllegalArgumentException
     *          If more than one name index is configured but no translator was given.
     */
    private String getName(List row) {
        String name = null;
        
        if (nameIndexes.length == 1) {
            // With a single name index, a null cell gives a null name and the translator is never
            // used.
            name = (row.get(nameIndexes[0]) != null) ? row.get(nameIndexes[0]).toString() : null; 

        } else {
            // An empty nameIndexes array passes this check and reaches the translator with an
            // empty array, which throws a NullPointerException if no translator is set.
            if (nameIndexes.length > 1 && nameTranslator == null) {
                throw new IllegalArgumentException("For names that use more than one index, translator is required");
            }
            
            Object[] inTranslatorArray = new Object[nameIndexes.length];
            
            for (int i = 0; i < nameIndexes.length; i++) {
                inTranslatorArray[i] = row.get(nameIndexes[i]);
            }
            
            // The translator result is cast to String, so a translator that returns any other type
            // causes a ClassCastException.
            name = (String)nameTranslator.translateObject(inTranslatorArray);
        }
        
        return name;
    }
    
    
    /**
     * Adds the data set with the specified series name to the chart.
     * Rows whose average score reaches the threshold are added and removed from the data.
     *
     * @param   doc
     *          The document object.
     * @param   data
     *          The full set of data.
     * @param   seriesName
     *          The name of the data set.
     * @param   threshold
     *          The minimum average score of the values
     *          added to this data set.
     * @param   color
     *          The color of the data points.
     * @param   mgrIp
     *          The manager IP.
     *
     * @return  The remaining data.
     */
    private List<List> addDataset(
            Document doc,
            List<List> data,
            String seriesName,
            float threshold,
            Color color,
            String mgrIp) {
        // Earlier series remove the rows they take, so a later series can receive an empty list;
        // in that case it adds no dataset element at all.
        if (data.size() == 0) {
            return data;
        }
        if (isTraceEnabled()) {
            trace("Processing series " + seriesName + ", threshold: " + threshold);
        }
        Element datasetElement = doc.createElement("dataset");
        doc.getDocumentElement().appendChild(datasetElement);
        datasetElement.setAttribute("seriesName", seriesName);
        datasetElement.setAttribute("color", getHexColor(color));
        datasetElement.setAttribute("anchorBgColor", getHexColor(color));
        datasetElement.setAttribute("anchorSides", "20");
        datasetElement.setAttribute("anchorRadius", "5");
        
        
        Iterator<List> it = data.iterator();
        
        Number id = null;
        String name = null;
        List row = null;
        Element setElement = null;
        
        while (it.hasNext()) {
            row = it.next();

            // This method reads fixed positions 0 to 3 (id, name, x, y). That layout is the one
            // resolveOverlaps builds, not the original row layout.
            id = (Number) row.get(0);
            name = (String) row.get(1);
            
            // A row with neither an id nor a name is skipped and stays in the list, so it is
            // passed on to the next series.
            if (id == null && name == null) {
                continue;
            }
            
            float xValue = ((Number)row.get(2)).floatValue();
            float yValue = ((Number)row.get(3)).floatValue();
            // For example, x = 3.0 and y = 2.6 give an average of 2.8, which is at least 2.75, so
            // the point is a Good Fit.
            float avg = (xValue + yValue) / 2;
            
            if (isTraceEnabled()) {
                trace("Found node id = " + id + ", name = " + name + ", xValue = " + xValue + ", yValue = " + yValue 
                        + ", avg = " + avg);
            }
            
            
            if (avg >= threshold) {
                setElement = doc.createElement("set");
                datasetElement.appendChild(setElement);
                setElement.setAttribute("x", Float.toString(xValue));
                setElement.setAttribute("y", Float.toString(yValue));
                
                
                
                if (StringUtil.defined(name)) {
                    setElement.setAttribute("toolText", name);
                }
                
                // A drill-down link is added only when the manager URL was found and the point has
                // a single id; merged points have a null id, so they get no link.
                if (mgrIp != null && id != null) {
                    String jsCall = JSUtil.createFunctionCall(
                            "drillDown",
                            new JSFunctionParameter[] {
                                    new JSFunctionParameter(
                                            id.toString(), 
                                            JSFunctionParameter.ParameterType.STRING),
                                    new JSFunctionParameter(
                                    		Boolean.TRUE.toString(), 
                                            JSFunctionParameter.ParameterType.STRING),
                                    new JSFunctionParameter(
                                    		IManagerApplication.getSessionDomain().getProduct().name(), 
                                            JSFunctionParameter.ParameterType.STRING)});
                    setElement.setAttribute("link", "JavaScript:" + jsCall);
                
                }
                
                // The row is removed through the iterator, so the list can be changed during
                // iteration without a ConcurrentModificationException, and later series do not see
                // this row again.
                it.remove();
            }
            
        }
        
        return data;
    }
    
    
    
    
    /**
     * Adds the data sets and values to the document.
     *
     * @param   doc
     *          The document object.
     * @param   data
     *          The chart data.
     */
    private void addDatasets(Document doc, List<List> data) {
        // A missing domain, a missing service or a ServiceException leaves mgrIp null, so the
        // chart is still drawn but without links.
        IdentitySystemDomainRoot domRoot = IManagerApplication.getIdentitySystemDomain();
        String mgrIp = null;
        if(domRoot != null && domRoot.getDataObjectConfigurationService() != null) {
            try {
                DefaultPortal portal = domRoot.getDataObjectConfigurationService().getPortal();
                if (portal != null){
                    mgrIp = portal.getInviteUrl();
                }
            } catch (ServiceException e) {
                warn("Failed to get portal object", e);
            }
        }
        
        // Each series takes the remaining rows at or above its threshold
        data = addDataset(doc, data, "Good Fit", 2.75f, Color.GREEN.darker(), mgrIp);
        data = addDataset(doc, data, "Fair Fit", 1.75f, Color.YELLOW.darker(), mgrIp);
        // The thresholds must be applied from high to low so that each row ends up in the highest
        // band it reaches; a zero threshold collects every row left over with a non-negative
        // average.
        data = addDataset(doc, data, "Poor Fit", 0.00f,    Color.RED.darker(), mgrIp);
        
    }

    
    /**
     * Consolidates the data for all items that share the same coordinates into a single row so that the data
     * for those points does not overlap.
     *
     * @param   data
     *          The chart data.
     *
     * @return  The updated data.
     */
    private List<List> resolveOverlaps(List<List> data) {
        Map<String, List<String>> coordNameListMap = new HashMap<String, List<String>>(data.size());
        Map<String, List<Number>> coordIdListMap = new HashMap<String, List<Number>>(data.size());
        Number id = null;
        String name = null;
        Float xCoord = null;
        Float yCoord = null;
        String coordString = null;
        List<String> namesAtCoord = null;
        List<Number> idsAtCoord = null;
        
        for (List row : data) {
            id = (Number)row.get(0);
            name = getName(row);
            xCoord = ((Number)row.get(xAxisIndex)).floatValue();
            yCoord = ((Number)row.get(yAxisIndex)).floatValue();
            // The key is Float.toString of each value joined by "x", for example "2.5x3.0". Split
            // on "x" later, it gives back the same floats, because Float.toString never contains
            // an "x".
            coordString = xCoord + "x" + yCoord;
            
            namesAtCoord = coordNameListMap.get(coordString);
            
            if (namesAtCoord == null) {
                namesAtCoord = new ArrayList<String>();
                coordNameListMap.put(coordString, namesAtCoord);
            }
            
            idsAtCoord = coordIdListMap.get(coordString);
            
            if (idsAtCoord == null) {
                idsAtCoord = new ArrayList<Number>();
                coordIdListMap.put(coordString, idsAtCoord);
            }
            
            idsAtCoord.add(id);
            namesAtCoord.add(name);
        }
        
        List<List> newData = new ArrayList<List>(coordNameListMap.size());
        String[] xyCoordStrings = null;
        List row = null;
        
        // HashMap order is unspecified, so the order of the merged rows, and of the sets in the
        // XML, can change from run to run.
        for (String coord : coordNameListMap.keySet()) {
            row = new ArrayList(4);
            namesAtCoord = coordNameListMap.get(coord);
            idsAtCoord = coordIdListMap.get(coord);
            // The names are joined with commas in input order; a null name is kept as an entry in
            // the list.
            name = CollectionUtil.join(namesAtCoord, ",");
            xyCoordStrings = coord.split(COORDINATE_SEPARATOR);
            xCoord = Float.parseFloat(xyCoordStrings[0]);
            yCoord = Float.parseFloat(xyCoordStrings[1]);
            
            // Merged points have no single id to drill down to
            row.add((idsAtCoord.size() == 1) ? idsAtCoord.get(0) :  null);
            row.add(name);
            row.add(xCoord);
            row.add(yCoord);
            
            newData.add(row);
        }
        
        return newData;
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String generateXml(List<List> data) {
        String chartXml = null;
        
        try {
            Document doc = createDocument();
            // Overlaps are resolved before datasets are added, so addDataset sees the compact
            // layout (id, name, x, y), whatever the original column indices were.
            data = resolveOverlaps(data);
            addDatasets(doc, data);
            chartXml = XMLUtil.toString(doc);
            
        } catch (Exception e) {
            // Any failure, including a missing translator, is wrapped in a plain RuntimeException.
            throw new RuntimeException("Failed to generate chart XML", e);
        }
        
        if (isDebugEnabled()) {
            debug("Chart XML is: " + chartXml);
        }
        
        return chartXml;
    }
   
}
