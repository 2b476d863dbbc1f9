package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One checked component of a health result factor: its name, the value found on the machine and the
 * outcome per health level.
 */
public class HealthResultFactorComponent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The name and the found value start null until the check fills them in.
	 */
	private String name = null;

	private String existingValue = null;

	/**
	 * Starts empty, not null. The setter can still store null, so readers of a list set from
	 * outside should check.
	 */
	private List<HealthResultLevelDescriptor> levelDescriptors = new ArrayList<HealthResultLevelDescriptor>();


	public HealthResultFactorComponent() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * the value found on the machine
	 */
	public String getExistingValue() {
		return existingValue;
	}

	public void setExistingValue(String existingValue) {
		this.existingValue = existingValue;
	}

	public List<HealthResultLevelDescriptor> getLevelDescriptors() {
		return levelDescriptors;
	}

	public void setLevelDescriptors(List<HealthResultLevelDescriptor> levelDescriptors) {
		this.levelDescriptors = levelDescriptors;
	}
}
