package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.PolicyUpdateDescriptor;
import com.bellator.identity.common.data.PolicyUpdateStatusContainer;

/**
 * Interface for IManager functions, such as pushing a policy.
 */
public interface IManagerFunctionsProvider
{
	/**
	 * Pushes the policy described by the descriptor and returns the status of the update.
	 */
	PolicyUpdateStatusContainer pushPolicy(PolicyUpdateDescriptor pPolicyUpdateDescriptor);
}
