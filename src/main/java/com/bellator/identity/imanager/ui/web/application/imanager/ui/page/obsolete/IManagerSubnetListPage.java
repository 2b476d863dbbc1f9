package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.obsolete;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerSubnetListPage;

import wicket.PageParameters;

/**
 * A page that represents the summary of an object in list format of a business object.
 * 
 */
public class IManagerSubnetListPage extends BaseIManagerSubnetListPage
{
	/**
	 * Instantiates a new IManagerSubnetListPage page.
	 */
	public IManagerSubnetListPage()
	{
		// Null is cast to PageParameters so the one-argument constructor is chosen without
		// ambiguity.
		this((PageParameters) null);
	}

	/**
	 * Instantiates a new IManagerSubnetListPage page.
	 * @param pageParameters the page parameters
	 */
	public IManagerSubnetListPage(final PageParameters pageParameters)
	{
		// The base class gets true here, so construction always includes its own initialization
		// step.
		super(true, pageParameters);
	}

	/**
	 * Instantiates a new IManagerSubnetListPage page.
	 * @param intChildContainerClass the intercepting child container class
	 * @param pageParameters the page parameters
	 * @param initialize the 'initialize' flag
	 */
	public IManagerSubnetListPage(final Class intChildContainerClass, final boolean initialize,
			final PageParameters pageParameters)
	{
		super(initialize, pageParameters);
		// Container setup happens only when asked, which lets a caller construct the page first
		// and initialize it later.
		if (initialize)
		{
			initializeContainer(intChildContainerClass, pageParameters);
		}
	}

	/**
	 * Initialize the container.
	 * @param intChildContainerClass the intercepting child container class
	 * @param pageParameters the page parameters
	 */
	@Override
	public void initializeContainer(final Class intChildContainerClass, final PageParameters pageParameters)
	{
		// The page is initialized before the container, both from the same parameters, in this
		// fixed order.
		super.initializePage(pageParameters);
		super.initializeContainer(intChildContainerClass, pageParameters);
	}
}
