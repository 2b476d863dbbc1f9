package com.bellator.identity.common.data;

/**
 * Direction in which a query orders its results on a column.
 */
public enum SortDirection {

	/**
	 * ASCENDING puts the smallest values first, and DESCENDING the largest.
	 */
	ASCENDING,

	DESCENDING
}
