package com.bellator.common.net;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * A range of IP addresses given as a single address, a first/last address
 * pair or a CIDR block. The object it was created from is kept as the source
 * object: an {@link InetAddress}, an <code>InetAddress[]</code> of first and
 * last address, or a {@link CidrBlock}.
 */
public class IpRange implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only returned by getSourceObject; equals, hashCode and toString use first and last.
	 */
	private final Object sourceObject;
	private final InetAddress first;
	private final InetAddress last;

	public IpRange(InetAddress address) {
		this.sourceObject = address;
		this.first = address;
		this.last = address;
	}

	public IpRange(InetAddress first, InetAddress last) {
		// Both addresses are stored as given, in this order.
		this.sourceObject = new InetAddress[] { first, last };
		this.first = first;
		this.last = last;
	}

	public IpRange(CidrBlock cidrBlock) {
		this.sourceObject = cidrBlock;
		this.first = cidrBlock.getNetworkAddress();
		this.last = cidrBlock.getLastAddress();
	}

	/**
	 * @return the address, address pair or CIDR block this range was built from
	 */
	public Object getSourceObject() {
		return sourceObject;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof IpRange)) {
			return false;
		}
		IpRange other = (IpRange) obj;
		// Ranges with the same bounds are equal whatever they were built from, e.g. a /32 block
		// and its single address.
		return first.equals(other.first) && last.equals(other.last);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { first, last });
	}

	@Override
	public String toString() {
		return first.equals(last) ? first.getHostAddress() : first.getHostAddress() + "-" + last.getHostAddress();
	}
}
