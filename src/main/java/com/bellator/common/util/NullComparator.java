package com.bellator.common.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares objects by the Comparable a subclass derives from each of them;
 * null objects and null derived values order first.
 */
public abstract class NullComparator implements Comparator, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the value the object is ordered by
	 */
	protected abstract Comparable getComparableObject(Object obj);

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		// getComparableObject is never called with null.
		Comparable c1 = o1 != null ? getComparableObject(o1) : null;
		Comparable c2 = o2 != null ? getComparableObject(o2) : null;
		if (c1 == null) {
			return c2 == null ? 0 : -1;
		}
		if (c2 == null) {
			return 1;
		}
		// Derived values must be comparable with each other, or compareTo throws
		// ClassCastException.
		return c1.compareTo(c2);
	}
}
