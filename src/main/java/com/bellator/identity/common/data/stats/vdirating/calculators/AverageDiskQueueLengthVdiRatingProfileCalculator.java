/*
 * Averages the queue length of every partition of every disk in a report, each partition being one
 * sample whichever disk it sits on.
 */
package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.DiskStatistics;
import com.bellator.identity.common.data.stats.PartitionStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The average disk queue length of the partitions of the machine.
 */
public class AverageDiskQueueLengthVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageDiskQueueLengthVdiRatingProfileCalculator() {
		// Thresholds step by 1 and have no ceiling.
		super(Aggregation.AVERAGE, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getDiskStatistics() != null) {
			for (DiskStatistics disk : report.getDiskStatistics()) {
				if (disk.getPartitionStatistics() != null) {
					for (PartitionStatistics partition : disk.getPartitionStatistics()) {
						// A partition without queue statistics adds no sample, so partitions with
						// 2 and 4 plus one without give 3, not 2.
						if (partition.getQueueStatistics() != null) {
							addSample(partition.getQueueStatistics().getAverageUsed());
						}
					}
				}
			}
		}
	}
}
