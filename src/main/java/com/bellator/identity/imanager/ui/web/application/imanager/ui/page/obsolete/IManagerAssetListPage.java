package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.obsolete;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetListPage;

import wicket.PageParameters;

/**
 * A page that represents the summary of an Asset in listing format.
 *
 */
@RoleAuthorization(roles =
{ "ROLE_ADMIN", "ROLE_USER" })
@Deprecated
public class IManagerAssetListPage extends BaseIManagerAssetListPage
{
	/**
	 * Instantiates a new IManagerAssetListPage page.
	 */
	public IManagerAssetListPage()
	{
		// The cast selects the PageParameters overload for null and keeps this path identical to a
		// request without parameters.
		this((PageParameters) null);
	}

	/**
	 * Instantiates a new IManagerAssetListPage page.
	 * @param pageParameters
	 *            the page parameters
	 */
	public IManagerAssetListPage(final PageParameters pageParameters)
	{
		// True lets the base class initialize during construction; the page stays limited to the
		// admin and user roles named on the class.
		super(true, pageParameters);
	}

	/**
	 * Instantiates a new IManagerAssetListPage page.
	 * @param intChildContainerClass
	 *            the intercepting child container class
	 * @param pageParameters
	 *            the page parameters
	 * @param initialize
	 *            the 'initialize' flag
	 */
	public IManagerAssetListPage(final Class intChildContainerClass, final boolean initialize,
			final PageParameters pageParameters)
	{
		// With initialize false the base constructor only stores state and the container is left
		// for the caller to set up later.
		super(initialize, pageParameters);
		if (initialize)
		{
			initializeContainer(intChildContainerClass, pageParameters);
		}
	}

	/**
	 * Initialize the container.
	 * @param intChildContainerClass
	 *            the intercepting child container class
	 * @param pageParameters
	 *            the page parameters
	 */
	@Override
	public void initializeContainer(final Class intChildContainerClass, final PageParameters pageParameters)
	{
		// Page initialization must come first, because the container is set up next from the same
		// parameters.
		super.initializePage(pageParameters);
		super.initializeContainer(intChildContainerClass, pageParameters);
	}
}
