package com.bellator.identity.common.data.stats;

import java.io.Serializable;

/**
 * CPU usage of a machine over the period of a summary report, in percent of the total CPU
 * capacity (user, system or I/O wait time, depending on where the report holds it).
 */
public class CpuStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Average percent used over the period */
	private Double averageUsed;

	/** Highest percent used in the period */
	private Double peakUsed;

	/**
	 * Both are percents, e.g. an average of 35.0 with a peak of 80.0; null means not reported.
	 */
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
