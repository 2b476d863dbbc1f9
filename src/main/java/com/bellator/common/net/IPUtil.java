package com.bellator.common.net;

import java.net.InetAddress;

/**
 * IPv4 address arithmetic.
 */
public final class IPUtil {

	private IPUtil() {
	}

	/**
	 * @param ip IPv4 address in dotted decimal form
	 * @return the address as an unsigned 32 bit number
	 * @throws IllegalArgumentException if the text is not an IPv4 address
	 */
	public static long toLong(String ip) {
		// The colon check keeps out IPv6 literals, which isValidIp accepts.
		if (ip == null || !IPValidation.isValidIp(ip.trim()) || ip.indexOf(':') >= 0) {
			throw new IllegalArgumentException("Not an IPv4 address: " + ip);
		}
		long value = 0;
		for (String octet : ip.trim().split("\\.")) {
			value = (value << 8) | Integer.parseInt(octet);
		}
		return value;
	}

	/**
	 * @return the network address (address AND netmask) in dotted decimal form
	 */
	public static String getNetworkAddress(InetAddress address, InetAddress netmask) {
		return toString(toLong(address) & toLong(netmask));
	}

	/**
	 * @return the broadcast address (network address with all host bits set)
	 *         in dotted decimal form
	 */
	public static String getBroadcastAddress(InetAddress address, InetAddress netmask) {
		return toString((toLong(address) & toLong(netmask)) | (~toLong(netmask) & 0xFFFFFFFFL));
	}

	private static long toLong(InetAddress address) {
		byte[] bytes = address.getAddress();
		if (bytes.length != 4) {
			throw new IllegalArgumentException("Not an IPv4 address: " + address);
		}
		long value = 0;
		for (byte b : bytes) {
			// The & 0xFF undoes sign extension: octet 200 arrives as the byte -56.
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	private static String toString(long value) {
		return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
	}
}
