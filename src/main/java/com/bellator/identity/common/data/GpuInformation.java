/*
 * Serializable bean for one graphics processor: a model name and two clock speeds, all null until
 * set.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * One graphics processor of a machine's hardware inventory.
 */
public class GpuInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String model = null;

	/**
	 * Speeds are Integer rather than int, so an unreported value stays null instead of reading as
	 * 0.
	 */
	private Integer speedMhz = null;

	private Integer memorySpeedMhz = null;

	/**
	 * Default constructor
	 */
	public GpuInformation() {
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

	public Integer getMemorySpeedMhz() {
		return memorySpeedMhz;
	}

	public void setMemorySpeedMhz(Integer memorySpeedMhz) {
		this.memorySpeedMhz = memorySpeedMhz;
	}
}
