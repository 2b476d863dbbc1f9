/*
 * Serializable bean holding a machine's last health check outcome: the level reached, the time of
 * the result, and two lists of factors and per-kind summaries. Both lists start empty, while the
 * level starts at 0 and the time at null until set.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The result of the last health check of a machine: the health level reached, when, and the factors
 * and summaries checked.
 */
public class HealthCheckResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until set, which is outside the 1 to 3 range of the levels.
	 */
	private int healthLevel = 0;

	private Date resultTime = null;

	/**
	 * The getters hand out these lists themselves, so callers can add entries in place; a setter
	 * may also replace a list with null.
	 */
	private List<HealthResultFactor> healthResultFactors = new ArrayList<HealthResultFactor>();

	private List<HealthResultSummary> healthResultSummaries = new ArrayList<HealthResultSummary>();


	public HealthCheckResult() {
		super();
	}

	/**
	 * the level reached: 1 low, 2 medium, 3 high
	 */
	public int getHealthLevel() {
		return healthLevel;
	}

	public void setHealthLevel(int healthLevel) {
		this.healthLevel = healthLevel;
	}

	public Date getResultTime() {
		return resultTime;
	}

	public void setResultTime(Date resultTime) {
		this.resultTime = resultTime;
	}

	public List<HealthResultFactor> getHealthResultFactors() {
		return healthResultFactors;
	}

	public void setHealthResultFactors(List<HealthResultFactor> healthResultFactors) {
		this.healthResultFactors = healthResultFactors;
	}

	public List<HealthResultSummary> getHealthResultSummaries() {
		return healthResultSummaries;
	}

	public void setHealthResultSummaries(List<HealthResultSummary> healthResultSummaries) {
		this.healthResultSummaries = healthResultSummaries;
	}
}
