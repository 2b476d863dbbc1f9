/*
 * Presents the alert job's settings as typed properties on top of a stored job's attribute map.
 * Each setter turns its value into text with toString and puts it under a fixed key. Each getter
 * reads that text back, trims it and parses it, giving 0, false or null when the key is missing or
 * blank. Lists are kept as comma separated text, and the two login-delay thresholds share one key.
 * The map is created on first write when the job has none, so the setters work in any order.
 */
package com.bellator.identity.common.data;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link AlertJob} over a stored job. Every setting is read from and written to the job's
 * attribute map as a string, under the attribute names the alert job execution reads.
 */
public class DefaultAlertJob extends DefaultStorableJob implements AlertJob {

	private static final long serialVersionUID = 1L;

	/**
	 * Name under which the alert job is stored.
	 */
	public static final String JOB_NAME = "Alerts";

	/**
	 * Command that runs the alert job.
	 */
	public static final String JOB_COMMAND = "bean:alertJob";

	/**
	 * Stored jobs keep their values under these exact strings, so renaming a key makes the getters
	 * return 0 or null for jobs saved under the old name.
	 */
	static final String ACCUMULATION_INTERVAL = "accumulationIntervalInMinutes";
	static final String SEND_EMAIL = "sendEmail";
	static final String FROM_ADDRESS = "fromAddress";
	static final String TO_ADDRESSES = "toAddresses";
	static final String TRUSTED_NETWORK_IDS = "trustedNetworkIds";
	static final String MIN_NETWORK_LATENCY = "minimumNetworkLatencyMs";
	static final String MIN_AUTHORIZATION_VIOLATIONS = "minimumViolations";
	static final String MIN_SERVICE_LEVEL_VIOLATIONS = "minimumServiceLevelViolations";
	static final String MIN_INCOMPLETE_CONNECTIONS = "minimumIncompleteConnections";
	static final String MIN_UX_RATING = "minimumUXRating";
	/** Holds both login-delay thresholds as "count,seconds". */
	static final String LOGIN_DELAY = "loginDelay";
	static final String MIN_MACHINE_CPU_PERCENT = "minimumAverageMachineCpuPercent";
	static final String MIN_MACHINE_CPU_QUEUE = "minimumAverageMachineCpuQueueLength";
	static final String MIN_MACHINE_MEMORY_PERCENT = "minimumAverageMachineMemoryPercent";
	static final String MIN_CPU_PERCENT = "minimumAverageCpuPercent";
	static final String MIN_MEMORY_PERCENT = "minimumAverageMemoryPercent";
	static final String MIN_PAGE_FAULT = "minimumAveragePageFault";
	static final String MAX_DISK_USAGE = "maximumDiskUsage";
	static final String MIN_DISK_IOPS = "minimumDiskIOPS";
	static final String MIN_DISK_QUEUE = "minimumDiskQueueLength";
	static final String MIN_HOST_CPU_PERCENT = "minimumAverageHostCPUPercent";
	static final String MIN_HOST_CPU_READY = "minimumAverageHostCPUReady";
	static final String MIN_HOST_MEMORY_PERCENT = "minimumAverageHostMemoryPercent";
	static final String MIN_HOST_SWAP_PERCENT = "minimumAverageHostSwapPercent";
	static final String MIN_HOST_IOPS = "minimumAverageHostIOPS";
	static final String MIN_HOST_DISK_LATENCY = "minimumAverageHostDiskLatencyMs";

	/**
	 * New, unsaved alert job with the alert job name and command and no settings.
	 */
	public DefaultAlertJob() {
		super();
		setName(JOB_NAME);
		setCommand(JOB_COMMAND);
		// With an empty map, a new job reads every threshold as 0 and isSendEmail as false until
		// set.
		setAttributes(new HashMap());
	}

	/**
	 * Alert job over a copy of the given stored job (its id included); the attribute map is
	 * copied, so changes here reach the stored job only when written back.
	 */
	public DefaultAlertJob(StorableJob job) {
		super();
		setValues(job);
		// Puts a separate copy of the job's map in place, so writes through this object leave the
		// given job's map unchanged; a null map becomes an empty one.
		setAttributes(job.getAttributes() == null ? new HashMap() : new HashMap(job.getAttributes()));
	}

	/**
	 * Returns the map, first creating and storing an empty one if it is null; only the write paths
	 * use this, so reading never adds a map.
	 */
	private Map attributes() {
		Map attributes = getAttributes();
		if (attributes == null) {
			attributes = new HashMap();
			setAttributes(attributes);
		}
		return attributes;
	}

	private String getStringAttribute(String name) {
		Object value = getAttributes() == null ? null : getAttributes().get(name);
		// Values are turned into text and trimmed, so a stored Integer 15 and the text " 15 " both
		// read as "15".
		return value == null ? null : value.toString().trim();
	}

	private int getIntAttribute(String name) {
		String value = getStringAttribute(name);
		// Missing and blank both give 0, so a threshold never set reads the same as one set to 0,
		// and hasAttribute tells them apart. Text that is not a whole number makes
		// Integer.parseInt throw NumberFormatException.
		if (value == null || value.length() == 0) {
			return 0;
		}
		return Integer.parseInt(value);
	}

	private void setAttribute(String name, Object value) {
		// A null value removes the key instead of storing null, so readers then see the
		// missing-key default; any other value is kept as its toString text, for example
		// Boolean.TRUE as "true".
		if (value == null) {
			attributes().remove(name);
		} else {
			attributes().put(name, value.toString());
		}
	}

	private int getLoginDelayPart(int index) {
		String value = getStringAttribute(LOGIN_DELAY);
		if (value == null || value.length() == 0) {
			return 0;
		}
		String[] parts = value.split(",");
		// With "5,30" stored, index 0 gives 5 and index 1 gives 30. "5" and "5," leave a single
		// part after split, so index 1 gives 0. ",30" has an empty first part, so index 0 gives 0.
		return parts.length > index && parts[index].trim().length() > 0 ? Integer.parseInt(parts[index].trim()) : 0;
	}

	private void setLoginDelay(int count, int seconds) {
		// Always writes both halves, so changing one threshold needs the current value of the
		// other.
		setAttribute(LOGIN_DELAY, count + "," + seconds);
	}

	public boolean hasAttribute(String name) {
		// True once a setter has written the key, even with 0, and false again after a null value
		// removed it.
		return getAttributes() != null && getAttributes().containsKey(name);
	}

	public int getAccumulationIntervalInMinutes() {
		return getIntAttribute(ACCUMULATION_INTERVAL);
	}

	public void setAccumulationIntervalInMinutes(int minutes) {
		setAttribute(ACCUMULATION_INTERVAL, Integer.valueOf(minutes));
	}

	public boolean isSendEmail() {
		// Boolean.parseBoolean gives true only for "true" in any letter case; a missing key or any
		// other text reads as false.
		return Boolean.parseBoolean(getStringAttribute(SEND_EMAIL));
	}

	public void setSendEmail(boolean sendEmail) {
		setAttribute(SEND_EMAIL, Boolean.valueOf(sendEmail));
	}

	public String getFromAddress() {
		return getStringAttribute(FROM_ADDRESS);
	}

	public void setFromAddress(String fromAddress) {
		setAttribute(FROM_ADDRESS, fromAddress);
	}

	/**
	 * The addresses are stored comma separated.
	 */
	public String[] getToAddresses() {
		String value = getStringAttribute(TO_ADDRESSES);
		if (value == null || value.length() == 0) {
			return null;
		}
		// Only the whole value was trimmed, so a space after a comma stays at the start of the
		// next entry. An empty array stored by setToAddresses reads back as null.
		return value.split(",");
	}

	public void setToAddresses(String[] toAddresses) {
		// join gives null for a null array, which removes the key, and an empty string for an
		// empty array.
		setAttribute(TO_ADDRESSES, join(toAddresses));
	}

	/**
	 * The ids are stored comma separated; no attribute (or a blank one) means all networks.
	 */
	public int[] getTrustedNetworkIds() {
		String value = getStringAttribute(TRUSTED_NETWORK_IDS);
		if (value == null || value.length() == 0) {
			return null;
		}
		String[] parts = value.split(",");
		int[] ids = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Each part is trimmed, so "3, 7" gives {3, 7}; an empty or non-numeric part, as in
			// "3,,7", makes Integer.parseInt throw NumberFormatException.
			ids[i] = Integer.parseInt(parts[i].trim());
		}
		return ids;
	}

	public void setTrustedNetworkIds(int[] trustedNetworkIds) {
		if (trustedNetworkIds == null) {
			setAttribute(TRUSTED_NETWORK_IDS, null);
			return;
		}
		String[] ids = new String[trustedNetworkIds.length];
		for (int i = 0; i < trustedNetworkIds.length; i++) {
			ids[i] = String.valueOf(trustedNetworkIds[i]);
		}
		// {3, 7} is stored as "3,7"; an empty array is stored as an empty string, which
		// getTrustedNetworkIds reads back as null.
		setAttribute(TRUSTED_NETWORK_IDS, join(ids));
	}

	private static String join(String[] values) {
		if (values == null) {
			return null;
		}
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				joined.append(',');
			}
			// A null element is appended as the text "null".
			joined.append(values[i]);
		}
		return joined.toString();
	}

	/**
	 * This and the threshold accessors below share one pattern. The getter reads through
	 * getIntAttribute, so a missing key gives 0. The setter always writes the key, so after any
	 * set call hasAttribute is true, even for 0.
	 */
	public int getminimumNetworkLatencyMs() {
		return getIntAttribute(MIN_NETWORK_LATENCY);
	}

	public void setminimumNetworkLatencyMs(int value) {
		setAttribute(MIN_NETWORK_LATENCY, Integer.valueOf(value));
	}

	public int getMinimumAuthorizationViolations() {
		return getIntAttribute(MIN_AUTHORIZATION_VIOLATIONS);
	}

	public void setMinimumAuthorizationViolations(int value) {
		setAttribute(MIN_AUTHORIZATION_VIOLATIONS, Integer.valueOf(value));
	}

	public int getMinimumServiceLevelViolations() {
		return getIntAttribute(MIN_SERVICE_LEVEL_VIOLATIONS);
	}

	public void setMinimumServiceLevelViolations(int value) {
		setAttribute(MIN_SERVICE_LEVEL_VIOLATIONS, Integer.valueOf(value));
	}

	public int getMinimumIncompleteConnections() {
		return getIntAttribute(MIN_INCOMPLETE_CONNECTIONS);
	}

	public void setMinimumIncompleteConnections(int value) {
		setAttribute(MIN_INCOMPLETE_CONNECTIONS, Integer.valueOf(value));
	}

	public double getMinimumUXRating() {
		String value = getStringAttribute(MIN_UX_RATING);
		// Parsed as a double, so "2.5" gives 2.5; the setter stores Double.toString text, so 2 is
		// stored as "2.0".
		return value == null || value.length() == 0 ? 0 : Double.parseDouble(value);
	}

	public void setMinimumUXRating(double value) {
		setAttribute(MIN_UX_RATING, Double.valueOf(value));
	}

	public int getLoginDelayCountThreshold() {
		return getLoginDelayPart(0);
	}

	public void setLoginDelayCountThreshold(int value) {
		// Reads the stored seconds first and writes them back with the new count: with "5,30"
		// stored, a count of 8 gives "8,30"; with nothing stored it gives "8,0".
		setLoginDelay(value, getLoginDelayTimeThresholdSeconds());
	}

	public int getLoginDelayTimeThresholdSeconds() {
		return getLoginDelayPart(1);
	}

	public void setLoginDealyTimeThresholdSeconds(int value) {
		// Keeps the stored count: with "5,30" stored, 45 seconds gives "5,45".
		setLoginDelay(getLoginDelayCountThreshold(), value);
	}

	public int getMinimumAverageMachineCpuPercent() {
		return getIntAttribute(MIN_MACHINE_CPU_PERCENT);
	}

	public void setMinimumAverageMachineCpuPercent(int value) {
		setAttribute(MIN_MACHINE_CPU_PERCENT, Integer.valueOf(value));
	}

	public int getMinimumAverageMachineCpuQueueLength() {
		return getIntAttribute(MIN_MACHINE_CPU_QUEUE);
	}

	public void setMinimumAverageMachineCpuQueueLength(int value) {
		setAttribute(MIN_MACHINE_CPU_QUEUE, Integer.valueOf(value));
	}

	public int getMinimumAverageMachineMemoryPercent() {
		return getIntAttribute(MIN_MACHINE_MEMORY_PERCENT);
	}

	public void setMinimumAverageMachineMemoryPercent(int value) {
		setAttribute(MIN_MACHINE_MEMORY_PERCENT, Integer.valueOf(value));
	}

	public int getMinimumAverageCpuPercent() {
		return getIntAttribute(MIN_CPU_PERCENT);
	}

	public void setMinimumAverageCpuPercent(int value) {
		setAttribute(MIN_CPU_PERCENT, Integer.valueOf(value));
	}

	public int getMinimumAverageMemoryPercent() {
		return getIntAttribute(MIN_MEMORY_PERCENT);
	}

	public void setMinimumAverageMemoryPercent(int value) {
		setAttribute(MIN_MEMORY_PERCENT, Integer.valueOf(value));
	}

	public int getMinimumAveragePageFault() {
		return getIntAttribute(MIN_PAGE_FAULT);
	}

	public void setMinimumAveragePageFault(int value) {
		setAttribute(MIN_PAGE_FAULT, Integer.valueOf(value));
	}

	/**
	 * Stored under the key maximumDiskUsage, the one threshold here named as a maximum.
	 */
	public int getMaximumDiskUsagePercent() {
		return getIntAttribute(MAX_DISK_USAGE);
	}

	public void setMaximumDiskUsagePercent(int value) {
		setAttribute(MAX_DISK_USAGE, Integer.valueOf(value));
	}

	public int getMinimumDiskIOPS() {
		return getIntAttribute(MIN_DISK_IOPS);
	}

	public void setMinimumDiskIOPS(int value) {
		setAttribute(MIN_DISK_IOPS, Integer.valueOf(value));
	}

	public int getMinimumDiskQueueLength() {
		return getIntAttribute(MIN_DISK_QUEUE);
	}

	public void setMinimumDiskQueueLength(int value) {
		setAttribute(MIN_DISK_QUEUE, Integer.valueOf(value));
	}

	public int getMinimumAverageHostCPUPercent() {
		return getIntAttribute(MIN_HOST_CPU_PERCENT);
	}

	public void setMinimumAverageHostCPUPercent(int value) {
		setAttribute(MIN_HOST_CPU_PERCENT, Integer.valueOf(value));
	}

	public int getMinimumAverageHostCPUReady() {
		return getIntAttribute(MIN_HOST_CPU_READY);
	}

	public void setMinimumAverageHostCPUReady(int value) {
		setAttribute(MIN_HOST_CPU_READY, Integer.valueOf(value));
	}

	public int getMinimumAverageHostMemoryPercent() {
		return getIntAttribute(MIN_HOST_MEMORY_PERCENT);
	}

	public void setMinimumAverageHostMemoryPercent(int value) {
		setAttribute(MIN_HOST_MEMORY_PERCENT, Integer.valueOf(value));
	}

	public int getMinimumAverageHostSwapPercent() {
		return getIntAttribute(MIN_HOST_SWAP_PERCENT);
	}

	public void setMinimumAverageHostSwapPercent(int value) {
		setAttribute(MIN_HOST_SWAP_PERCENT, Integer.valueOf(value));
	}

	public int getMinimumAverageHostIOPS() {
		return getIntAttribute(MIN_HOST_IOPS);
	}

	public void setMinimumAverageHostIOPS(int value) {
		setAttribute(MIN_HOST_IOPS, Integer.valueOf(value));
	}

	public int getMinimumAverageHostDiskLatencyMs() {
		return getIntAttribute(MIN_HOST_DISK_LATENCY);
	}

	public void setMinimumAverageHostDiskLatencyMs(int value) {
		setAttribute(MIN_HOST_DISK_LATENCY, Integer.valueOf(value));
	}
}
