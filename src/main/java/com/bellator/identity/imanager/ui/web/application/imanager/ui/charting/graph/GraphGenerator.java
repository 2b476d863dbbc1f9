package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph;

import edu.uci.ics.jung.graph.Graph;

/**
 * The role of this interface is to generate a Graph
 * instance given some data-set.
 *
 * @param <G> The type of graph to generate. This
 *            will be the top-level Graph
 *            interface or a more specific sub-type.
 * @param <D> The input data to use as the basis
 *            for generating the graph.
 */
public interface GraphGenerator<G extends Graph, D extends Object> {

    /**
     * Generates a Graph instance for the
     * supplied data.

     * @param inputData The input data from which the
     * graph is to be generated.
     * @return Returns a Graph instance,
     * or null if one cannot be generated.
     **/
    G generateGraph(D inputData);
}
