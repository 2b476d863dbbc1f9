package com.bellator.identity.common.data.stats;

import java.io.Serializable;
import java.util.Collection;

/**
 * Statistics of one physical or virtual disk of a machine: the disk type and the statistics of its
 * partitions.
 */
public class DiskStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Kind of disk, e.g. "Fixed" or "Removable" */
	private String type;

	private Collection<PartitionStatistics> partitionStatistics;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The collection is kept as given and is null when none was set, so callers check before
	 * iterating.
	 */
	public Collection<PartitionStatistics> getPartitionStatistics() {
		return partitionStatistics;
	}

	public void setPartitionStatistics(Collection<PartitionStatistics> partitionStatistics) {
		this.partitionStatistics = partitionStatistics;
	}

}
