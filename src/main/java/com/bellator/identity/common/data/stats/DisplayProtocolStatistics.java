/*
 * Holds one remote display protocol session as plain getter and setter pairs: who and what the
 * session was (protocol type, user or instance name, start and end), its packet loss, and its
 * measurements. Overall traffic, imaging, audio and USB each get a sent and a receive
 * DisplayProtocolValueStatistics, and latency and image quality get one each. The only logic is
 * toString. No equals or hashCode is defined, so two instances are equal only when they are the
 * same object, unlike LoginStatistics.
 */
package com.bellator.identity.common.data.stats;

import com.bellator.identity.common.data.User;
import java.io.Serializable;
import java.util.Date;

/**
 * One remote display protocol session (PCoIP, RDP, ...) on a machine within the period of a summary
 * report, with the measured values of each of its channels.
 */
public class DisplayProtocolStatistics implements Serializable {

	/**
	 * Java serialization compares this value when reading a stored instance, so changing it makes
	 * earlier serialized forms unreadable. Serializing also writes user and every non-null
	 * value-statistics object, so those must be serializable whenever they are set.
	 */
	private static final long serialVersionUID = 1L;

	/** The protocol, e.g. "PCoIP" */
	private String type;

	/** The user of the session, when known */
	private User user;

	/** Session name reported by the protocol, used when the user is unknown */
	private String instanceName;

	private Date startTime;

	/** Null while the session is active */
	private Date endTime;

	/**
	 * Boxed Double, so the value may be null as well as 0. Unboxing a null into a double throws
	 * NullPointerException, so callers must check it first; the same holds for
	 * receivePacketLossPercent.
	 */
	private Double sentPacketLossPercent;

	private Double receivePacketLossPercent;

	/** Overall data sent (bytes and rates) */
	private DisplayProtocolValueStatistics sentStats;

	/** Overall data received (bytes and rates) */
	private DisplayProtocolValueStatistics receiveStats;

	/** Round trip latency (ms) */
	private DisplayProtocolValueStatistics roundTripLatencyStats;

	/** Image quality (percent) */
	private DisplayProtocolValueStatistics minimumImageQualityPercentStats;

	/**
	 * Each of the six per-channel fields has the same min, average, peak and total shape as
	 * sentStats. Any of them may be null independently of the others.
	 */
	private DisplayProtocolValueStatistics imagingSentStats;

	private DisplayProtocolValueStatistics imagingReceiveStats;

	private DisplayProtocolValueStatistics audioSentStats;

	private DisplayProtocolValueStatistics audioReceiveStats;

	private DisplayProtocolValueStatistics usbSentStats;

	private DisplayProtocolValueStatistics usbReceiveStats;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public User getUser() {
		return user;
	}

	/**
	 * When a user is set, toString shows the user's name in place of instanceName.
	 */
	public void setUser(User user) {
		this.user = user;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	/**
	 * Leaving this null marks the session as still active. Nothing here checks that it is after
	 * startTime.
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Double getSentPacketLossPercent() {
		return sentPacketLossPercent;
	}

	public void setSentPacketLossPercent(Double sentPacketLossPercent) {
		this.sentPacketLossPercent = sentPacketLossPercent;
	}

	public Double getReceivePacketLossPercent() {
		return receivePacketLossPercent;
	}

	public void setReceivePacketLossPercent(Double receivePacketLossPercent) {
		this.receivePacketLossPercent = receivePacketLossPercent;
	}

	public DisplayProtocolValueStatistics getSentStats() {
		return sentStats;
	}

	public void setSentStats(DisplayProtocolValueStatistics sentStats) {
		this.sentStats = sentStats;
	}

	public DisplayProtocolValueStatistics getReceiveStats() {
		return receiveStats;
	}

	public void setReceiveStats(DisplayProtocolValueStatistics receiveStats) {
		this.receiveStats = receiveStats;
	}

	public DisplayProtocolValueStatistics getRoundTripLatencyStats() {
		return roundTripLatencyStats;
	}

	public void setRoundTripLatencyStats(DisplayProtocolValueStatistics roundTripLatencyStats) {
		this.roundTripLatencyStats = roundTripLatencyStats;
	}

	public DisplayProtocolValueStatistics getMinimumImageQualityPercentStats() {
		return minimumImageQualityPercentStats;
	}

	public void setMinimumImageQualityPercentStats(DisplayProtocolValueStatistics minimumImageQualityPercentStats) {
		this.minimumImageQualityPercentStats = minimumImageQualityPercentStats;
	}

	public DisplayProtocolValueStatistics getImagingSentStats() {
		return imagingSentStats;
	}

	public void setImagingSentStats(DisplayProtocolValueStatistics imagingSentStats) {
		this.imagingSentStats = imagingSentStats;
	}

	public DisplayProtocolValueStatistics getImagingReceiveStats() {
		return imagingReceiveStats;
	}

	public void setImagingReceiveStats(DisplayProtocolValueStatistics imagingReceiveStats) {
		this.imagingReceiveStats = imagingReceiveStats;
	}

	public DisplayProtocolValueStatistics getAudioSentStats() {
		return audioSentStats;
	}

	public void setAudioSentStats(DisplayProtocolValueStatistics audioSentStats) {
		this.audioSentStats = audioSentStats;
	}

	public DisplayProtocolValueStatistics getAudioReceiveStats() {
		return audioReceiveStats;
	}

	public void setAudioReceiveStats(DisplayProtocolValueStatistics audioReceiveStats) {
		this.audioReceiveStats = audioReceiveStats;
	}

	public DisplayProtocolValueStatistics getUsbSentStats() {
		return usbSentStats;
	}

	public void setUsbSentStats(DisplayProtocolValueStatistics usbSentStats) {
		this.usbSentStats = usbSentStats;
	}

	public DisplayProtocolValueStatistics getUsbReceiveStats() {
		return usbReceiveStats;
	}

	public void setUsbReceiveStats(DisplayProtocolValueStatistics usbReceiveStats) {
		this.usbReceiveStats = usbReceiveStats;
	}

	@Override
	public String toString() {
		// Shows user.getName() when a user is set and instanceName otherwise, and leaves out every
		// measurement. For example type "PCoIP", no user and instanceName "s1" give
		// "DisplayProtocolStatistics[type=PCoIP, user=s1, start=..., end=null]" while the session
		// is active.
		return "DisplayProtocolStatistics[type=" + type + ", user=" + (user != null ? user.getName() : instanceName)
				+ ", start=" + startTime + ", end=" + endTime + "]";
	}

}
