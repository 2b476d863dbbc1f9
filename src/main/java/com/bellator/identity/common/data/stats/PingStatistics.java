package com.bellator.identity.common.data.stats;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Result of the network test against one configured test server over the period of a summary
 * report.
 */
public class PingStatistics implements Serializable {

	/**
	 * Kept at 1 so added or removed fields stay readable by older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/** The server as configured (host name or address), null when only the address is known */
	private String inputValue;

	/** The address that was pinged */
	private InetAddress address;

	/** Average response time (ms) */
	private Double averageUsed;

	/**
	 * Loss rate is packetsLost over packetsSent, e.g. 3 of 60 is 5 percent. Either may be null,
	 * and packetsSent may be 0.
	 */
	private Integer packetsSent;

	private Integer packetsLost;

	public String getInputValue() {
		return inputValue;
	}

	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public Double getAverageUsed() {
		return averageUsed;
	}

	public void setAverageUsed(Double averageUsed) {
		this.averageUsed = averageUsed;
	}

	public Integer getPacketsSent() {
		return packetsSent;
	}

	public void setPacketsSent(Integer packetsSent) {
		this.packetsSent = packetsSent;
	}

	public Integer getPacketsLost() {
		return packetsLost;
	}

	public void setPacketsLost(Integer packetsLost) {
		this.packetsLost = packetsLost;
	}

}
