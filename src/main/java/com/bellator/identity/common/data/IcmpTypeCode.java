/*
 * Holds an ICMP message type and code as an application attribute, with equality on the pair, so
 * instances can serve as keys in hash-based collections.
 */
package com.bellator.identity.common.data;

/**
 * The attribute of an ICMP application: the ICMP message type and code.
 */
public class IcmpTypeCode extends ApplicationAttribute {

	private static final long serialVersionUID = 1L;

	private short type = 0;

	private short code = 0;

	public IcmpTypeCode() {
		super();
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public short getCode() {
		return code;
	}

	public void setCode(short code) {
		this.code = code;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof IcmpTypeCode)) {
			return false;
		}
		IcmpTypeCode other = (IcmpTypeCode) obj;
		return type == other.getType() && code == other.getCode();
	}

	public int hashCode() {
		// For example, type 3 and code 1 give 31 * 3 + 1 = 94.
		return 31 * type + code;
	}

	public String toString() {
		return type + ", " + code;
	}
}
