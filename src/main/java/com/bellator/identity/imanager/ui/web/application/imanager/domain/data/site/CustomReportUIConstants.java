/*
 * Provides option lists for scheduling custom reports: four schedule frequencies and the day
 * numbers 1 to 31. Each list is built on its first call and cached, so later calls return the same
 * mutable instance.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ScheduleFrequency;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;

import java.util.ArrayList;
import java.util.List;

public class CustomReportUIConstants {

	private List<ScheduleFrequency> scheduleFrequencies = null;
	private List<Integer> scheduleDayNumbers = null;
	private LocalizerProvider localizerProvider = null;
	private ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider = null;

	public CustomReportUIConstants(LocalizerProvider localizerProvider,
			ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider) {
		this.localizerProvider = localizerProvider;
		this.scheduleFrequencyConstantsProvider = scheduleFrequencyConstantsProvider;
	}

	/**
	 * Order is fixed as hourly, daily, weekly, monthly. The provider's getConstants is called once
	 * per entry, but only on the first call.
	 */
	public List<ScheduleFrequency> getScheduleFrequencies() {
		if (scheduleFrequencies == null) {
			scheduleFrequencies = new ArrayList<ScheduleFrequency>(4);

			scheduleFrequencies.add(scheduleFrequencyConstantsProvider.getConstants().getHourly());
			scheduleFrequencies.add(scheduleFrequencyConstantsProvider.getConstants().getDaily());
			scheduleFrequencies.add(scheduleFrequencyConstantsProvider.getConstants().getWeekly());
			scheduleFrequencies.add(scheduleFrequencyConstantsProvider.getConstants().getMonthly());
		}
		return scheduleFrequencies;
	}

	public List<Integer> getScheduleDayNumbers() {
		if (scheduleDayNumbers == null) {
			// Loop runs while dayIndex < 32, so it adds 1 through 31 inclusive, which matches the
			// capacity of 31.
			scheduleDayNumbers = new ArrayList<Integer>(31);

			for (int dayIndex = 1; dayIndex < 32; dayIndex++) {
				scheduleDayNumbers.add(dayIndex);
			}
		}
		return scheduleDayNumbers;
	}

}
