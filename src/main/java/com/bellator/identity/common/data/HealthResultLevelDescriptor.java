package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * The outcome of a health check item at one health level: whether it passed and the value that
 * level expects.
 */
public class HealthResultLevelDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 0, the default, is outside 1 to 3, so it marks a level that was never set.
	 */
	private int level = 0;

	/**
	 * Defaults to false, so an unset descriptor reads as failed.
	 */
	private boolean passed = false;

	private String expectedValue = null;


	public HealthResultLevelDescriptor() {
		super();
	}

	/**
	 * the health level: 1 low, 2 medium, 3 high
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public String getExpectedValue() {
		return expectedValue;
	}

	public void setExpectedValue(String expectedValue) {
		this.expectedValue = expectedValue;
	}
}
