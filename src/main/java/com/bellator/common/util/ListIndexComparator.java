package com.bellator.common.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Orders lists (e.g. result rows) by the element at one index. Elements are
 * compared as Comparables, nulls first; elements of different types are
 * compared by their text.
 */
public class ListIndexComparator implements Comparator<List>, Serializable {

	private static final long serialVersionUID = 1L;

	private final int index;
	private final boolean descending;

	/**
	 * @param index index of the element compared
	 * @param descending true to order largest first
	 */
	public ListIndexComparator(int index, boolean descending) {
		this.index = index;
		this.descending = descending;
	}

	@Override
	@SuppressWarnings("unchecked")
	public int compare(List o1, List o2) {
		// A null row, or a row shorter than index + 1, compares as a null element.
		Object v1 = o1 != null && o1.size() > index ? o1.get(index) : null;
		Object v2 = o2 != null && o2.size() > index ? o2.get(index) : null;
		int result;
		if (v1 == null || v2 == null) {
			result = v1 == null ? (v2 == null ? 0 : -1) : 1;
		} else if (v1 instanceof Number && v2 instanceof Number && v1.getClass() != v2.getClass()) {
			result = Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
		} else if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
			result = ((Comparable) v1).compareTo(v2);
		} else {
			result = v1.toString().compareTo(v2.toString());
		}
		// Negating the whole result also moves nulls last when descending.
		return descending ? -result : result;
	}
}
