/*
 * Carries one machine's report for one period. It holds the node, the start and end, boot data,
 * and single CPU, queue, memory and swap statistics. It also holds collections of disk, network,
 * GPU, ping, application, login, user folder and display session statistics, plus response times
 * and two ratings. Every member is a plain getter or setter except equals, hashCode and toString.
 * equals and hashCode use only node, startDate and endDate, so two reports for the same machine
 * and period are equal even when their statistics differ, and a HashSet keeps just one. Changing
 * node or a date after adding a report to a hash collection changes its hash, and the report may
 * then not be found there.
 */
package com.bellator.identity.common.data.stats;

import com.bellator.identity.common.data.Node;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

/**
 * The statistics one machine reported for one period (typically an hour): CPU, memory, disks,
 * network, applications, logins and display sessions, plus the VDI ratings calculated from them.
 * Statistics collections may be null when a report was loaded without its statistics. Two reports
 * are equal when they are for the same machine and period.
 */
public class SummaryReport implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The machine */
	private Node node;

	private Date startDate;

	private Date endDate;

	/** Last boot of the machine, if in the period */
	private Date bootTime;

	/** Duration of that boot (ms) */
	private Float bootDelayMs;

	/**
	 * User and system CPU are stored as separate objects, and either may be null independently.
	 */
	private CpuStatistics userCpuStatistics;

	private CpuStatistics systemCpuStatistics;

	/** Percent of CPU time spent waiting for I/O */
	private CpuStatistics ioWaitStatistics;

	/** Processor queue length */
	private QueueStatistics cpuQueueStatistics;

	/** Processor context switches per second */
	private QueueStatistics cpuContextSwitchStatistics;

	private MemoryStatistics memoryStatistics;

	/**
	 * Page fault values are reached through the swap statistics' pageFaultStatistics. The report
	 * itself has no page fault field.
	 */
	private SwapStatistics swapStatistics;

	/**
	 * One entry per disk, each carrying its partitions, so partition values are reached as report,
	 * then disk, then partition. This and every other collection here may be null when the
	 * statistics were not loaded, so check it before iterating.
	 */
	private Collection<DiskStatistics> diskStatistics;

	private Collection<NetworkStatistics> networkStatistics;

	private Collection<GpuStatistics> gpuStatistics;

	private Collection<PingStatistics> pingStatistics;

	private Collection<ApplicationStatistics> applicationStatistics;

	/**
	 * LoginStatistics defines equals over name, user, login time and remote address. If a Set is
	 * passed in, repeated reports of the same login collapse into one entry.
	 */
	private Collection<LoginStatistics> loginStatistics;

	private Collection<UserFolderStatistics> userFolderStatistics;

	/**
	 * DisplayProtocolStatistics has no equals, so no collection merges two entries describing the
	 * same session.
	 */
	private Collection<DisplayProtocolStatistics> displayProtocolStatistics;

	/** Average response time of the hub (data center) servers the machine talked to (microseconds) */
	private Float averageCenterNetworkResponseTime;

	/** Average response time of the connections made to the machine (microseconds) */
	private Float averageIncomingNetworkResponseTime;

	/** Connections the machine tried that did not complete */
	private Integer incompleteConnectionCount;

	/** How well the machine fits a virtual desktop, 1 (poor) to 3 (good) */
	private Double vdiFitOverallRating;

	/** The user experience on the machine, 1 (poor) to 3 (good) */
	private Double vdiUxOverallRating;

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getBootTime() {
		return bootTime;
	}

	public void setBootTime(Date bootTime) {
		this.bootTime = bootTime;
	}

	public Float getBootDelayMs() {
		return bootDelayMs;
	}

	public void setBootDelayMs(Float bootDelayMs) {
		this.bootDelayMs = bootDelayMs;
	}

	public CpuStatistics getUserCpuStatistics() {
		return userCpuStatistics;
	}

	public void setUserCpuStatistics(CpuStatistics userCpuStatistics) {
		this.userCpuStatistics = userCpuStatistics;
	}

	public CpuStatistics getSystemCpuStatistics() {
		return systemCpuStatistics;
	}

	public void setSystemCpuStatistics(CpuStatistics systemCpuStatistics) {
		this.systemCpuStatistics = systemCpuStatistics;
	}

	public CpuStatistics getIoWaitStatistics() {
		return ioWaitStatistics;
	}

	public void setIoWaitStatistics(CpuStatistics ioWaitStatistics) {
		this.ioWaitStatistics = ioWaitStatistics;
	}

	public QueueStatistics getCpuQueueStatistics() {
		return cpuQueueStatistics;
	}

	public void setCpuQueueStatistics(QueueStatistics cpuQueueStatistics) {
		this.cpuQueueStatistics = cpuQueueStatistics;
	}

	public QueueStatistics getCpuContextSwitchStatistics() {
		return cpuContextSwitchStatistics;
	}

	public void setCpuContextSwitchStatistics(QueueStatistics cpuContextSwitchStatistics) {
		this.cpuContextSwitchStatistics = cpuContextSwitchStatistics;
	}

	public MemoryStatistics getMemoryStatistics() {
		return memoryStatistics;
	}

	public void setMemoryStatistics(MemoryStatistics memoryStatistics) {
		this.memoryStatistics = memoryStatistics;
	}

	public SwapStatistics getSwapStatistics() {
		return swapStatistics;
	}

	public void setSwapStatistics(SwapStatistics swapStatistics) {
		this.swapStatistics = swapStatistics;
	}

	public Collection<DiskStatistics> getDiskStatistics() {
		return diskStatistics;
	}

	public void setDiskStatistics(Collection<DiskStatistics> diskStatistics) {
		this.diskStatistics = diskStatistics;
	}

	public Collection<NetworkStatistics> getNetworkStatistics() {
		return networkStatistics;
	}

	public void setNetworkStatistics(Collection<NetworkStatistics> networkStatistics) {
		this.networkStatistics = networkStatistics;
	}

	public Collection<GpuStatistics> getGpuStatistics() {
		return gpuStatistics;
	}

	public void setGpuStatistics(Collection<GpuStatistics> gpuStatistics) {
		this.gpuStatistics = gpuStatistics;
	}

	public Collection<PingStatistics> getPingStatistics() {
		return pingStatistics;
	}

	public void setPingStatistics(Collection<PingStatistics> pingStatistics) {
		this.pingStatistics = pingStatistics;
	}

	public Collection<ApplicationStatistics> getApplicationStatistics() {
		return applicationStatistics;
	}

	public void setApplicationStatistics(Collection<ApplicationStatistics> applicationStatistics) {
		this.applicationStatistics = applicationStatistics;
	}

	public Collection<LoginStatistics> getLoginStatistics() {
		return loginStatistics;
	}

	public void setLoginStatistics(Collection<LoginStatistics> loginStatistics) {
		this.loginStatistics = loginStatistics;
	}

	public Collection<UserFolderStatistics> getUserFolderStatistics() {
		return userFolderStatistics;
	}

	public void setUserFolderStatistics(Collection<UserFolderStatistics> userFolderStatistics) {
		this.userFolderStatistics = userFolderStatistics;
	}

	public Collection<DisplayProtocolStatistics> getDisplayProtocolStatistics() {
		return displayProtocolStatistics;
	}

	public void setDisplayProtocolStatistics(Collection<DisplayProtocolStatistics> displayProtocolStatistics) {
		this.displayProtocolStatistics = displayProtocolStatistics;
	}

	public Float getAverageCenterNetworkResponseTime() {
		return averageCenterNetworkResponseTime;
	}

	public void setAverageCenterNetworkResponseTime(Float averageCenterNetworkResponseTime) {
		this.averageCenterNetworkResponseTime = averageCenterNetworkResponseTime;
	}

	public Float getAverageIncomingNetworkResponseTime() {
		return averageIncomingNetworkResponseTime;
	}

	public void setAverageIncomingNetworkResponseTime(Float averageIncomingNetworkResponseTime) {
		this.averageIncomingNetworkResponseTime = averageIncomingNetworkResponseTime;
	}

	public Integer getIncompleteConnectionCount() {
		return incompleteConnectionCount;
	}

	public void setIncompleteConnectionCount(Integer incompleteConnectionCount) {
		this.incompleteConnectionCount = incompleteConnectionCount;
	}

	public Double getVdiFitOverallRating() {
		return vdiFitOverallRating;
	}

	/**
	 * Stores any value, including null; the 1 to 3 range is not enforced here.
	 */
	public void setVdiFitOverallRating(Double vdiFitOverallRating) {
		this.vdiFitOverallRating = vdiFitOverallRating;
	}

	public Double getVdiUxOverallRating() {
		return vdiUxOverallRating;
	}

	public void setVdiUxOverallRating(Double vdiUxOverallRating) {
		this.vdiUxOverallRating = vdiUxOverallRating;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof rejects null and unrelated types. It also accepts subclasses of
		// SummaryReport.
		if (!(obj instanceof SummaryReport)) {
			return false;
		}
		SummaryReport other = (SummaryReport) obj;
		// Each field is compared with Objects.equals, so two reports with null nodes and equal
		// dates compare equal. Statistics, ratings and boot data are ignored.
		return Objects.equals(node, other.node) && Objects.equals(startDate, other.startDate)
				&& Objects.equals(endDate, other.endDate);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the three fields equals compares, so equal reports get equal hashes. This
		// holds only if Node's hashCode agrees with its equals.
		return Objects.hash(node, startDate, endDate);
	}

	@Override
	public String toString() {
		// Prints the node's name, or null when no node is set. For example node "pc1" gives
		// "SummaryReport[node=pc1, start=..., end=...]". The dates appear in Date.toString form,
		// which uses the default time zone.
		return "SummaryReport[node=" + (node != null ? node.getName() : null) + ", start=" + startDate + ", end=" + endDate + "]";
	}

}
