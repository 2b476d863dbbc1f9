/*
 * Supplies a TimeUnitConstants object through one getter; the interface declares no setter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnitConstants;

public interface TimeUnitConstantsProvider {
	TimeUnitConstants getTimeUnitConstants();
}
