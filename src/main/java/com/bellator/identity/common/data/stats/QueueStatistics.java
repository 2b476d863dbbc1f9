package com.bellator.identity.common.data.stats;

import java.io.Serializable;

/**
 * Length of a processor or disk queue over the period of a summary report.
 */
public class QueueStatistics implements Serializable {

	/**
	 * Also holds context switches per second in SummaryReport. The meaning and unit of averageUsed
	 * and peakUsed therefore depend on the field holding the instance.
	 */
	private static final long serialVersionUID = 1L;

	/** Average queue length */
	private Double averageUsed;

	/** Longest queue seen in the period */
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
