/*
 * Pairs a meter id with a display name and a MeterFactor; ordering, equality and hashing all go by
 * the id, so a sorted list shows meters by id and names or factors never affect matching.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.MeterFactor;

import java.io.Serializable;

/**
 * A localized charge plan meter. Meters sort by their id, which gives the display order.
 */
public class Meter implements Serializable, Comparable<Meter> {

	private static final long serialVersionUID = 1L;

	private int id = 0;
	private String name = null;
	private MeterFactor meterFactor = null;

	public Meter(int id, String name, MeterFactor meterFactor) {
		this.id = id;
		this.name = name;
		this.meterFactor = meterFactor;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public MeterFactor getMeterFactor() {
		return this.meterFactor;
	}

	public int compareTo(Meter meter) {
		// Compares instead of subtracting, so ids far apart cannot overflow; e.g. ids 3 and 7 give
		// -1, in step with equals.
		return (this.id < meter.id) ? -1 : ((this.id == meter.id) ? 0 : 1);
	}

	@Override
	public boolean equals(Object object) {
		return (object instanceof Meter) && ((Meter) object).id == this.id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
