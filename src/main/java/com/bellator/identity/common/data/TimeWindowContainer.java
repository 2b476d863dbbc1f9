package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of time windows returned by a service.
 */
public class TimeWindowContainer extends DataObjectContainer<TimeWindow> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public TimeWindowContainer() {
		super();
	}

	/**
	 * @param timeWindows the objects, may be null for none
	 */
	public TimeWindowContainer(Collection<? extends TimeWindow> timeWindows) {
		// A null collection gives an empty container.
		super(timeWindows);
	}

	/**
	 * Gives the base list under a name for time windows.
	 */
	public List<TimeWindow> getTimeWindows() {
		return getDataObjects();
	}

	public void setTimeWindows(List<TimeWindow> timeWindows) {
		setDataObjects(timeWindows);
	}
}
