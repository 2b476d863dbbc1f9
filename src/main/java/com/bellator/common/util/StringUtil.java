package com.bellator.common.util;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * @return true if the string is not null and holds more than white space
	 */
	public static boolean defined(String value) {
		// trim removes every character up to U+0020, so " \t" is not defined.
		return value != null && value.trim().length() > 0;
	}

	/**
	 * @return true if both are null or both hold the same characters
	 */
	public static boolean equals(String s1, String s2) {
		return Objects.equals(s1, s2);
	}

	/**
	 * @return the string without leading white space (null stays null)
	 */
	public static String trimHead(String value) {
		if (value == null) {
			return null;
		}
		int start = 0;
		while (start < value.length() && Character.isWhitespace(value.charAt(start))) {
			start++;
		}
		return value.substring(start);
	}

	/**
	 * @return the string without trailing white space (null stays null)
	 */
	public static String trimTail(String value) {
		if (value == null) {
			return null;
		}
		int end = value.length();
		// An all-blank value gives "".
		while (end > 0 && Character.isWhitespace(value.charAt(end - 1))) {
			end--;
		}
		return value.substring(0, end);
	}

	/**
	 * @return the groups (1 to n) of the pattern matched against the whole
	 *         value, or null if it does not match
	 */
	public static String[] getMatchingGroups(Pattern pattern, String value) {
		// matches() requires the whole value to match. A null value throws NullPointerException.
		Matcher matcher = pattern.matcher(value);
		if (!matcher.matches()) {
			return null;
		}
		String[] groups = new String[matcher.groupCount()];
		for (int i = 0; i < groups.length; i++) {
			// Groups that took no part in the match are null entries. A pattern without groups
			// gives an empty array.
			groups[i] = matcher.group(i + 1);
		}
		return groups;
	}
}
