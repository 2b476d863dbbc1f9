/*
 * Home page that renders no content itself. After authentication it either stops for
 * post-authentication handling, or records an optional product in the session and redirects
 * through IManagerPageUtil.redirectHome. The three shorter constructors call the two-argument one,
 * passing null for what they lack.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.LicensedProducts;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerHomePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.io.Serializable;

import wicket.PageParameters;

@PageName( name="IManagerHomePage" )
public class IManagerHomePage
	extends BaseIManagerHomePage
	implements Serializable
{
	/**
	 * Key whose value names the product to make active before the redirect.
	 */
	public static String PARAM_PRODUCT = "product";

	public
	IManagerHomePage()
	{
		this( null, null );
	}

	public
	IManagerHomePage( final PageParameters params )
	{
		this( params, null );
	}

	public
	IManagerHomePage( final PageMessage pageMessage )
	{
		this( null, pageMessage );
	}

	public
	IManagerHomePage( final PageParameters params,
	                         final PageMessage    pageMessage )
	{
		super( true, params );

		User authUser = getAuthenticatedUser();
		// If we need to deal with post auth, do so now
		if( IManagerPageUtil.doPostAuth( authUser, this ))
		{
			// The constructor returns without redirecting only when post-auth handling reported
			// work and the appliance has a policy available; otherwise it continues even after
			// post-auth.
			if( IManagerApplication
			    .getIdentitySystemDomain()
			    	.getApplianceInformation()
			    		.isPolicyAvailable())
			{
				return;
			}
		}
		if( params != null && params.containsKey( PARAM_PRODUCT ))
		{
			setActiveProduct( params.getString( PARAM_PRODUCT ));
		}
		// Runs for each request that did not return early, with or without a product parameter,
		// and passes on the page message.
		IManagerPageUtil.redirectHome( this, authUser, pageMessage, true );
	}

	/**
	 * Tries the name first as a LicensedProducts constant mapped to a UI product; a name with no
	 * such constant throws IllegalArgumentException and falls back to Product.get. If both give
	 * null, the session gets ADMINISTRATION, so setProduct is never given null.
	 */
	private void
	setActiveProduct( final String productName )
	{
		Product product = null;
		try
		{
			final LicensedProducts lp =
				LicensedProducts.valueOf( productName );
			product = Product.getUIProduct( lp );
		}
		catch( final IllegalArgumentException e )
		{
			product = Product.get( productName );
		}
		IManagerApplication
			.getSessionDomain()
				.setProduct(
					product != null ? product : Product.ADMINISTRATION );
	}
}
