/*
 * Exposes the alert job's e-mail settings, the trusted networks it checks and one typed threshold
 * per check as getter and setter pairs over the stored job's attributes.
 */
package com.bellator.identity.common.data;

/**
 * View of the stored job that runs the alert checks. Its settings are kept as string attributes
 * of the stored job; a threshold of 0 (or a missing attribute) switches that check off.
 */
public interface AlertJob extends StorableJob {

	/**
	 * @return true when the job carries the named attribute
	 */
	public boolean hasAttribute(String name);

	/**
	 * Length in minutes of the interval the job accumulates over, as a plain int.
	 */
	public int getAccumulationIntervalInMinutes();

	public void setAccumulationIntervalInMinutes(int minutes);

	public boolean isSendEmail();

	public void setSendEmail(boolean sendEmail);

	/**
	 * Sender and recipients of the alert e-mail that isSendEmail switches on.
	 */
	public String getFromAddress();

	public void setFromAddress(String fromAddress);

	public String[] getToAddresses();

	public void setToAddresses(String[] toAddresses);

	/**
	 * @return ids of the trusted networks checked, null for all
	 */
	public int[] getTrustedNetworkIds();

	/**
	 * Passing null selects every trusted network, the same rule the getter documents.
	 */
	public void setTrustedNetworkIds(int[] trustedNetworkIds);

	/**
	 * Network latency threshold in milliseconds; this pair is named getminimumNetworkLatencyMs and
	 * setminimumNetworkLatencyMs.
	 */
	public int getminimumNetworkLatencyMs();

	public void setminimumNetworkLatencyMs(int value);

	public int getMinimumAuthorizationViolations();

	public void setMinimumAuthorizationViolations(int value);

	public int getMinimumServiceLevelViolations();

	public void setMinimumServiceLevelViolations(int value);

	public int getMinimumIncompleteConnections();

	public void setMinimumIncompleteConnections(int value);

	/**
	 * The only threshold of type double, so a fractional rating such as 2.5 can be set.
	 */
	public double getMinimumUXRating();

	public void setMinimumUXRating(double value);

	/**
	 * The login delay check has two thresholds: a count here and a time in seconds below.
	 */
	public int getLoginDelayCountThreshold();

	public void setLoginDelayCountThreshold(int value);

	public int getLoginDelayTimeThresholdSeconds();

	/**
	 * Setter for the login delay time in seconds; it is named setLoginDealyTimeThresholdSeconds.
	 */
	public void setLoginDealyTimeThresholdSeconds(int value);

	/**
	 * Machine thresholds, given as an average CPU percent, CPU queue length and memory percent.
	 */
	public int getMinimumAverageMachineCpuPercent();

	public void setMinimumAverageMachineCpuPercent(int value);

	public int getMinimumAverageMachineCpuQueueLength();

	public void setMinimumAverageMachineCpuQueueLength(int value);

	public int getMinimumAverageMachineMemoryPercent();

	public void setMinimumAverageMachineMemoryPercent(int value);

	/**
	 * Average CPU and memory percents without "Machine" in their names, plus average page faults.
	 */
	public int getMinimumAverageCpuPercent();

	public void setMinimumAverageCpuPercent(int value);

	public int getMinimumAverageMemoryPercent();

	public void setMinimumAverageMemoryPercent(int value);

	public int getMinimumAveragePageFault();

	public void setMinimumAveragePageFault(int value);

	/**
	 * Disk thresholds; disk usage is the only one here named as a maximum rather than a minimum.
	 */
	public int getMaximumDiskUsagePercent();

	public void setMaximumDiskUsagePercent(int value);

	public int getMinimumDiskIOPS();

	public void setMinimumDiskIOPS(int value);

	public int getMinimumDiskQueueLength();

	public void setMinimumDiskQueueLength(int value);

	/**
	 * Host thresholds: CPU percent and CPU ready, memory and swap percent, IOPS and disk latency
	 * in milliseconds.
	 */
	public int getMinimumAverageHostCPUPercent();

	public void setMinimumAverageHostCPUPercent(int value);

	public int getMinimumAverageHostCPUReady();

	public void setMinimumAverageHostCPUReady(int value);

	public int getMinimumAverageHostMemoryPercent();

	public void setMinimumAverageHostMemoryPercent(int value);

	public int getMinimumAverageHostSwapPercent();

	public void setMinimumAverageHostSwapPercent(int value);

	public int getMinimumAverageHostIOPS();

	public void setMinimumAverageHostIOPS(int value);

	public int getMinimumAverageHostDiskLatencyMs();

	public void setMinimumAverageHostDiskLatencyMs(int value);
}
