package com.bellator.identity.common.data.stats;

import java.io.Serializable;

/**
 * Physical memory use of a machine over the period of a summary report, in MB.
 */
public class MemoryStatistics implements Serializable {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 * Adding or removing a field under the same value stays readable, and missing fields come back
	 * null.
	 */
	private static final long serialVersionUID = 1L;

	/** Average memory in use (MB) */
	private Double averageUsed;

	/** Highest memory in use (MB) */
	private Double peakUsed;

	/** Installed physical memory (MB) */
	private Long totalAllocated;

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
	 * A whole number of MB, unlike the Double average and peak. Share of memory in use is used
	 * over total, e.g. 2048 of 8192 MB is 25 percent.
	 */
	public Long getTotalAllocated() {
		return totalAllocated;
	}

	public void setTotalAllocated(Long totalAllocated) {
		this.totalAllocated = totalAllocated;
	}

}
