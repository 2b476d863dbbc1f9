package com.bellator.identity.common.data.stats;

import java.io.Serializable;

/**
 * Page faults per second of a machine over the period of a summary report.
 */
public class PageFaultStatistics implements Serializable {

	/**
	 * Reached through SwapStatistics rather than directly from the report.
	 */
	private static final long serialVersionUID = 1L;

	/** Average page faults per second */
	private Double averageUsed;

	/** Highest page faults per second */
	private Double peakUsed;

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

}
