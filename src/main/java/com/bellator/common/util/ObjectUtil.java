package com.bellator.common.util;

import java.util.Objects;

/**
 * Null-safe object helpers.
 */
public final class ObjectUtil {

	private ObjectUtil() {
	}

	/**
	 * @return true if both are null or the first equals the second
	 */
	public static boolean equals(Object o1, Object o2) {
		// With two non-null objects, the first one's equals decides.
		return Objects.equals(o1, o2);
	}

	/**
	 * @return the object's text, or "null"
	 */
	public static String toString(Object object) {
		// Never returns null; a null object gives the text "null".
		return String.valueOf(object);
	}
}
