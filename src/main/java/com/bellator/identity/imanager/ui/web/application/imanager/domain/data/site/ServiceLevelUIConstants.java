/*
 * Maps fixed sets of common TimeUnit values to the UI's own TimeUnit objects for the service level
 * forms. Each public getter passes its units, in display order, to one private helper. The helper
 * looks each one up through the provider's constants on every call, so the list comes out in the
 * same order as the arguments.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.data.TimeUnit;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeUnitConstantsProvider;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the time unit choices of the service level forms.
 */
public class ServiceLevelUIConstants implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Must be non-null: each getter dereferences it, so a null passed to the constructor surfaces
	 * as a NullPointerException on the first getter call.
	 */
	private TimeUnitConstantsProvider timeUnitConstantsProvider = null;

	public ServiceLevelUIConstants(final TimeUnitConstantsProvider timeUnitConstantsProvider) {
		this.timeUnitConstantsProvider = timeUnitConstantsProvider;
	}

	/**
	 * Units offered for the round trip transit time: microseconds, milliseconds and seconds.
	 */
	public List<com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnit> getRoundtripTransitTimeUnits() {
		return this.getTimeUnits(TimeUnit.MICROSECONDS, TimeUnit.MILLISECONDS, TimeUnit.SECONDS);
	}

	/**
	 * Units offered for the application response time: milliseconds, seconds and minutes.
	 */
	public List<com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnit> getApplicationResponseTimeUnits() {
		return this.getTimeUnits(TimeUnit.MILLISECONDS, TimeUnit.SECONDS, TimeUnit.MINUTES);
	}

	private List<com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnit> getTimeUnits(
			TimeUnit... timeUnits) {
		// The array is sized to the argument count, so element i of the result is the lookup of
		// timeUnits[i]; three units give a three-element list.
		com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnit[] uiTimeUnits =
				new com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnit[timeUnits.length];
		for (int index = 0; index < timeUnits.length; index++) {
			uiTimeUnits[index] = this.timeUnitConstantsProvider.getTimeUnitConstants().getByType(timeUnits[index]);
		}
		// Arrays.asList returns a fixed-size list backed by the array, so callers that add or
		// remove elements get an UnsupportedOperationException.
		return Arrays.asList(uiTimeUnits);
	}
}
