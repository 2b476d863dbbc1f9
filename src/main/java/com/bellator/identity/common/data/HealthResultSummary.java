package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one kind of health check factor over all health levels.
 */
public class HealthResultSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0, the antivirus type, so an unset summary reads as one for antivirus.
	 */
	private int type = 0;

	/**
	 * Starts empty, not null.
	 */
	private List<HealthResultLevelDescriptor> levelDescriptors = new ArrayList<HealthResultLevelDescriptor>();


	public HealthResultSummary() {
		super();
	}

	/**
	 * the kind of factor summarized, as in HealthResultFactor
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<HealthResultLevelDescriptor> getLevelDescriptors() {
		return levelDescriptors;
	}

	public void setLevelDescriptors(List<HealthResultLevelDescriptor> levelDescriptors) {
		this.levelDescriptors = levelDescriptors;
	}
}
