package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph;

import edu.uci.ics.jung.graph.Graph;

/**
 * This interface is responsible for
 * generating XML for representing
 * the graph as some type of chart.
 * Individual implementations will
 * produce XML for specific charting
 * implementations (FusionCharts, etc.)
 */
public interface GraphXmlGenerator {

    /**
     * Generates XML to represent the
     * given Graph instance.

     * @param graph The Graph to produce XML for.
     * @return The String containing the XML.
     **/
    String generateGraphXml(Graph graph);
}
