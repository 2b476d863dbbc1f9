package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import java.io.Serializable;

/**
 * A localized schedule frequency. The value is the frequency code a Schedule uses (1 hourly,
 * 2 daily, 3 weekly, 4 monthly); the id is the text submitted by a drop down choice.
 */
public class ScheduleFrequency implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = null;
	private String name = null;
	private int value = 0;

	public ScheduleFrequency(String id, String name, int value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public boolean equals(Object object) {
		// Equality and hash use only the value, so instances with the same code but different id
		// or name text are equal.
		return (object instanceof ScheduleFrequency) && ((ScheduleFrequency) object).value == this.value;
	}

	@Override
	public int hashCode() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
