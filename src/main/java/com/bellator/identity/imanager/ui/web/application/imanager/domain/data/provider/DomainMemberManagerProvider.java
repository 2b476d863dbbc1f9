/*
 * Declares one getter through which an implementor supplies its DomainMemberManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainMemberManager;

public interface DomainMemberManagerProvider
{
	public DomainMemberManager getDomainMemberManager();
}
