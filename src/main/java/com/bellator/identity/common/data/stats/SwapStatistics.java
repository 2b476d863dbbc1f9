package com.bellator.identity.common.data.stats;

import java.io.Serializable;

/**
 * Page file (swap) use of a machine over the period of a summary report, in MB, together with the
 * page faults of the period.
 */
public class SwapStatistics implements Serializable {

	/**
	 * Kept at 1 so added or removed fields stay readable by older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/** Average page file in use (MB) */
	private Double averageUsed;

	/** Size of the page file (MB) */
	private Long totalAllocated;

	/**
	 * Page faults live here rather than on the report. Unlike MemoryStatistics no peak use of the
	 * page file is kept.
	 */
	private PageFaultStatistics pageFaultStatistics;

	public Double getAverageUsed() {
		return averageUsed;
	}

	public void setAverageUsed(Double averageUsed) {
		this.averageUsed = averageUsed;
	}

	public Long getTotalAllocated() {
		return totalAllocated;
	}

	public void setTotalAllocated(Long totalAllocated) {
		this.totalAllocated = totalAllocated;
	}

	public PageFaultStatistics getPageFaultStatistics() {
		return pageFaultStatistics;
	}

	public void setPageFaultStatistics(PageFaultStatistics pageFaultStatistics) {
		this.pageFaultStatistics = pageFaultStatistics;
	}

}
