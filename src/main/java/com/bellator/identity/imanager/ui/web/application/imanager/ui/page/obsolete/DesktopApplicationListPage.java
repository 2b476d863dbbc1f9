package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.obsolete;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseDesktopApplicationListPage;

import wicket.PageParameters;

/**
 * A page that represents the summary of an object in list format of a business object.
 * 
 */
public class DesktopApplicationListPage extends BaseDesktopApplicationListPage
{
	/**
	 * Instantiates a new DesktopApplicationListPage page.
	 */
	public DesktopApplicationListPage()
	{
		// The cast picks the PageParameters constructor, since a bare null would not say which
		// overload is meant; the page is built with initialize set to true.
		this((PageParameters) null);
	}

	/**
	 * Instantiates a new DesktopApplicationListPage page.
	 * @param pageParameters the page parameters
	 */
	public DesktopApplicationListPage(final PageParameters pageParameters)
	{
		// Passing true asks the base class to initialize the page itself, so this constructor does
		// no container setup of its own.
		super(true, pageParameters);
	}

	/**
	 * Instantiates a new DesktopApplicationListPage page.
	 * @param intChildContainerClass the intercepting child container class
	 * @param pageParameters the page parameters
	 * @param initialize the 'initialize' flag
	 */
	public DesktopApplicationListPage(final Class intChildContainerClass, final boolean initialize,
			final PageParameters pageParameters)
	{
		super(initialize, pageParameters);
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
		// Page setup runs before the container is initialized with the same parameters; keep this
		// order when changing either call.
		super.initializePage(pageParameters);
		super.initializeContainer(intChildContainerClass, pageParameters);
	}
}
