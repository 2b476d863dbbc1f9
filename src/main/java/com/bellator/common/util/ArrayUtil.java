package com.bellator.common.util;

import java.lang.reflect.Array;

/**
 * Array helpers.
 */
public final class ArrayUtil {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private ArrayUtil() {
	}

	/**
	 * @return a new array, of the first array's component type, holding the
	 *         elements of the first array followed by those of the second
	 */
	public static Object[] append(Object[] first, Object[] second) {
		Object[] result = (Object[]) Array.newInstance(first.getClass().getComponentType(), first.length + second.length);
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * @return the elements' text joined by the separator (null elements give "null")
	 */
	public static String join(Object[] elements, String separator) {
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < elements.length; i++) {
			if (i > 0) {
				joined.append(separator);
			}
			joined.append(elements[i]);
		}
		return joined.toString();
	}

	/**
	 * @return the bytes as lower case hex digits, or "null"
	 */
	public static String toHexString(byte[] bytes) {
		if (bytes == null) {
			return "null";
		}
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			hex[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
			hex[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0F];
		}
		return new String(hex);
	}
}
