package com.bellator.identity.common.data;

/**
 * Helpers for the directory names (DNs) of domain members.
 */
public final class DomainMemberUtil {

	private DomainMemberUtil() {
	}

	/**
	 * @return name qualified by the name of the domain ("domain\name"), or name alone when the
	 *         domain is null or has no name
	 */
	static String qualifiedName(Domain domain, String name) {
		// An empty domain name counts as none, so no leading backslash is produced. For example
		// domain "CORP" and name "jdoe" give "CORP\jdoe".
		if (domain == null || domain.getName() == null || domain.getName().length() == 0) {
			return name;
		}
		// "\\" in Java source is a single backslash character.
		return domain.getName() + "\\" + name;
	}

	/**
	 * Normalizes a distinguished name so equal names compare equal as strings: the blanks around
	 * the separators (',', ';', '+', '=') are removed, ';' separators become ',', and attribute
	 * types are lower-cased; attribute values keep their case. Escaped characters (a backslash and
	 * the character after it) and quoted values are left as they are. For example
	 * " CN = John Smith ; DC=Example, DC=com " gives "cn=John Smith,dc=Example,dc=com".
	 *
	 * @param dn the name, may be null
	 * @return the normalized name, null for null
	 */
	public static String normalizeDn(String dn) {
		if (dn == null) {
			return null;
		}
		StringBuilder result = new StringBuilder(dn.length());
		StringBuilder part = new StringBuilder();
		boolean inType = true;
		boolean quoted = false;
		for (int i = 0; i < dn.length(); i++) {
			char c = dn.charAt(i);
			// A backslash as the very last character has nothing to escape; it falls through and
			// is kept as an ordinary character.
			if (c == '\\' && i + 1 < dn.length()) {
				// Keeps the backslash with the escaped character and steps past it. An escaped
				// ',', '+', '=' or '"' is therefore never taken as a separator or quote.
				part.append(c).append(dn.charAt(++i));
			} else if (c == '"') {
				// An escaped quote never reaches this branch. An unmatched quote leaves the rest
				// of the string in quoted mode, copied unchanged.
				quoted = !quoted;
				part.append(c);
			} else if (quoted) {
				part.append(c);
			} else if (c == '=' && inType) {
				// Attribute types compare without regard to case, hence lower-cased here.
				result.append(part.toString().trim().toLowerCase()).append('=');
				part.setLength(0);
				inType = false;
			} else if (c == ',' || c == ';' || c == '+') {
				// A part with no '=' is still written, lower-cased like a type.
				appendPart(result, part, inType);
				// ';' becomes ',' while '+' is kept, since it joins values within one component.
				result.append(c == '+' ? '+' : ',');
				part.setLength(0);
				inType = true;
			} else {
				part.append(c);
			}
		}
		// Flushes the last part, which has no separator after it.
		appendPart(result, part, inType);
		return result.toString();
	}

	/**
	 * Appends a type or value without its surrounding blanks; a trailing blank escaped with a
	 * backslash is kept.
	 */
	private static void appendPart(StringBuilder result, StringBuilder part, boolean type) {
		String text = part.toString();
		int start = 0;
		int end = text.length();
		while (start < end && Character.isWhitespace(text.charAt(start))) {
			start++;
		}
		// Stops at a blank that follows a backslash. For example "Smith\ " keeps its final blank.
		while (end > start && Character.isWhitespace(text.charAt(end - 1))
				&& !(end - 2 >= start && text.charAt(end - 2) == '\\')) {
			end--;
		}
		text = text.substring(start, end);
		result.append(type ? text.toLowerCase() : text);
	}
}
