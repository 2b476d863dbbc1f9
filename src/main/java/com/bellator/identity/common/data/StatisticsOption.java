package com.bellator.identity.common.data;

/**
 * Statistics a node's agent collects, each one bit of the driver statistics options mask (a
 * long).
 */
public enum StatisticsOption {

	/**
	 * Report applications that stop responding
	 */
	NON_RESPONDING_PROCESSES(0),

	/**
	 * Collect user folder sizes
	 */
	FOLDER_INFO(1),

	/**
	 * Collect folder sizes on virtual and physical desktops only
	 */
	FOLDER_INFO_DESKTOP_ONLY(2),

	/**
	 * Collect folder sizes on physical desktops only
	 */
	FOLDER_INFO_PHYSICAL_DESKTOP_ONLY(3),

	/**
	 * Break logins down into their phases
	 */
	LOGIN_EVENT_BREAKDOWN(4),

	/**
	 * Include the machine phases in the login breakdown
	 */
	LOGIN_EVENT_BREAKDOWN_MACHINE(5),

	/**
	 * Include the processes in the login breakdown
	 */
	LOGIN_EVENT_BREAKDOWN_PROCESS(6),

	/**
	 * Read the login breakdown from the operating system event log
	 */
	LOGIN_EVENT_BREAKDOWN_USE_OS_LOG(7),

	/**
	 * Break logoffs down into their phases
	 */
	LOGOFF_EVENT_BREAKDOWN(8),

	/**
	 * Include the machine phases in the logoff breakdown
	 */
	LOGOFF_EVENT_BREAKDOWN_MACHINE(9),

	/**
	 * Include the processes in the logoff breakdown
	 */
	LOGOFF_EVENT_BREAKDOWN_PROCESS(10),

	/**
	 * Read the logoff breakdown from the operating system event log
	 */
	LOGOFF_EVENT_BREAKDOWN_USE_OS_LOG(11),

	/**
	 * Collect browser usage
	 */
	BROWSER_INFO(12),

	/**
	 * Collect Chrome usage
	 */
	CHROME_BROWSER_INFO(13),

	/**
	 * Collect Internet Explorer usage
	 */
	IE_BROWSER_INFO(14),

	/**
	 * Collect Edge usage
	 */
	EDGE_BROWSER_INFO(15),

	/**
	 * Collect Firefox usage
	 */
	FIREFOX_BROWSER_INFO(16),

	/**
	 * Measure the network latency of applications
	 */
	PROCESS_NET_LATENCY(17),

	/**
	 * Collect network statistics per process
	 */
	PER_PROCESS_NETWORK(18),

	/**
	 * Ping the configured network servers
	 */
	PING_STATS(19),

	/**
	 * Run network speed tests
	 */
	SPEEDTEST(20),

	/**
	 * Collect file write details of processes
	 */
	PROCESS_WRITE_STATS(21),

	/**
	 * Collect profile container statistics
	 */
	PROFILE_CONTAINER(22),

	/**
	 * Collect machine health
	 */
	MACHINE_HEALTH(23),

	/**
	 * Collect the machine location
	 */
	MACHINE_LOCATION(24),

	/**
	 * Collect the local accounts of the machine
	 */
	LOCAL_ACCOUNTS(25),

	/**
	 * Allow third party data collection
	 */
	ALLOW_THIRD_PARTY(26);

	/**
	 * A single set bit. For example, SPEEDTEST at bit 20 has mask 1048576.
	 */
	private final long mask;

	private StatisticsOption(int bit) {
		// The shift is on a long, so bits up to 63 stay distinct. A new option needs an unused
		// bit, because masks are kept as stored numbers.
		this.mask = 1L << bit;
	}

	/**
	 * @param options options mask
	 * @return true when this option is set in options
	 */
	public boolean isSet(long options) {
		// True when this option's bit is set, whatever the other bits are. For example, options 5
		// has NON_RESPONDING_PROCESSES (bit 0) and FOLDER_INFO_DESKTOP_ONLY (bit 2) set.
		return (options & mask) != 0;
	}

	/**
	 * @param options options mask
	 * @return options with this option set
	 */
	public long set(long options) {
		// Returns a new mask and leaves the argument unchanged. Setting an option that is already
		// set returns options as is.
		return options | mask;
	}

	/**
	 * @param options options mask
	 * @return options with this option cleared
	 */
	public long clear(long options) {
		// Clearing an option that is not set returns options as is.
		return options & ~mask;
	}
}
