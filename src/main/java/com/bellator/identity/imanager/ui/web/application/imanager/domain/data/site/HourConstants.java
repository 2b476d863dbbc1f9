/*
 * Builds, on first use, the 24 whole hours of a day as TimeOfDay values and then returns the same
 * cached list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import java.util.ArrayList;
import java.util.List;

import wicket.util.time.TimeOfDay;

public class HourConstants {

	private ArrayList<TimeOfDay> hoursOfDay = null;

	public List<TimeOfDay> getAll() {
		this.createHoursOfDay();
		return hoursOfDay;
	}

	private void createHoursOfDay() {
		if (hoursOfDay == null) {
			hoursOfDay = new ArrayList<TimeOfDay>();
			// Runs from hourIndex 0 to 23 inclusive, giving 00:00 through 23:00 with zero minutes
			// and seconds.
			for (int hourIndex = 0; hourIndex <= 23; hourIndex++) {
				hoursOfDay.add(TimeOfDay.militaryTime(hourIndex, 0, 0));
			}
		}
	}

}
