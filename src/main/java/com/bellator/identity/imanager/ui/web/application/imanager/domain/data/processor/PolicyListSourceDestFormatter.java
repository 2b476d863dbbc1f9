/*
 * Turns the first search result into a policy-list label for a source or destination node, then
 * passes that label as a single-item result to the inherited formatting. A PolicyNode starts from
 * its name: a Network either has it replaced by localized "all" text or extended with a subnet
 * suffix, and a NodeGroup has it extended with a group suffix. Any other result, null included,
 * becomes a null label.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Base class for formatting PolicyNodes for display.
 */
public class PolicyListSourceDestFormatter extends NullUnknownFormatter {
	@SuppressWarnings("hiding")
	public static final String NAME = PolicyListSourceDestFormatter.class.getSimpleName();

	/**
	 * Transform models search results into a single item list,
	 * formatting the policy node as approprate.
	 */
	public Serializable processModelSearchResults(BindingResultsContext context) {
		String formattedPolicyNodeForDisplay = null;
		BindingResultsContext newContext = null;

		newContext = context.clone();
		
		if (context.getResults()[0] instanceof PolicyNode) {
			formattedPolicyNodeForDisplay = ((PolicyNode)context.getResults()[0]).getName();
			
			// Networks with two or more address spaces get the plural subnet suffix in
			// parentheses, and those with one or none get the singular suffix.
			if (context.getResults()[0] instanceof Network) {
				// A system-object network shows only the localized "all" text, with no name or
				// suffix.
				if (((Network)context.getResults()[0]).isSystemObject()) {
					// "All" node.
					formattedPolicyNodeForDisplay = context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.policyUI.allNode",
							null);
				} else if (((Network)context.getResults()[0]).getAddressSpaces().size() > 1) {
					// More than one subnet in the group.
					formattedPolicyNodeForDisplay = formattedPolicyNodeForDisplay + " (" + context.getLocalizer().getString("applicationDomain.identitySystemDomainRoot.subnet.group.suffix.plural", null) + ")";
				} else {
					// Only one subnet in the group.
					formattedPolicyNodeForDisplay = formattedPolicyNodeForDisplay + " (" + context.getLocalizer().getString("applicationDomain.identitySystemDomainRoot.subnet.group.suffix", null) + ")";
				}
			} else if (context.getResults()[0] instanceof NodeGroup) {
				formattedPolicyNodeForDisplay  = formattedPolicyNodeForDisplay + " (" + context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.groupType", null) + ")";
			}
		}
		
		newContext.setResults(new Object[] { formattedPolicyNodeForDisplay });
		// The cast requires the inherited processor to return a String or null for this label.
		return (String)super.processModelSearchResults(newContext);
	}
}
