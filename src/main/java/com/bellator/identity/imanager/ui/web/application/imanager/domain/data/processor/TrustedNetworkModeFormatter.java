/*
 * Turns three positional Boolean results (policy active, connections tracked, inline) into a
 * localized two-part mode label joined by a space. The policy flag picks the first phrase. The
 * second phrase comes from the connections-tracked flag when the policy is active, and from the
 * inline flag otherwise, so only one of those two flags affects any given call.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * Data filter for trusted network mode option values.
 * 
 */
@SuppressWarnings("rawtypes")
public class TrustedNetworkModeFormatter implements BindingResultsProcessor
{

	// --- CLASS ATTRIBUTES ---
	/** The class name */
	public final static String NAME = TrustedNetworkModeFormatter.class.getSimpleName();

	// --- BindingResultsProcessor interface methods
	// -------------------------------------------------------------------
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		String mode = "";
		// Indexes 0 to 2 must be present. The Booleans are unboxed in the if tests, so a null
		// value throws NullPointerException, and fewer than three results throw
		// ArrayIndexOutOfBoundsException.
		Boolean isPolicyActive = (Boolean) context.getResults()[0];
		Boolean isConnectionsTracked = (Boolean) context.getResults()[1];
		Boolean isInline = (Boolean) context.getResults()[2];

		if (isPolicyActive)
		{
			// The trailing space separates the two localized phrases. For example, an active
			// policy with untracked connections yields "<activePolicy.true>
			// <connectionsTracked.false>".
			mode = context.getLocalizer().getString(
			        "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.mode.activePolicy.true", null)
			        + " ";
			if (isConnectionsTracked)
			{
				mode = mode
				        + context.getLocalizer()
				                .getString(
				                        "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.mode.connectionsTracked.true",
				                        null);
			}
			else
			{
				mode = mode
				        + context.getLocalizer()
				                .getString(
				                        "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.mode.connectionsTracked.false",
				                        null);
			}
		}
		else
		{
			mode = context.getLocalizer().getString(
			        "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.mode.activePolicy.false", null)
			        + " ";
			// The connections-tracked flag is not read on this branch.
			if (isInline)
			{
				mode = mode
				        + context.getLocalizer().getString(
				                "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.mode.inline.true", null);
			}
			else
			{
				mode = mode
				        + context.getLocalizer().getString(
				                "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.mode.inline.false", null);

			}
		}
		return mode;
	}
}
