package com.bellator.common.net;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A block of IP addresses in CIDR notation, e.g. <code>10.1.0.0/16</code>.
 * The block is held as its network address (host bits cleared) and prefix
 * length. In XML (SOAP messages) it is the text of its CIDR notation.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class CidrBlock implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Network address with host bits cleared: 4 bytes for IPv4, 16 for IPv6.
	 */
	private byte[] network;
	private int prefixLength;

	/**
	 * For XML binding only, which sets the block through {@link #setCidr(String)}.
	 */
	protected CidrBlock() {
	}

	/**
	 * @param cidr address and prefix length, e.g. <code>192.168.1.0/24</code>
	 * @throws IllegalArgumentException if the text is not a valid CIDR block
	 */
	public CidrBlock(String cidr) {
		setCidr(cidr);
	}

	@XmlValue
	private String getCidr() {
		return toString();
	}

	private void setCidr(String cidr) {
		if (cidr == null) {
			throw new IllegalArgumentException("CIDR block not defined");
		}
		String value = cidr.trim();
		int slash = value.indexOf('/');
		// Rejects a missing slash (-1), an empty address (slash first) and an empty prefix (slash
		// last).
		if (slash <= 0 || slash == value.length() - 1) {
			throw new IllegalArgumentException("Invalid CIDR block: " + cidr);
		}
		String address = value.substring(0, slash);
		// Checked as a literal first, so getByName below parses it and makes no name lookup.
		if (!IPValidation.isValidIp(address)) {
			throw new IllegalArgumentException("Invalid address in CIDR block: " + cidr);
		}
		byte[] bytes;
		try {
			bytes = InetAddress.getByName(address).getAddress();
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException("Invalid address in CIDR block: " + cidr, e);
		}
		int prefix;
		try {
			prefix = Integer.parseInt(value.substring(slash + 1));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid prefix length in CIDR block: " + cidr, e);
		}
		// The prefix is bounded by the address width: 0 to 32 for IPv4, 0 to 128 for IPv6.
		if (prefix < 0 || prefix > bytes.length * 8) {
			throw new IllegalArgumentException("Invalid prefix length in CIDR block: " + cidr);
		}
		for (int bit = prefix; bit < bytes.length * 8; bit++) {
			bytes[bit / 8] &= (byte) ~(0x80 >> (bit % 8));
		}
		this.network = bytes;
		this.prefixLength = prefix;
	}

	/**
	 * @return the first address of the block
	 */
	InetAddress getNetworkAddress() {
		try {
			return InetAddress.getByAddress(network);
		} catch (UnknownHostException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the last address of the block
	 */
	InetAddress getLastAddress() {
		byte[] last = network.clone();
		for (int bit = prefixLength; bit < last.length * 8; bit++) {
			last[bit / 8] |= (byte) (0x80 >> (bit % 8));
		}
		try {
			return InetAddress.getByAddress(last);
		} catch (UnknownHostException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CidrBlock)) {
			return false;
		}
		CidrBlock other = (CidrBlock) obj;
		return prefixLength == other.prefixLength && Arrays.equals(network, other.network);
	}

	@Override
	public int hashCode() {
		return 31 * Arrays.hashCode(network) + prefixLength;
	}

	@Override
	public String toString() {
		// Prints the cleared network, so the text can differ from what was parsed.
		return getNetworkAddress().getHostAddress() + "/" + prefixLength;
	}
}
