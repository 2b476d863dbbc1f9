package com.bellator.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Collection helpers.
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * @return a new modifiable list of the elements
	 */
	@SafeVarargs
	public static <T> List<T> asList(T... elements) {
		// Copied into an ArrayList, so unlike Arrays.asList the list can grow and shrink.
		return new ArrayList<T>(Arrays.asList(elements));
	}

	/**
	 * @return the elements' text, in iteration order, joined by the separator
	 *         (null elements give "null")
	 */
	public static String join(Collection<?> elements, String separator) {
		StringBuilder joined = new StringBuilder();
		for (Iterator<?> i = elements.iterator(); i.hasNext();) {
			joined.append(i.next());
			// The separator goes only between elements. An empty collection gives "", and 1, null,
			// 3 with "," give 1,null,3.
			if (i.hasNext()) {
				joined.append(separator);
			}
		}
		return joined.toString();
	}
}
