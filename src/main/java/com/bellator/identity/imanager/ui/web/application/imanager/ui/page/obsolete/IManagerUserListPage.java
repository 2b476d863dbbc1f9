package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.obsolete;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserListPage;

import java.io.Serializable;

import wicket.PageParameters;

/**
 * A page that represents the summary of an object in list format.
 * 
 */
@PageName(name = "IManagerUserListPage")
@RoleAuthorization(roles =
{ "ROLE_ADMIN", "ROLE_USER" })
public class IManagerUserListPage extends BaseIManagerUserListPage implements Serializable
{

	/**
	 * Instantiates a new IManagerUserListPage page.
	 */
	public IManagerUserListPage()
	{
		// This calls the base constructor directly with null parameters instead of delegating to
		// the one-argument constructor, unlike the other list pages.
		super(true, null);
	}

	/**
	 * Instantiates a new IManagerUserListPage page.
	 * @param pageParameters the page parameters
	 */
	public IManagerUserListPage(final PageParameters pageParameters)
	{
		super(true, pageParameters);
	}

	/**
	 * Instantiates a new IManagerUserListPage page.
	 * @param intChildContainerClass the intercepting child container class
	 * @param pageParameters the page parameters
	 * @param initialize the 'initialize' flag
	 */
	public IManagerUserListPage(final Class intChildContainerClass, final boolean initialize,
			final PageParameters pageParameters)
	{
		super(initialize, pageParameters);
		// This class has no initializeContainer override, so this call reaches the inherited
		// version, which does not run initializePage first.
		if (initialize)
		{
			initializeContainer(intChildContainerClass, pageParameters);
		}
	}

}
