/*
 * Supplies a ScheduleFrequencyConstants object through a single getter; the interface declares
 * nothing else.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ScheduleFrequencyConstants;

public interface ScheduleFrequencyConstantsProvider {

	ScheduleFrequencyConstants getConstants();
	
}
