/*
 * Declares one getter, getCostUnits, returning the CostUnitConstants an implementor supplies to
 * callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.CostUnitConstants;

public interface CostUnitConstantsProvider
{
	public CostUnitConstants getCostUnits();
}
