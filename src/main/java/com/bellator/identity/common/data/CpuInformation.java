/*
 * Holds one processor's model name, clock speed in MHz, and physical and logical core counts as a
 * serializable bean.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * One processor of a machine's hardware inventory.
 */
public class CpuInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String model = null;

	/**
	 * Boxed types let each number stay null when it is not reported, where a primitive field would
	 * read as 0.
	 */
	private Integer speedMhz = null;

	/**
	 * The counts are Short, so a literal needs a cast, as in setCoreCount((short) 4).
	 */
	private Short coreCount = null;

	private Short logicalCoreCount = null;

	/**
	 * Default constructor
	 */
	public CpuInformation() {
		super();
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Integer getSpeedMhz() {
		return speedMhz;
	}

	public void setSpeedMhz(Integer speedMhz) {
		this.speedMhz = speedMhz;
	}

	public Short getCoreCount() {
		return coreCount;
	}

	public void setCoreCount(Short coreCount) {
		this.coreCount = coreCount;
	}

	/**
	 * @return the number of logical cores, null when not reported
	 */
	public Short getLogicalCoreCount() {
		return logicalCoreCount;
	}

	public void setLogicalCoreCount(Short logicalCoreCount) {
		this.logicalCoreCount = logicalCoreCount;
	}
}
