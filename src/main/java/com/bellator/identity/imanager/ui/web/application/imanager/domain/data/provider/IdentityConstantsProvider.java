/*
 * Declares one getter returning the IdentitySystemConstants an implementor supplies to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IdentitySystemConstants;

public interface IdentityConstantsProvider
{
	public IdentitySystemConstants getConstants();
}
