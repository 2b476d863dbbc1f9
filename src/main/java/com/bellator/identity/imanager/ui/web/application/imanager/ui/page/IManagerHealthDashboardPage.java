/*
 * Health dashboard page with no behaviour of its own beyond construction; all content comes from
 * the generated base page, built fully when constructed with or without parameters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerHealthDashboardPage;

import wicket.PageParameters;

public class IManagerHealthDashboardPage
	extends BaseIManagerHealthDashboardPage
{
	public IManagerHealthDashboardPage()
	{
		this( (PageParameters) null );
	}

	public
	IManagerHealthDashboardPage( final PageParameters pageParameters )
	{
		super( true, pageParameters );
	}

	public
	IManagerHealthDashboardPage( final Class          childContainerClass,
	                             final boolean        initialize,
	                             final PageParameters pageParameters )
	{
		// With initialize false, neither page nor child container is set up here, leaving that to
		// a later initializeContainer call.
		super( initialize, pageParameters );
		if( initialize )
			initializeContainer( childContainerClass, pageParameters );
	}

	@Override
	public void
	initializeContainer( final Class          childContainerClass,
	                     final PageParameters pageParameters )
	{
		// initializePage runs before the base initializeContainer, so page-level setup exists
		// before the child container is built.
		super.initializePage( pageParameters );
		super.initializeContainer( childContainerClass, pageParameters );
	}
}
