package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds one page of data objects returned by a service, plus the total number of objects the
 * query matched (the page size when not told otherwise).
 *
 * @param <T> type of the contained objects
 */
public class DataObjectContainer<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> dataObjects = new ArrayList<T>();

	private int totalCount = 0;

	/**
	 * Empty container
	 */
	public DataObjectContainer() {
		super();
	}

	/**
	 * Container holding the given objects; the total count is their number.
	 *
	 * @param dataObjects objects, may be null for none
	 */
	public DataObjectContainer(Collection<? extends T> dataObjects) {
		this(dataObjects, dataObjects == null ? 0 : dataObjects.size());
	}

	/**
	 * Container holding one page of objects out of totalCount.
	 */
	public DataObjectContainer(Collection<? extends T> dataObjects, int totalCount) {
		this.dataObjects = dataObjects == null ? new ArrayList<T>() : new ArrayList<T>(dataObjects);
		this.totalCount = totalCount;
	}

	public List<T> getDataObjects() {
		return dataObjects;
	}

	public void setDataObjects(List<T> dataObjects) {
		this.dataObjects = dataObjects;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
