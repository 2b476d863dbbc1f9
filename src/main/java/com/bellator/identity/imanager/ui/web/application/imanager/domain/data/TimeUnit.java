/*
 * Pairs a numeric id and a display name with the backend unit it stands for; equality and hashing
 * use only the id, and toString gives the name.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import java.io.Serializable;

/**
 * A localized wrapper around the backend time unit, used as a drop down choice.
 */
public class TimeUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id = 0;
	private String name = null;
	/**
	 * Fully qualified because this class shares its simple name with the backend type.
	 */
	private com.bellator.identity.common.data.TimeUnit innerTimeUnit = null;

	public TimeUnit(int id, String name, com.bellator.identity.common.data.TimeUnit innerTimeUnit) {
		this.id = id;
		this.name = name;
		this.innerTimeUnit = innerTimeUnit;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public com.bellator.identity.common.data.TimeUnit getInnerTimeUnit() {
		return this.innerTimeUnit;
	}

	@Override
	public boolean equals(Object object) {
		// The backend unit is not compared.
		return (object instanceof TimeUnit) && ((TimeUnit) object).id == this.id;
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
