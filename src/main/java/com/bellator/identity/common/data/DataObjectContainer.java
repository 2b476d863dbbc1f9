package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds one page of data objects returned by a service.
 *
 * @param <T> type of the contained objects
 */
public class DataObjectContainer<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> dataObjects = new ArrayList<T>();

	/**
	 * Empty container
	 */
	public DataObjectContainer() {
		super();
	}

	/**
	 * Container holding the given objects.
	 *
	 * @param dataObjects objects, may be null for none
	 */
	public DataObjectContainer(Collection<? extends T> dataObjects) {
		// Copies the collection into a new list; null gives an empty list, never null.
		this.dataObjects = dataObjects == null ? new ArrayList<T>() : new ArrayList<T>(dataObjects);
	}

	public List<T> getDataObjects() {
		return dataObjects;
	}

	public void setDataObjects(List<T> dataObjects) {
		// Stores the given list itself, not a copy, and accepts null, after which getDataObjects
		// returns null.
		this.dataObjects = dataObjects;
	}
}
