package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.DateUtil;
import com.bellator.common.util.XMLUtil;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartXmlGenerationStrategy;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.awt.Color;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import wicket.WicketRuntimeException;

/**
 * {@link ChartXmlGenerationStrategy} for creating the dataset XML for a realtime dashboard chart.
 * The XAxis (category) label is determined by the time.
 */
public class RealtimeDashboardWidgetChartXmlGenerationStrategy extends LoggingObject implements ChartXmlGenerationStrategy {
    
    private static final String STRING_TRUE = "1";
    
    private static final String STRING_FALSE = "0";

    /**
     * The amount of padding before the first value to be display for the real-time data.
     */
    private static final int REALTIME_VALUE_PADDING = 50;
    
    /**
     * The number of display sets.
     */
    private static final int NUM_DISPLAY_SETS = 20;
    
    /**
     * The step between labels in slots in the X axis labels.
     */
    private static final int LABEL_STEP = 2;
    
    /**
     * The refresh interval of the widget in seconds.
     */
    private int refreshIntervalSeconds;

    /**
     * The labels for each of the datasets.
     */
    private String[] datasetLabels;
    
    /**
     * The configured colors of the datasets.
     */
    private Color[] datasetColors;
    
    /**
     * URL for the data to be plotted in a real-time fashion.
     */
    private String dataStreamUrl;
    
    /**
     * Constructor.
     *
     * @param   refreshIntervalSeconds
     *          The refresh interval of the widget in seconds.
     * @param   datasetLabels
     *          The labels of each dataset.
     * @param   datasetColors
     *          The colors of each dataset.
     * @param   dataStreamURL
     *          Data Stream URL for the data to be plotted in a real-time fashion.
     */
    public RealtimeDashboardWidgetChartXmlGenerationStrategy(
            int refreshIntervalSeconds,
            String[] datasetLabels, 
            Color[] datasetColors, 
            String dataStreamURL) {
        super();
        this.refreshIntervalSeconds = refreshIntervalSeconds;
        this.datasetColors = datasetColors;
        this.datasetLabels = datasetLabels;
        this.dataStreamUrl = dataStreamURL;
    }

    /**
     * Format the provided date as a time string.
     *
     * @param   date
     *          The date.
     *
     * @return  The formatted date string.
     */
    public static final String formatDate(Date date) {
        try {
            return MessageFormat.format(
                    IManagerApplication.getRequestDomain().getLocalizer().getString(
                            "RealtimeDashboardWidgetChartXmlGenerationStrategy.Time.Format", null),
                    DateUtil.convertTimeZone(date,
                            IManagerApplication.getSessionDomain().getTimeZoneProvider().getTimeZone(),
                            null));
        } catch (ParseException e) {
            throw new WicketRuntimeException("Failed to generate date string", e);
        }
    }
    
    /**
     * Add the chart attributes.
     *
     * @param   chartRoot
     *          The chart node.
     */
    private void addChartAttributes(Element chartRoot) {
        // Every attribute here is set on the root element, so each call replaces any value already
        // present there instead of adding a second one.
        chartRoot.setAttribute("palette", "2");
        chartRoot.setAttribute("dataStreamURL", dataStreamUrl);
        chartRoot.setAttribute("refreshInterval", Integer.toString(refreshIntervalSeconds));
        // Flag values are the strings "1" and "0", not "true" and "false", and the same convention
        // applies to every boolean attribute below.
        chartRoot.setAttribute("setAdaptiveYMin", STRING_TRUE);
        chartRoot.setAttribute("realTimeValuePadding", Integer.toString(REALTIME_VALUE_PADDING));
        chartRoot.setAttribute("showRealTimeValue", STRING_FALSE);
        chartRoot.setAttribute("labelDisplay", "Rotate");
        chartRoot.setAttribute("slantLabels", STRING_TRUE);
        // With 20 display sets and a label step of 2, at most 10 of the visible slots get an X
        // axis label.
        chartRoot.setAttribute("numDisplaySets", Integer.toString(NUM_DISPLAY_SETS));
        chartRoot.setAttribute("labelStep", Integer.toString(LABEL_STEP));
        chartRoot.setAttribute("showAboutMenuItem", STRING_FALSE);
        chartRoot.setAttribute("rotateYAxisName", STRING_TRUE);
        chartRoot.setAttribute("showSecondaryLimits", STRING_FALSE);
        chartRoot.setAttribute("showDivLineSecondaryValue", STRING_FALSE);
        
    }
    
    
    /**
     * Builds the categories.
     * One category is added per data row, labelled with the current time.
     *
     * @param   doc
     *          The XML document.
     * @param   data
     *          The data to be charted.
     */
    private void appendCategories(Document doc, List<List> data) {
        Element categoriesElement = doc.createElement("categories");
        doc.getDocumentElement().appendChild(categoriesElement);
        
        {
            // Every category gets the time of this call, not a time taken from its row, so all
            // labels in one document are formatted from the same current moment to within the
            // loop's run time.
            for(List item : data) {
                Element categoryElement = doc.createElement("category");
                categoriesElement.appendChild(categoryElement);
                // formatDate reads the request and session domains, so this runs only where both
                // are available; a ParseException is rethrown as a WicketRuntimeException.
                categoryElement.setAttribute("label", formatDate(new Date()));
            }
        }
        
    }
    
    /**
     * Appends the datasets to the chart XML.
     *
     * @param   doc
     *          The XML document.
     * @param   data
     *          The data to be charted.
     */
    private void appendDatasets(Document doc, List<List> data) {
        Element datasetElement = null;
        Element setElement = null;
        
        // The number of datasets follows datasetLabels, not datasetColors; each row must hold at
        // least datasetLabels.length values, or item.get(i) throws.
        for (int i = 0; i < datasetLabels.length; i++) {
            datasetElement = doc.createElement("dataset");
            doc.getDocumentElement().appendChild(datasetElement);
            datasetElement.setAttribute("seriesName", datasetLabels[i]);
            datasetElement.setAttribute("parentYAxis", "P");
            datasetElement.setAttribute("showValues", STRING_FALSE);
            // A color is optional per dataset: a missing array, a short array or a null entry
            // leaves the attribute unset.
            if (datasetColors != null && datasetColors.length >= i + 1 && datasetColors[i] != null) {
                // The mask drops the alpha byte so only six hex digits of RGB remain, with
                // leading zeros kept; for example, dark blue 0x000080 gives "000080".
                datasetElement.setAttribute("color", String.format("%06x", datasetColors[i].getRGB() & 0xffffff));
            }
        
            for (List item : data) {
                if (item != null) {
                    setElement = doc.createElement("set");
                    datasetElement.appendChild(setElement);
                    // A null value is written as an empty string, so the slot is kept and the set
                    // count stays aligned with the categories.
                    setElement.setAttribute("value", item.get(i) != null ? item.get(i).toString() : "");
                }
            }
        }
    }
    

    /**
     * Adds the style information.
     * Sets the font size for the caption and the real-time value.
     *
     * @param   doc
     *          The XML document.
     */
    private void appendStyles(Document doc) {
        Element stylesElement = doc.createElement("styles");
        doc.getDocumentElement().appendChild(stylesElement);
        
        Element definitionElement = doc.createElement("definition");
        stylesElement.appendChild(definitionElement);
        
        Element styleElement = doc.createElement("style");
        definitionElement.appendChild(styleElement);
        styleElement.setAttribute("type", "font");
        styleElement.setAttribute("name", "captionFont");
        styleElement.setAttribute("size", "6");
        
        
        Element appElement = doc.createElement("application");
        stylesElement.appendChild(appElement);
        
        // Both the caption and the realtime value use the single captionFont style defined above.
        for (String object : new String[] { "Caption", "Realtimevalue" }) {
            Element applyElement = doc.createElement("apply");
            appElement.appendChild(applyElement);
            applyElement.setAttribute("toObject", object);
            applyElement.setAttribute("styles", "captionFont");
        }
    }

    @Override
    public String generateXml(List<List> data) {
        try {
            Document doc = XMLUtil.createDocument("chart");

            // The root attributes must be set before the children are appended; categories must
            // come before datasets, which must come before styles, to give this element order in
            // the output.
            addChartAttributes(doc.getDocumentElement());
            appendCategories(doc, data);
            appendDatasets(doc, data);
            appendStyles(doc);
            
            return XMLUtil.toString(doc);
        } catch (Exception e) {
           throw new WicketRuntimeException("Failed to generate chart XML", e);
        }
    }
    
    
    
}
