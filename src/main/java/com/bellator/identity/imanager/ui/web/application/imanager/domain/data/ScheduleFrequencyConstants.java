/*
 * Builds the four ScheduleFrequency choices on demand: each getter creates its instance once
 * through create, which looks up the localized name under a key ending in the id, and returns the
 * same object afterward. getScheduleFrequencyByValue maps a Schedule code back to the matching
 * getter, so a form can turn a stored code into a choice. The cache lives per instance.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

/**
 * The localized hourly, daily, weekly and monthly frequencies, each created on first use and then
 * cached.
 */
public class ScheduleFrequencyConstants {

	private ScheduleFrequency hourly = null;
	private ScheduleFrequency daily = null;
	private ScheduleFrequency weekly = null;
	private ScheduleFrequency monthly = null;

	private LocalizerProvider localizerProvider = null;

	public ScheduleFrequencyConstants(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	public ScheduleFrequency getHourly() {
		if (this.hourly == null) {
			this.hourly = this.create("hourly", Schedule.HOURLY);
		}
		return this.hourly;
	}

	public ScheduleFrequency getDaily() {
		if (this.daily == null) {
			this.daily = this.create("daily", Schedule.DAILY);
		}
		return this.daily;
	}

	public ScheduleFrequency getWeekly() {
		if (this.weekly == null) {
			this.weekly = this.create("weekly", Schedule.WEEKLY);
		}
		return this.weekly;
	}

	public ScheduleFrequency getMonthly() {
		if (this.monthly == null) {
			this.monthly = this.create("monthly", Schedule.MONTHLY);
		}
		return this.monthly;
	}

	/**
	 * Matches a Schedule frequency code to its constant; an unknown code gives null.
	 */
	public ScheduleFrequency getScheduleFrequencyByValue(int value) {
		// Codes come from Schedule's constants; e.g. 3 returns the weekly choice, while 0 or 5
		// return null.
		switch (value) {
			case Schedule.HOURLY:
				return this.getHourly();
			case Schedule.DAILY:
				return this.getDaily();
			case Schedule.WEEKLY:
				return this.getWeekly();
			case Schedule.MONTHLY:
				return this.getMonthly();
			default:
				return null;
		}
	}

	private ScheduleFrequency create(String id, int value) {
		// The id doubles as the key suffix, e.g. "weekly" reads ...scheduleFrequency.weekly; the
		// localizer is first needed at first use, not at construction.
		return new ScheduleFrequency(id, this.localizerProvider.getLocalizer().getString(
				"applicationDomain.siteDomainRoot.constants.genericUI.scheduleFrequency." + id, null), value);
	}
}
