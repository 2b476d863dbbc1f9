/*
 * Serializable bean for one process's resource use in a report period. It has no constructor
 * logic, equality or derived values; its getters and setters only store and return what they are
 * given. The name, pid, window title and owner describe the process, and the linked
 * DesktopApplication and ApplicationService objects tie it to known records. The start and end
 * dates bound the process's lifetime. Measurements are boxed numbers, so a metric left unset stays
 * null rather than reading as zero.
 */
package com.bellator.identity.common.data.stats;

import com.bellator.identity.common.data.ApplicationService;
import com.bellator.identity.common.data.DesktopApplication;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Resource use of one application process on a machine over the period of a summary report. CPU
 * values are percent, I/O operations per second, memory MB and page faults per second.
 */
public class ApplicationStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * Primitive, so an unset pid reads as 0 rather than null.
	 */
	private int pid;

	private String windowTitle;

	/** True when the application window stopped responding in the period */
	private boolean nonResponsive;

	/** Account running the process, e.g. "jdoe@corp" */
	private String ownerName;

	/** The known application the process belongs to */
	private DesktopApplication desktopApplication;

	/** Services hosted by the process */
	private Collection<ApplicationService> services;

	/**
	 * Together with endTime it bounds the process lifetime; neither date is compared with the
	 * report period here.
	 */
	private Date startTime;

	/** Exit time, null while still running */
	private Date endTime;

	/** Time the application took to load (ms) */
	private Float launchDelayMs;

	/**
	 * Boxed like every metric field below, so null means the value was never set.
	 */
	private Double graphicsIntensityAverage;

	/**
	 * Total and average CPU are held separately for system and user time, so a caller wanting both
	 * reads two fields rather than deriving one from the other.
	 */
	private Double systemTotalCpu;

	private Double systemAverageCpu;

	private Double userTotalCpu;

	private Double userAverageCpu;

	/**
	 * Read and write IOPS are separate averages; a combined rate is their sum, e.g. 12.5 read plus
	 * 7.5 write gives 20.
	 */
	private Double averageReadIops;

	private Double averageWriteIops;

	private Double averageMemory;

	private Double averagePageFault;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getWindowTitle() {
		return windowTitle;
	}

	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	public boolean isNonResponsive() {
		return nonResponsive;
	}

	public void setNonResponsive(boolean nonResponsive) {
		this.nonResponsive = nonResponsive;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public DesktopApplication getDesktopApplication() {
		return desktopApplication;
	}

	public void setDesktopApplication(DesktopApplication desktopApplication) {
		this.desktopApplication = desktopApplication;
	}

	/**
	 * Returns the stored collection itself, so changes made through it affect this object.
	 */
	public Collection<ApplicationService> getServices() {
		return services;
	}

	/**
	 * Stores the caller's collection without copying it, so later changes the caller makes show up
	 * here.
	 */
	public void setServices(Collection<ApplicationService> services) {
		this.services = services;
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

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * A Float, unlike the Double metrics below, and null until set.
	 */
	public Float getLaunchDelayMs() {
		return launchDelayMs;
	}

	public void setLaunchDelayMs(Float launchDelayMs) {
		this.launchDelayMs = launchDelayMs;
	}

	public Double getGraphicsIntensityAverage() {
		return graphicsIntensityAverage;
	}

	public void setGraphicsIntensityAverage(Double graphicsIntensityAverage) {
		this.graphicsIntensityAverage = graphicsIntensityAverage;
	}

	public Double getSystemTotalCpu() {
		return systemTotalCpu;
	}

	public void setSystemTotalCpu(Double systemTotalCpu) {
		this.systemTotalCpu = systemTotalCpu;
	}

	public Double getSystemAverageCpu() {
		return systemAverageCpu;
	}

	public void setSystemAverageCpu(Double systemAverageCpu) {
		this.systemAverageCpu = systemAverageCpu;
	}

	public Double getUserTotalCpu() {
		return userTotalCpu;
	}

	public void setUserTotalCpu(Double userTotalCpu) {
		this.userTotalCpu = userTotalCpu;
	}

	public Double getUserAverageCpu() {
		return userAverageCpu;
	}

	public void setUserAverageCpu(Double userAverageCpu) {
		this.userAverageCpu = userAverageCpu;
	}

	public Double getAverageReadIops() {
		return averageReadIops;
	}

	public void setAverageReadIops(Double averageReadIops) {
		this.averageReadIops = averageReadIops;
	}

	public Double getAverageWriteIops() {
		return averageWriteIops;
	}

	public void setAverageWriteIops(Double averageWriteIops) {
		this.averageWriteIops = averageWriteIops;
	}

	public Double getAverageMemory() {
		return averageMemory;
	}

	public void setAverageMemory(Double averageMemory) {
		this.averageMemory = averageMemory;
	}

	public Double getAveragePageFault() {
		return averagePageFault;
	}

	public void setAveragePageFault(Double averagePageFault) {
		this.averagePageFault = averagePageFault;
	}

}
