package com.bellator.identity.common.data.stats;

import java.io.Serializable;

/**
 * One measured value of a remote display protocol session (a data rate, a latency or an image
 * quality): its minimum, average and peak over the session and, for data channels, the total
 * amount transferred.
 */
public class DisplayProtocolValueStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed values; null means not measured, and toString prints it as null.
	 */
	private Double minUsed;

	private Double averageUsed;

	private Double peakUsed;

	/** Total bytes transferred (data channels only) */
	private Long totalAllocated;

	public Double getMinUsed() {
		return minUsed;
	}

	public void setMinUsed(Double minUsed) {
		this.minUsed = minUsed;
	}

	public Double getAverageUsed() {
		return averageUsed;
	}

	public void setAverageUsed(Double averageUsed) {
		this.averageUsed = averageUsed;
	}

	public Double getPeakUsed() {
		return peakUsed;
	}

	public void setPeakUsed(Double peakUsed) {
		this.peakUsed = peakUsed;
	}

	/**
	 * A Long, because a session's byte total can pass the int limit of about 2.1 billion. Null for
	 * latency and quality values.
	 */
	public Long getTotalAllocated() {
		return totalAllocated;
	}

	public void setTotalAllocated(Long totalAllocated) {
		this.totalAllocated = totalAllocated;
	}

	@Override
	public String toString() {
		return "[min=" + minUsed + ", avg=" + averageUsed + ", peak=" + peakUsed + ", total=" + totalAllocated + "]";
	}

}
