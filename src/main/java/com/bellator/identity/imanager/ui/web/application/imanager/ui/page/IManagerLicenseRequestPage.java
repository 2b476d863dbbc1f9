/*
 * License status and request page. On construction it sets licensePanel to a panel for the current
 * IManager license, or to an empty tab if the license cannot be read, then runs updateStatus.
 * updateStatus adds error or warning messages about the driver limit, machine and user license
 * counts, license expiry and support expiry. It runs again in onAttach on each request, so the
 * messages follow the current license state.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManager;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.LicensePanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.EmptyTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerLicenseRequestPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.util.Date;

import wicket.Component;
import wicket.PageParameters;

public class IManagerLicenseRequestPage
	extends BaseIManagerLicenseRequestPage
{
	/**
	 * The message is shown after the parameter constructor has fully built the page.
	 */
	public
	IManagerLicenseRequestPage( PageMessage pageMessage )
	{
		this( (PageParameters) null );
		if( pageMessage != null )
		{
			IManagerPageUtil.showMessage( this, pageMessage );
		}
	}

	public
	IManagerLicenseRequestPage()
	{
		this( (PageParameters) null );
	}
	
	public
	IManagerLicenseRequestPage( PageParameters pageParameters )
	{
		super( true, pageParameters );

		customInit();
	}
	
	
	private void customInit()
	{
		// Lets the message component be rendered with a markup id so it can be addressed in the
		// output page.
		pageMsg.setOutputMarkupId( true );
		
		try
		{
			// On ServiceException an EmptyTab with the same "licensePanel" id takes its place, so
			// the markup still finds a component with that id.
			licensePanel = new LicensePanel( "licensePanel", IManagerApplication.getIdentitySystemDomain( this ).getIManager().getLicense() );
		}
		catch( ServiceException se )
		{
			licensePanel = new EmptyTab( "licensePanel" );
		}
		add( licensePanel );
		
		
		String toAddress =	getLocalizer().getString
								(
									"applicationDomain.identitySystemDomainRoot.license.mailto.address",
									null
								);
		
		String subject =	getLocalizer().getString
								(
									"applicationDomain.identitySystemDomainRoot.license.mailto.subject",
									null
								);
		
		String mailToLink = toAddress + "?subject=" + subject;

		
		updateStatus();
	}

	
	public
	IManagerLicenseRequestPage( final Class          childContainerClass,
	                          final boolean        initialize,
	                          final PageParameters pageParameters )
	{
		// With initialize true, customInit runs through initializeContainer after the base page
		// and container setup; with false it waits until initializeContainer is called.
		super( initialize, pageParameters );
		if( initialize )
			initializeContainer( childContainerClass, pageParameters );
	}
	
	@Override
	public void
	initializeContainer( final Class          childContainerClass,
                      final PageParameters pageParameters )
	{
		super.initializePage( pageParameters );
		super.initializeContainer( childContainerClass, pageParameters );
		
		customInit();
	}

	
	
	/**
	 * Gives callers the page's message component to use as its feedback target.
	 */
	public Component getFeedbackPanel()
	{
		return pageMsg;
	}

	@Override
	protected void onAttach()
	{
		// Status is refreshed before the base attach, so the messages are in place for this
		// request's render.
		updateStatus();
		super.onAttach();
	}
	
	
	/**
	 * A negative driver maximum counts as an invalid license: only the error is shown and the
	 * other checks are skipped. Otherwise each check below is independent, so several warnings can
	 * appear together.
	 */
	private void updateStatus()
	{
		try
		{
			IManager mgr = IManagerApplication.getIdentitySystemDomain( this ).getIManager();
			
			if ( mgr.getLicense().getMaximumNumberOfDrivers() < 0 )
			{
				error( IManagerApplication.getIdentitySystemDomain( this ).getLocalizedString("IManagerLoginPage.invalidLicense", null ) );
			}
			else
			{
				Date now = new Date();
				// Machine licenses warn at zero remaining, while user licenses warn only below
				// zero; e.g. 0 remaining machines warns, 0 remaining users does not.
				if( mgr.getRemainingMachineLicenses() <= 0 ) 
				{
					warn( getLocalizer().getString( "IManagerLicenseRequestPage.MACHINE_LICENSE_LIMIT_REACHED", null ) );
				}
				if( mgr.getRemainingUserLicenses() < 0 ) 
				{
					warn( getLocalizer().getString( "IManagerLicenseRequestPage.USER_LICENSE_EXCEEDED", null ) );
				}
				if( mgr.getExpiryDate().before( now ) )
				{
					warn( getLocalizer().getString( "IManagerLicenseRequestPage.LICENSE_EXPIRED_MESSAGE", null ) );
				}
				
				// A null support expiry skips the support check.
				if ( mgr.getSupportExpiryDate() != null )
				{
					if ( mgr.getSupportExpiryDate().before( now ) )
					{
						warn( getLocalizer().getString( "IManagerLicenseRequestPage.SUPPORT_EXPIRED_MESSAGE", null ) );
					}
				}
			}
		}
		catch( ServiceException e )
		{
			// Only this message is logged; the exception itself is dropped and no status message
			// is added.
			getLog().error( "Failed to get license object" );
		}
	}
}
