/*
 * Holds a service level: a name plus two time limits, the application response time and the
 * round-trip transit time, each an int paired with its own TimeUnit. It also keeps a delete time
 * and a dirty status id. setLocalValues copies all of these from another ServiceLevel, while the
 * id stays with the base data object.
 */
package com.bellator.identity.common.data;

import java.util.Date;

/**
 * Bean implementation of {@link ServiceLevel}.
 */
public class DefaultServiceLevel extends AbstractDataObject implements ServiceLevel {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private int applicationResponseTime = 0;

	/**
	 * Both units start as milliseconds, so a level with only the numbers set, such as 250, is read
	 * as 250 milliseconds.
	 */
	private TimeUnit applicationResponseUnit = TimeUnit.MILLISECONDS;

	private int roundtripTransitTime = 0;

	private TimeUnit roundtripTransitUnit = TimeUnit.MILLISECONDS;

	/**
	 * Copied by setLocalValues together with the dirty status id, so a copy takes over the other
	 * level's value even when that value is null.
	 */
	private Date deleteTime = null;

	private int dirtyStatusId = 0;

	/**
	 * Default constructor
	 */
	public DefaultServiceLevel() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getApplicationResponseTime() {
		return applicationResponseTime;
	}

	public void setApplicationResponseTime(int applicationResponseTime) {
		this.applicationResponseTime = applicationResponseTime;
	}

	public TimeUnit getApplicationResponseUnit() {
		return applicationResponseUnit;
	}

	public void setApplicationResponseUnit(TimeUnit applicationResponseUnit) {
		this.applicationResponseUnit = applicationResponseUnit;
	}

	public int getRoundtripTransitTime() {
		return roundtripTransitTime;
	}

	public void setRoundtripTransitTime(int roundtripTransitTime) {
		this.roundtripTransitTime = roundtripTransitTime;
	}

	public TimeUnit getRoundtripTransitUnit() {
		return roundtripTransitUnit;
	}

	public void setRoundtripTransitUnit(TimeUnit roundtripTransitUnit) {
		this.roundtripTransitUnit = roundtripTransitUnit;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public int getDirtyStatusId() {
		return dirtyStatusId;
	}

	public void setDirtyStatusId(int dirtyStatusId) {
		this.dirtyStatusId = dirtyStatusId;
	}

	public String getAuditMessage() {
		return "Service level '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The base copy runs first; the fields below then overwrite this level's values one by
		// one, with the Date taken as getDeleteTime returns it.
		super.setLocalValues(obj, clone);
		if (obj instanceof ServiceLevel && obj != this) {
			ServiceLevel other = (ServiceLevel) obj;
			this.name = other.getName();
			this.applicationResponseTime = other.getApplicationResponseTime();
			this.applicationResponseUnit = other.getApplicationResponseUnit();
			this.roundtripTransitTime = other.getRoundtripTransitTime();
			this.roundtripTransitUnit = other.getRoundtripTransitUnit();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
		}
	}
}
