package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * One disk of a machine's hardware inventory.
 */
public class DiskInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String type = null;

	/**
	 * Boxed so that null means no capacity was set. A long holds any size; an int of kilobytes
	 * would stop at 2,147,483,647 KB, about 2 TB.
	 */
	private Long capacityKb = null;

	/**
	 * Boxed so that an unset speed (null) stays distinct from a reported 0.
	 */
	private Integer rotationalSpeed = null;

	/**
	 * Default constructor
	 */
	public DiskInformation() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the disk type (for example "SSD"), "unknown" or null when not known
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getCapacityKb() {
		return capacityKb;
	}

	public void setCapacityKb(Long capacityKb) {
		this.capacityKb = capacityKb;
	}

	/**
	 * @return the rotational speed in rpm, null or 0 when not known
	 */
	public Integer getRotationalSpeed() {
		return rotationalSpeed;
	}

	public void setRotationalSpeed(Integer rotationalSpeed) {
		this.rotationalSpeed = rotationalSpeed;
	}
}
