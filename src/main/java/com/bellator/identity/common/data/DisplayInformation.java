package com.bellator.identity.common.data;

import java.awt.Dimension;
import java.io.Serializable;

/**
 * One display (monitor) of a machine's hardware inventory.
 */
public class DisplayInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Width by height, for example 1920 x 1080. Dimension is mutable and the getter returns the
	 * stored object, so changing it changes this record.
	 */
	private Dimension dimensions = null;

	private String make = null;

	private String model = null;

	private String serialNumber = null;

	/**
	 * Boxed so an unknown size stays null rather than 0.
	 */
	private Float sizeInches = null;

	/**
	 * Default constructor
	 */
	public DisplayInformation() {
		super();
	}

	/**
	 * @return the resolution in pixels
	 */
	public Dimension getDimensions() {
		return dimensions;
	}

	public void setDimensions(Dimension dimensions) {
		this.dimensions = dimensions;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @return the diagonal in inches, null when not known
	 */
	public Float getSizeInches() {
		return sizeInches;
	}

	public void setSizeInches(Float sizeInches) {
		this.sizeInches = sizeInches;
	}
}
