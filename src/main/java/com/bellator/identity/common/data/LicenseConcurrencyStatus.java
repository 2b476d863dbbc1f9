package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Usage of a concurrent user license: recent and 7-day figures of active users and the state of
 * violations of the licensed limit.
 */
public class LicenseConcurrencyStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All figures start at 0, so a new instance reads as no active users and no violations.
	 */
	private int activeUsersRecent = 0;

	private int activeUsers7DayMin = 0;

	private int activeUsers7DayMax = 0;

	/**
	 * A double because an average of whole daily counts need not be whole. Counts summing to 75
	 * over 7 days give about 10.71.
	 */
	private double activeUsers7DayAverage = 0;

	private int violationStage = 0;

	/**
	 * Read together with totalDays: 3 violation days of 7 total means the limit was exceeded on 3
	 * of them. Nothing here keeps violationDays at or below totalDays.
	 */
	private int violationDays = 0;

	private int totalDays = 0;

	private int numUnackedViolations = 0;

	public LicenseConcurrencyStatus() {
		super();
	}

	/**
	 * @return the number of users active in the most recent period
	 */
	public int getActiveUsersRecent() {
		return activeUsersRecent;
	}

	public void setActiveUsersRecent(int activeUsersRecent) {
		this.activeUsersRecent = activeUsersRecent;
	}

	public int getActiveUsers7DayMin() {
		return activeUsers7DayMin;
	}

	public void setActiveUsers7DayMin(int activeUsers7DayMin) {
		this.activeUsers7DayMin = activeUsers7DayMin;
	}

	public int getActiveUsers7DayMax() {
		return activeUsers7DayMax;
	}

	public void setActiveUsers7DayMax(int activeUsers7DayMax) {
		this.activeUsers7DayMax = activeUsers7DayMax;
	}

	public double getActiveUsers7DayAverage() {
		return activeUsers7DayAverage;
	}

	public void setActiveUsers7DayAverage(double activeUsers7DayAverage) {
		this.activeUsers7DayAverage = activeUsers7DayAverage;
	}

	/**
	 * @return 0 when the limit is kept, a higher value the further violations have gone
	 */
	public int getViolationStage() {
		return violationStage;
	}

	public void setViolationStage(int violationStage) {
		this.violationStage = violationStage;
	}

	/**
	 * @return the number of days, out of {@link #getTotalDays()}, the limit was exceeded
	 */
	public int getViolationDays() {
		return violationDays;
	}

	public void setViolationDays(int violationDays) {
		this.violationDays = violationDays;
	}

	public int getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(int totalDays) {
		this.totalDays = totalDays;
	}

	/**
	 * @return the number of violations not yet acknowledged by an administrator
	 */
	public int getNumUnackedViolations() {
		return numUnackedViolations;
	}

	public void setNumUnackedViolations(int numUnackedViolations) {
		this.numUnackedViolations = numUnackedViolations;
	}
}
