/*
 * Error page that adds nothing to its generated base: the no-argument and parameter constructors
 * fully initialize through the base, and the container constructor initializes the page and then,
 * when asked, the child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerErrorPage;

import wicket.PageParameters;

public class IManagerErrorPage
	extends BaseIManagerErrorPage
{
	public IManagerErrorPage()
	{
		this( (PageParameters) null );
	}

	public IManagerErrorPage( final PageParameters pageParameters )
	{
		super( true, pageParameters );
	}

	public
	IManagerErrorPage( final Class          childContainerClass,
	                   final boolean        initialize,
	                   final PageParameters pageParameters )
	{
		super( initialize, pageParameters );
		if( initialize )
			initializeContainer( childContainerClass, pageParameters );
	}

	@Override
	public void
	initializeContainer( final Class          childContainerClass,
	                     final PageParameters pageParameters )
	{
		// The page is initialized before its child container, the same order as the sibling pages.
		super.initializePage( pageParameters );
		super.initializeContainer( childContainerClass, pageParameters );
	}
}
