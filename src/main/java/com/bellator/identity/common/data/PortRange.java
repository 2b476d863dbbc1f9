/*
 * Holds an inclusive port range as two ints, with equality defined on both bounds.
 */
package com.bellator.identity.common.data;

/**
 * The attribute of a TCP or UDP application: the range of ports it uses, bounds included.
 */
public class PortRange extends ApplicationAttribute {

	private static final long serialVersionUID = 1L;

	private int min = 0;

	private int max = 0;

	public PortRange() {
		super();
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PortRange)) {
			return false;
		}
		PortRange other = (PortRange) obj;
		return min == other.getMin() && max == other.getMax();
	}

	public int hashCode() {
		// Mixes both bounds; for example, range 1-2 gives 31*1+2 = 33.
		return 31 * min + max;
	}

	public String toString() {
		// A single port prints alone, for example 80; otherwise the range prints as min-max, for
		// example 1000-2000.
		return min == max ? Integer.toString(min) : min + "-" + max;
	}
}
