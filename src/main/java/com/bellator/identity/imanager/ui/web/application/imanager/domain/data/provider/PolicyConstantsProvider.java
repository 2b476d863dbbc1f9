/*
 * Declares one getter returning the PolicyConstants nested in IdentitySystemConstants, as supplied
 * by an implementor.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IdentitySystemConstants;

public interface PolicyConstantsProvider
{
	public IdentitySystemConstants.PolicyConstants getPolicyConstants();
}
