package com.bellator.identity.common.data.stats.vdirating.calculators;

import com.bellator.identity.common.data.stats.NetworkStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;

/**
 * The network traffic of the machine: the average KB sent and received per second, added up over its network interfaces.
 */
public class AverageNetworkIoVdiRatingProfileCalculator extends VdiRatingProfileCalculator {

	public AverageNetworkIoVdiRatingProfileCalculator() {
		// TOTAL rather than AVERAGE: the send and receive rates of every interface are summed. For
		// example, 10 KB/s out and 30 KB/s in on one interface give 40.
		super(Aggregation.TOTAL, 1, null);
	}

	@Override
	protected void addSamples(SummaryReport report) {
		if (report.getNetworkStatistics() != null) {
			for (NetworkStatistics nic : report.getNetworkStatistics()) {
				addSample(nic.getAverageSendRate());
				addSample(nic.getAverageReceiveRate());
			}
		}
	}
}
