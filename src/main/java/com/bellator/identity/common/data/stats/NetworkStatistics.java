package com.bellator.identity.common.data.stats;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Collection;

/**
 * Traffic of one network interface of a machine over the period of a summary report.
 */
public class NetworkStatistics implements Serializable {

	/**
	 * Kept at 1 so added or removed fields stay readable by older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The interface's name; apart from the addresses it is the only field that tells the
	 * interfaces of one report apart.
	 */
	private String name;

	/**
	 * A collection because one interface may carry several addresses, e.g. one IPv4 and one IPv6
	 * address.
	 */
	private Collection<InetAddress> ipAddresses;

	/** Link speed (Mbit/s) */
	private Long speed;

	/** Average percent of the link speed in use */
	private Double percentOfBandwidth;

	/** KB sent in the period */
	private Long sendTotal;

	/** Average KB sent per second */
	private Double averageSendRate;

	/** KB received in the period */
	private Long receiveTotal;

	/** Average KB received per second */
	private Double averageReceiveRate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Collection<InetAddress> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(Collection<InetAddress> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	/**
	 * Speed is in Mbit/s but the totals and rates are in KB. Multiply a KB rate by 8 to get kbit,
	 * e.g. 8 KB/s is 64 kbit/s, before comparing it with this.
	 */
	public Long getSpeed() {
		return speed;
	}

	public void setSpeed(Long speed) {
		this.speed = speed;
	}

	public Double getPercentOfBandwidth() {
		return percentOfBandwidth;
	}

	public void setPercentOfBandwidth(Double percentOfBandwidth) {
		this.percentOfBandwidth = percentOfBandwidth;
	}

	public Long getSendTotal() {
		return sendTotal;
	}

	public void setSendTotal(Long sendTotal) {
		this.sendTotal = sendTotal;
	}

	public Double getAverageSendRate() {
		return averageSendRate;
	}

	public void setAverageSendRate(Double averageSendRate) {
		this.averageSendRate = averageSendRate;
	}

	public Long getReceiveTotal() {
		return receiveTotal;
	}

	public void setReceiveTotal(Long receiveTotal) {
		this.receiveTotal = receiveTotal;
	}

	public Double getAverageReceiveRate() {
		return averageReceiveRate;
	}

	public void setAverageReceiveRate(Double averageReceiveRate) {
		this.averageReceiveRate = averageReceiveRate;
	}

}
