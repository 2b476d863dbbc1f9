package com.bellator.identity.common.ui.web.framework.domain;

import java.io.Serializable;
import java.util.Iterator;

import wicket.extensions.markup.html.repeater.data.IDataProvider;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;

/**
 * Used to return results from a {@link PageableList}.
 */
public class PageableListDataProvider implements IDataProvider {

    private PageableList pageableList = null;

    /**
     * Creates a new PageableListDataProvider.
     *
     * @param modelObject the object to return.
     */
    public PageableListDataProvider(PageableList modelObject) {
        this.pageableList = modelObject;
    }

    /**
     * Returns the iterator.
     *
     * @param first -
     *            first object to fetch
     * @param count -
     *            number of objects to retrieve starting with first
     * @see wicket.extensions.markup.html.repeater.data.IDataProvider#iterator(int,
     *      int)
     */
    public Iterator iterator(int first, int count) {
        // first and count are ignored. The iterator goes over whatever page the list loaded last.
        return pageableList.iterator();
    }

    /**
     * Returns a model wrapper for the row object passed in
     *
     * @param dataObject
     * @return IModel wrapping the row object
     */
    public IModel model(Object dataObject) {
        // The cast throws ClassCastException for rows that are not Serializable.
        return new BoundCompoundPropertyModel((Serializable) dataObject);
    }

    /**
     * Returns the size of dataset.
     *
     * @return size of dataset
     */
    public int size() {
        // TODO write this method
        return 0;
    }

}
