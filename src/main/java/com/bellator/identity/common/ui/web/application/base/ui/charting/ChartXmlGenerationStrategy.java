package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.util.List;

/**
 * Generates the whole chart XML from the data rows. It is used when ChartDescription has a custom
 * XML generation strategy set.
 */
public interface ChartXmlGenerationStrategy {

    /**
     * generate the XML to populate a chart with the given data
     * 
     * @param dataPoints - the data points to use
     * @return the xml for the chart
     */
    public String generateXml(List<List> dataPoints);
    
}
