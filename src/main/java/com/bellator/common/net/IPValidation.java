package com.bellator.common.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * Checks of IP address literals. No name lookups are made.
 */
public final class IPValidation {

	private static final Pattern IPV4_PATTERN =
			Pattern.compile("(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}");

	private static final Pattern IPV6_CHARS = Pattern.compile("[0-9a-fA-F:.]+");

	private IPValidation() {
	}

	/**
	 * @param ip the text to check
	 * @return true if the text is an IPv4 address in dotted decimal form or an
	 *         IPv6 address literal
	 */
	public static boolean isValidIp(String ip) {
		if (ip == null) {
			return false;
		}
		if (IPV4_PATTERN.matcher(ip).matches()) {
			return true;
		}
		// An IPv6 literal must hold a colon and only hex digits, colons and dots. Brackets and
		// scope ids are therefore rejected.
		if (ip.indexOf(':') < 0 || !IPV6_CHARS.matcher(ip).matches()) {
			return false;
		}
		try {
			// the text holds only address characters, so this parses a literal
			// and never resolves a name
			InetAddress.getByName(ip);
			return true;
		} catch (UnknownHostException e) {
			return false;
		}
	}
}
