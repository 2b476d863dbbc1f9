/*
 * Driver properties page that, when built through its parameter constructors, loads the portal
 * configuration into the edit form and the software component list into the list form. The
 * container constructor does not call init, so pages built that way get no such loading from this
 * class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerDriverPropertiesPage;

import wicket.PageParameters;

public class IManagerDriverPropertiesPage
	extends BaseIManagerDriverPropertiesPage
{
	public
	IManagerDriverPropertiesPage()
	{
		this( (PageParameters) null );
	}

	public
	IManagerDriverPropertiesPage( final PageParameters pageParameters )
	{
		// init() runs here, so pages built with or without parameters load the portal and
		// component list.
		super( true, pageParameters );
		init();
	}

	public
	IManagerDriverPropertiesPage( final Class          childContainerClass,
	                              final boolean        initialize,
	                              final PageParameters pageParameters )
	{
		// Skips init(), unlike the other constructors, so the portal and component list are not
		// loaded here.
		super( initialize, pageParameters );
		if( initialize )
			initializeContainer( childContainerClass, pageParameters );
	}

	@Override
	public void
	initializeContainer( final Class          childContainerClass,
	                     final PageParameters pageParameters )
	{
		// Page initialization runs before container initialization.
		super.initializePage( pageParameters );
		super.initializeContainer( childContainerClass, pageParameters );
	}

	/**
	 * Both steps share one try: if getPortal throws, the software list is not loaded either, and
	 * the error is only logged, leaving the forms as the base page built them.
	 */
	public void
	init()
	{
		try
		{
			final Portal portal =
				IManagerApplication
					.getIdentitySystemDomain( this )
						.getDataObjectConfigurationService()
							.getPortal();
			driverPropertiesEditForm.setPortal( portal );
			driverSoftwareListForm.loadSoftwareComponents();
		}
		catch( final ServiceException e )
		{
			getLog().error( "Error", e );
		}
	}
}
