/*
 * Sums the average read and write rates of every partition of every disk in a report into one
 * total.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.DiskStatistics;
import com.bellator.identity.common.data.stats.PartitionStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The disk load of the machine: the average read and write operations per second, added up over its partitions.
 */
public class TotalAverageDiskIopsVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public TotalAverageDiskIopsVdiRatingProfileCalculator() {
		// Summed rather than averaged, so more partitions raise the value; no upper bound.
		super(Aggregation.TOTAL, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getDiskStatistics() != null) {
			for (DiskStatistics disk : report.getDiskStatistics()) {
				if (disk.getPartitionStatistics() != null) {
					for (PartitionStatistics partition : disk.getPartitionStatistics()) {
						addSample(partition.getReadAverage());
						// Reads and writes are separate samples, so partitions with 10/5 and 20/0
						// give 35; a null rate adds nothing.
						addSample(partition.getWriteAverage());
					}
				}
			}
		}
	}
}
