package com.bellator.common.util;

import java.lang.reflect.Array;
import java.util.Arrays;

import org.apache.commons.codec.binary.Hex;

/**
 * Array helpers.
 */
public final class ArrayUtil {

	private ArrayUtil() {
	}

	/**
	 * @return a new array, of the first array's component type, holding the
	 *         elements of the first array followed by those of the second
	 */
	public static Object[] append(Object[] first, Object[] second) {
		// Typed by the first array, so String[] plus Integer[] fails with ArrayStoreException in
		// the second copy.
		Object[] result = (Object[]) Array.newInstance(first.getClass().getComponentType(), first.length + second.length);
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * @return the elements' text joined by the separator (null elements give "null")
	 */
	public static String join(Object[] elements, String separator) {
		// Arrays.asList wraps the array without copying it.
		return CollectionUtil.join(Arrays.asList(elements), separator);
	}

	/**
	 * @return the bytes as lower case hex digits, or "null"
	 */
	public static String toHexString(byte[] bytes) {
		return bytes == null ? "null" : Hex.encodeHexString(bytes);
	}
}
