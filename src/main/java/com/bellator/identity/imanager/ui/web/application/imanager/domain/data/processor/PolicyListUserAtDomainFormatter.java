package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Formatter for computer/users in the policy list.
 */
public class PolicyListUserAtDomainFormatter extends UserAtDomainFormatter {

	@SuppressWarnings("hiding")
	public static final String NAME = PolicyListUserAtDomainFormatter.class.getSimpleName();

	/**
	 * Transform models search results into a single item list,
	 * formatting a reference to a user as a user at 
	 * domain.
	 */
	public Serializable processModelSearchResults(BindingResultsContext context) {
		String targetUser = null;
		DomainMember user = null;
		String userName = null;
		
		// Anything other than a DomainMember, including null, shows the localized "all users"
		// text.
		if (context.getResults()[0] instanceof DomainMember) {
			user = (DomainMember)context.getResults()[0];
		
			// If this a type of user that means 'any users' then use that name.
			if (user.isSystemObject()) {
				targetUser  = user.getName();
			} else {			
				if (user != null) {
					userName = user.getName();
				}
	
				BindingResultsContext userContext = (BindingResultsContext)context.clone();
				// The superclass expects the user name followed by the second original result,
				// taken to be the domain.
				userContext.setResults(new Object[] { userName, context.getResults()[1] });
				targetUser = (String)super.processModelSearchResults(userContext);
				
				// Groups get a localized group-type suffix after the user-at-domain text.
				if (user instanceof Group) {
					targetUser += " (" + context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.groupType", null) + ")";
				}
			}
		} else {
			targetUser  = context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.allUser", null);
		}
		
		return targetUser;
	}
	
}
