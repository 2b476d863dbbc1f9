package com.bellator.identity.common.data;

/**
 * The driver options held as bits of a machine's host configuration value (see
 * {@link Node#getIHostConfig()}). Each option owns one bit of the int.
 */
public enum IdentityOption {

	UDP_ENABLED(0),

	TCP_ENABLED(1),

	SOFTWARE_UPDATE(2),

	AUTO_INSTALL(3),

	DHCP_RELAY(4),

	CHALLENGE_RESPONSE(5),

	DEBUG_LOGGING_ENABLED(6),

	DISPLAY_HEALTH_ICON(7),

	PROTECTION_ENABLED(8),

	HEALTH_PROTECTION_HIGH(9),

	HEALTH_PROTECTION_MEDIUM(10),

	HEALTH_PROTECTION_LOW(11),

	LOGIN_ROLLUP(12),

	ONLY_COLLECT_STATS_DURING_LOGINS(13),

	TRACEROUTE_ENABLED(14),

	TRACEROUTE_RDNS_ENABLED(15),

	EVENT_LOG_ENABLED(16),

	DEX_ENABLED(17);

	private final int mask;

	private IdentityOption(int bit) {
		// Bit 9 gives mask 512. Bits must stay unique and below 32: Java masks an int shift to 5
		// bits, so 1 << 32 is 1.
		this.mask = 1 << bit;
	}

	/**
	 * @return true when this option is on in the given host configuration value
	 */
	public boolean isSet(int config) {
		return (config & mask) != 0;
	}

	/**
	 * @return the given host configuration value with this option turned on
	 */
	public int set(int config) {
		// The int is passed by value, so callers must store the returned value.
		// PROTECTION_ENABLED.set(0) is 256.
		return config | mask;
	}

	/**
	 * @return the given host configuration value with this option turned off
	 */
	public int clear(int config) {
		return config & ~mask;
	}
}
