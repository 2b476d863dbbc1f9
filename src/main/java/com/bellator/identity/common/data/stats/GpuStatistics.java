package com.bellator.identity.common.data.stats;

import java.io.Serializable;

/**
 * Use of one graphics processor over the period of a summary report.
 */
public class GpuStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Average percent of the GPU cores in use */
	private Double coreAverageUsed;

	/**
	 * Null when not set; 42.5 means 42.5 percent of the cores busy on average.
	 */
	public Double getCoreAverageUsed() {
		return coreAverageUsed;
	}

	public void setCoreAverageUsed(Double coreAverageUsed) {
		this.coreAverageUsed = coreAverageUsed;
	}

}
