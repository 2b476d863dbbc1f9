/*
 * Declares one getter returning the DirectionConstants an implementor supplies to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;

public interface DirectionConstantsProvider
{
	public DirectionConstants getDirectionConstants();
}
