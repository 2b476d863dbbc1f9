/*
 * Declares one getter, getMeters, returning the MeterConstants an implementor supplies.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.MeterConstants;

public interface MeterConstantsProvider
{
	public MeterConstants getMeters();
}
