/*
 * Inventory discovery report page that hands everything to its generated base; its constructors
 * differ only in whether initialization happens at once or through initializeContainer with a
 * given child container class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerHealthInventoryDiscoveryReportPage;

import wicket.PageParameters;

public class IManagerHealthInventoryDiscoveryReportPage
	extends BaseIManagerHealthInventoryDiscoveryReportPage
{
	public IManagerHealthInventoryDiscoveryReportPage()
	{
		this( (PageParameters) null );
	}

	public
	IManagerHealthInventoryDiscoveryReportPage( final PageParameters pageParameters )
	{
		super( true, pageParameters );
	}

	public
	IManagerHealthInventoryDiscoveryReportPage( final Class          childContainerClass,
	                                            final boolean        initialize,
	                                            final PageParameters pageParameters )
	{
		// The child container class is used only when initialize is true; otherwise the caller
		// must run initializeContainer itself.
		super( initialize, pageParameters );
		if( initialize )
			initializeContainer( childContainerClass, pageParameters );
	}

	@Override
	public void
	initializeContainer( final Class          childContainerClass,
	                     final PageParameters pageParameters )
	{
		// Page initialization comes first, then the base container initialization for the given
		// child class.
		super.initializePage( pageParameters );
		super.initializeContainer( childContainerClass, pageParameters );
	}
}
