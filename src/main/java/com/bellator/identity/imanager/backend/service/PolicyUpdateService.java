package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.PolicyUpdateDescriptor;
import com.bellator.identity.common.data.PolicyUpdateStatusContainer;

/**
 * Pushes the policies to the gateways.
 */
public interface PolicyUpdateService {

	/**
	 * Sends the policies described by the descriptor to its gateways.
	 *
	 * @return the outcome for each gateway
	 */
	public PolicyUpdateStatusContainer pushPolicy(PolicyUpdateDescriptor policyUpdateDescriptor) throws ServiceException;
}
