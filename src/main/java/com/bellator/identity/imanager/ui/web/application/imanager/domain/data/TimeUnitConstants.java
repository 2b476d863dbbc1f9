package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.util.LinkedHashMap;

/**
 * Localized time units keyed by the backend unit, built lazily once per instance. Ids run from 0
 * (microseconds) to 4 (hours).
 */
public class TimeUnitConstants {

	private LinkedHashMap<com.bellator.identity.common.data.TimeUnit, TimeUnit> timeUnits = null;

	private LocalizerProvider localizerProvider = null;

	public TimeUnitConstants(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * Returns the localized unit for a backend unit, or null for a unit with no entry.
	 */
	public TimeUnit getByType(com.bellator.identity.common.data.TimeUnit timeUnit) {
		if (this.timeUnits == null) {
			// The map and its localized texts are built on the first lookup and then kept.
			this.createTimeUnits();
		}
		return this.timeUnits.get(timeUnit);
	}

	private void createTimeUnits() {
		this.timeUnits = new LinkedHashMap<com.bellator.identity.common.data.TimeUnit, TimeUnit>();
		// The LinkedHashMap keeps this order, microseconds to hours. Ids must stay distinct
		// because TimeUnit equality uses only the id.
		this.put(0, "microseconds", com.bellator.identity.common.data.TimeUnit.MICROSECONDS);
		this.put(1, "milliseconds", com.bellator.identity.common.data.TimeUnit.MILLISECONDS);
		this.put(2, "seconds", com.bellator.identity.common.data.TimeUnit.SECONDS);
		this.put(3, "minutes", com.bellator.identity.common.data.TimeUnit.MINUTES);
		this.put(4, "hours", com.bellator.identity.common.data.TimeUnit.HOURS);
	}

	private void put(int id, String key, com.bellator.identity.common.data.TimeUnit innerTimeUnit) {
		// The key names the last segment of the localizer key, for example "...timeUnit.seconds".
		this.timeUnits.put(innerTimeUnit, new TimeUnit(id, this.localizerProvider.getLocalizer().getString(
				"applicationDomain.siteDomainRoot.constants.genericUI.timeUnit." + key, null), innerTimeUnit));
	}
}
