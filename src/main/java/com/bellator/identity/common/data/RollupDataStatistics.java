package com.bellator.identity.common.data;

import java.io.Serializable;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Statistics of the rolled up audit data of one period (hour, day...): the range of dates held, the
 * number of days, and the size of the tables in a readable unit ("B", "kB", "MB"...).
 */
public class RollupDataStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private ChronoUnit timeUnit = null;

	private Date[] dateRange = null;

	private int numDays = 0;

	private double sizeOfTables = 0.0;

	private String sizeUnit = null;

	/**
	 * Default constructor
	 */
	public RollupDataStatistics() {
		super();
	}

	public ChronoUnit getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(ChronoUnit timeUnit) {
		this.timeUnit = timeUnit;
	}

	public Date[] getDateRange() {
		return dateRange;
	}

	public void setDateRange(Date[] dateRange) {
		this.dateRange = dateRange;
	}

	public int getNumDays() {
		return numDays;
	}

	public void setNumDays(int numDays) {
		this.numDays = numDays;
	}

	public double getSizeOfTables() {
		return sizeOfTables;
	}

	public void setSizeOfTables(double sizeOfTables) {
		this.sizeOfTables = sizeOfTables;
	}

	public String getSizeUnit() {
		return sizeUnit;
	}

	public void setSizeUnit(String sizeUnit) {
		this.sizeUnit = sizeUnit;
	}
}
