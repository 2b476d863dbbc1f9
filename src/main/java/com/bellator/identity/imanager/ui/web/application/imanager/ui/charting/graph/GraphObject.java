package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph;

/**
 * A vertex or edge of a chart graph: the wrapped object plus the id, tool tip and JavaScript link
 * the chart XML is written with. Its label is toString(), which users override.
 *
 * @param <T> the wrapped object's type
 */
public class GraphObject<T> {

    private T object = null;
    private String id = null;
    private String toolTip = null;
    private String link = null;

    /**
     * Only the wrapped object is set here; id, tool tip and link stay null until their setters are
     * called. A null object is accepted.
     */
    public GraphObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    /**
     * The id the chart XML refers to this object by; unique within one graph.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    /**
     * A JavaScript call run when the object is clicked, or null for none.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null wrapped object into the text "null" rather than throwing.
        return String.valueOf(object);
    }
}
